package unnamed;

import android.graphics.RectF;

import com.zk.adengine.lk_view.SceneNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * Button: a named touch area at x, y (w by h) inside its node. Its bounds follow the node.
 */
public class jj {
    private final bk engine;
    private SceneNode parent;
    private String name;
    private sj x;
    private sj y;
    private sj w;
    private sj h;
    public final RectF bounds = new RectF();

    public jj(bk engine) {
        this.engine = engine;
    }

    public void o0Oo00o0(SceneNode node) {
        parent = node;
    }

    public boolean ooOO0ooo(XmlPullParser xpp, String element) {
        name = xpp.getAttributeValue(null, "name");
        x = new sj(engine, "x", xpp.getAttributeValue(null, "x"), 0, null, true);
        y = new sj(engine, "y", xpp.getAttributeValue(null, "y"), 0, null, true);
        w = new sj(engine, "width", xpp.getAttributeValue(null, "w"), 0, null, true);
        h = new sj(engine, "height", xpp.getAttributeValue(null, "h"), 0, null, true);
        if (!bk.skipTo(xpp, element))
            return false;
        // Registers with its node, whose moves call ooO0o000.
        parent.addButton(this);
        return true;
    }

    public String getName() {
        return name;
    }

    /** Recomputes the bounds from the node's absolute position. */
    public void ooO0o000() {
        float l = parent.getAbsoluteX() + x.oO0oO0O0();
        float t = parent.getAbsoluteY() + y.oO0oO0O0();
        bounds.set(l, t, l + w.oO0oO0O0(), t + h.oO0oO0O0());
    }
}
