package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Slider: a named touch element that its node shows or hides.
 */
public class ok {
    private String name;
    private boolean visible = true;

    public ok(bk engine) {
    }

    public boolean oooooo00(XmlPullParser xpp, String element) {
        name = xpp.getAttributeValue(null, "name");
        return bk.skipTo(xpp, element);
    }

    public String getName() {
        return name;
    }

    /** "true" shows the slider, "false" hides it. */
    public void d(String visibility) {
        if (visibility.equals("true"))
            visible = true;
        else if (visibility.equals("false"))
            visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}
