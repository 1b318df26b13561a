/*
 * Reads the text attribute, which is null when absent, then lets the inherited parseElement handle
 * the rest of the element and returns its result.
 */
package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import unnamed.LayoutContext;

/**
 * Text element: the words in its "text" attribute.
 */
public class TextElement extends SceneNode {
    private String text;

    public TextElement(LayoutContext context) {
        super(context);
    }

    public boolean loadText(XmlPullParser xpp, String element) {
        // Read first, while the parser is still on the start tag.
        text = xpp.getAttributeValue(null, "text");
        return parseElement(xpp, element);
    }
}
