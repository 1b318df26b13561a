package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.bk;

/**
 * Text element: the words in its "text" attribute.
 */
public class m extends SceneNode {
    private String text;

    public m(bk u) {
        super(u);
    }

    public boolean oo00oo00(XmlPullParser xpp, String element) {
        text = xpp.getAttributeValue(null, "text");
        return parseElement(xpp, element);
    }
}
