package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.bk;

/**
 * Image number element: the "number" drawn with digit pictures named after "src".
 */
public class i extends SceneNode {
    private String number;
    private String src;

    public i(bk u) {
        super(u);
    }

    public boolean oo00oo00(XmlPullParser xpp, String element) {
        number = xpp.getAttributeValue(null, "number");
        src = xpp.getAttributeValue(null, "src");
        return parseElement(xpp, element);
    }
}
