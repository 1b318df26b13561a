package unnamed;

import android.graphics.RectF;

import com.zk.adengine.lk_view.SceneNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * Button: a named touch area at x, y (w by h) inside its node. Its bounds follow the node.
 */
public class ButtonElement {
    private final LayoutContext engine;
    private SceneNode parent;
    private String name;
    private LayoutValue x;
    private LayoutValue y;
    private LayoutValue w;
    private LayoutValue h;
    public final RectF bounds = new RectF();

    public ButtonElement(LayoutContext engine) {
        this.engine = engine;
    }

    public void setParent(SceneNode node) {
        parent = node;
    }

    public boolean load(XmlPullParser xpp, String element) {
        name = xpp.getAttributeValue(null, "name");
        x = new LayoutValue(engine, "x", xpp.getAttributeValue(null, "x"), 0, null, true);
        y = new LayoutValue(engine, "y", xpp.getAttributeValue(null, "y"), 0, null, true);
        w = new LayoutValue(engine, "width", xpp.getAttributeValue(null, "w"), 0, null, true);
        h = new LayoutValue(engine, "height", xpp.getAttributeValue(null, "h"), 0, null, true);
        if (!LayoutContext.skipTo(xpp, element))
            return false;
        // Registers with its node, whose moves call updateBounds.
        parent.addButton(this);
        return true;
    }

    public String getName() {
        return name;
    }

    /** Recomputes the bounds from the node's absolute position. */
    public void updateBounds() {
        float l = parent.getAbsoluteX() + x.getValue();
        float t = parent.getAbsoluteY() + y.getValue();
        bounds.set(l, t, l + w.getValue(), t + h.getValue());
    }
}
