package unnamed;

import com.zk.adengine.lk_view.SceneNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * RotationAnimation: turns the node's extra rotation from "from" to "to" degrees.
 */
public class ej extends bj {
    private float from;
    private float to;

    public ej(SceneNode node) {
        super(node);
    }

    @Override
    protected void read(XmlPullParser xpp) {
        from = attr(xpp, "from");
        to = attr(xpp, "to");
    }

    @Override
    protected void apply(float f) {
        node.setExtraRotation(lerp(from, to, f));
    }
}
