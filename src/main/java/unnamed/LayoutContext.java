package unnamed;

import com.zk.adengine.lk_view.SceneRoot;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * The engine's shared state for one layout: its root, named elements, touch elements (sliders and
 * buttons), animations and published variables.
 */
public class LayoutContext {
    public final SceneRoot rootGroup = new SceneRoot();
    public final HashMap<String, Object> namedElements = new HashMap<>();
    public final ArrayList<Object> touchElements = new ArrayList<>();
    public final ArrayList<NodeAnimation> animations = new ArrayList<>();
    public final HashMap<String, String> variables = new HashMap<>();

    public void addAnimation(NodeAnimation animation) {
        animations.add(animation);
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
    }

    /** Reads past the end tag of element; false when the document ends first or reading fails. */
    public static boolean skipTo(XmlPullParser xpp, String element) {
        try {
            while (true) {
                int et = xpp.next();
                if (et == XmlPullParser.END_DOCUMENT)
                    return false;
                if (et == XmlPullParser.END_TAG && xpp.getName().equals(element))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
