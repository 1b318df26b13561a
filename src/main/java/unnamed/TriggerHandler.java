/*
 * load scans from the Trigger start tag to its end tag and stores each Command's target,
 * visibility and animation attributes in order. start later looks each target up among the named
 * elements and sends whichever commands are present.
 */
package unnamed;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * A layout's Trigger: its Command tags name an element ("target") and give it a visibility and/or
 * an animation command, which start() sends.
 */
public class TriggerHandler {
    private final LayoutContext context;
    /**
     * Each entry is {target, visibility, animation}; absent attributes are null.
     */
    private final ArrayList<String[]> commands = new ArrayList<>();

    public TriggerHandler(LayoutContext context) {
        this.context = context;
    }

    public boolean load(XmlPullParser parser, String element) {
        try {
            while (true) {
                int et = parser.next();
                if (et == XmlPullParser.END_DOCUMENT)
                    return false;
                // Command tags at any depth are collected; all other tags are passed over.
                if (et == XmlPullParser.START_TAG && parser.getName().equals("Command"))
                    commands.add(new String[] {parser.getAttributeValue(null, "target"),
                            parser.getAttributeValue(null, "visibility"), parser.getAttributeValue(null, "animation")});
                else if (et == XmlPullParser.END_TAG && parser.getName().equals(element))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error makes load report failure; commands read before the error stay in the
            // list.
            return false;
        }
    }

    public void start() {
        for (String[] c : commands) {
            // Targets are looked up when start runs, so elements named after load still resolve.
            Object target = context.namedElements.get(c[0]);
            // Unknown names, null targets and named objects that are not LayoutElements are
            // skipped.
            if (!(target instanceof LayoutElement))
                continue;
            // When a Command has both, visibility is sent before the animation command.
            if (c[1] != null)
                ((LayoutElement) target).runVisibilityCommand(c[1]);
            if (c[2] != null)
                ((LayoutElement) target).runAnimationCommand(c[2]);
        }
    }
}
