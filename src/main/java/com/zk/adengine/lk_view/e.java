package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.bk;

/**
 * Frame element: a box that holds the elements nested in it.
 */
public class e extends SceneNode {
    public e(bk u) {
        super(u);
    }

    public boolean o00Oo0O0(XmlPullParser xpp, String element) {
        return parseElement(xpp, element);
    }
}
