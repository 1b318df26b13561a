/*
 * Reads the src and xfermode attributes from the start tag, then hands the parser to the shared
 * parseElement and returns its result. getXfermode exposes the blend mode.
 */
package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.LayoutContext;

/**
 * Image element: a picture ("src") with an optional blend mode ("xfermode").
 */
public class ImageElement extends SceneNode {
    private String src;
    private String xfermode;

    public ImageElement(LayoutContext context) {
        super(context);
    }

    /**
     * Attributes must be read while the parser still sits on the start tag; each is null when
     * absent.
     */
    public boolean loadImage(XmlPullParser xpp, String element) {
        src = xpp.getAttributeValue(null, "src");
        xfermode = xpp.getAttributeValue(null, "xfermode");
        return parseElement(xpp, element);
    }

    public String getXfermode() {
        return xfermode;
    }
}
