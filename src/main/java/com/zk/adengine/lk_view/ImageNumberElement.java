package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.LayoutContext;

/**
 * Image number element: the "number" drawn with digit pictures named after "src".
 */
public class ImageNumberElement extends SceneNode {
    private String number;
    private String src;

    public ImageNumberElement(LayoutContext context) {
        super(context);
    }

    public boolean loadImageNumber(XmlPullParser xpp, String element) {
        number = xpp.getAttributeValue(null, "number");
        src = xpp.getAttributeValue(null, "src");
        return parseElement(xpp, element);
    }
}
