package com.xm.ark.base.common.ad;

/**
 * An ad request: the SDK's ad position id and where the request comes from.
 */
public class SceneAdRequest {

    private final String adPosId;
    private SceneAdPath adPath;

    public SceneAdRequest(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPositionId() {
        return adPosId;
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }
}
