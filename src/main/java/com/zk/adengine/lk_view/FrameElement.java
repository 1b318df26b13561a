package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.LayoutContext;

/**
 * Frame element: a box that holds the elements nested in it.
 */
public class FrameElement extends SceneNode {
    public FrameElement(LayoutContext context) {
        super(context);
    }

    public boolean loadFrame(XmlPullParser xpp, String element) {
        return parseElement(xpp, element);
    }
}
