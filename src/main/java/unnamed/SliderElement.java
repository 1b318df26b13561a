package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Slider: a named touch element that its node shows or hides.
 */
public class SliderElement {
    private String name;
    private boolean visible = true;

    public SliderElement(LayoutContext engine) {
    }

    public boolean load(XmlPullParser xpp, String element) {
        name = xpp.getAttributeValue(null, "name");
        return LayoutContext.skipTo(xpp, element);
    }

    public String getName() {
        return name;
    }

    /** "true" shows the slider, "false" hides it. */
    public void runVisibilityCommand(String visibility) {
        if (visibility.equals("true"))
            visible = true;
        else if (visibility.equals("false"))
            visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}
