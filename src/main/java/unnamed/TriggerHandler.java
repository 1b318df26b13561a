package unnamed;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * A layout's Trigger: its Command tags name an element ("target") and give it a visibility and/or
 * an animation command, which start() sends.
 */
public class TriggerHandler {
    private final bk context;
    private final ArrayList<String[]> commands = new ArrayList<>();

    public TriggerHandler(bk context) {
        this.context = context;
    }

    public boolean load(XmlPullParser parser, String element) {
        try {
            while (true) {
                int et = parser.next();
                if (et == XmlPullParser.END_DOCUMENT)
                    return false;
                if (et == XmlPullParser.START_TAG && parser.getName().equals("Command"))
                    commands.add(new String[] {parser.getAttributeValue(null, "target"),
                            parser.getAttributeValue(null, "visibility"), parser.getAttributeValue(null, "animation")});
                else if (et == XmlPullParser.END_TAG && parser.getName().equals(element))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void start() {
        for (String[] c : commands) {
            Object target = context.oooooo00.get(c[0]);
            if (!(target instanceof ek))
                continue;
            if (c[1] != null)
                ((ek) target).d(c[1]);
            if (c[2] != null)
                ((ek) target).a(c[2]);
        }
    }
}
