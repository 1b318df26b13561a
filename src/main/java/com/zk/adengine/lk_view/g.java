package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.bk;

/**
 * Image element: a picture ("src") with an optional blend mode ("xfermode").
 */
public class g extends SceneNode {
    private String src;
    private String xfermode;

    public g(bk u) {
        super(u);
    }

    public boolean oOOooOOO(XmlPullParser xpp, String element) {
        src = xpp.getAttributeValue(null, "src");
        xfermode = xpp.getAttributeValue(null, "xfermode");
        return parseElement(xpp, element);
    }

    public String getXfermode() {
        return xfermode;
    }
}
