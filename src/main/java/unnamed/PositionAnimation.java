/*
 * Overrides read to take four coordinates instead of from and to. Each animator step sets the
 * node's animated offset linearly between the two points.
 */
package unnamed;

import com.zk.adengine.lk_view.SceneNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * PositionAnimation: shifts the node from ("fromX", "fromY") to ("toX", "toY").
 */
public class PositionAnimation extends NodeAnimation {
    private float fromX;
    private float fromY;
    private float toX;
    private float toY;

    public PositionAnimation(SceneNode node) {
        super(node);
    }

    @Override
    protected void read(XmlPullParser xpp) {
        // A missing attribute reads as 0.
        fromX = attr(xpp, "fromX");
        fromY = attr(xpp, "fromY");
        toX = attr(xpp, "toX");
        toY = attr(xpp, "toY");
    }

    @Override
    protected void apply(float f) {
        // At fraction 0.5, moving from (0, 0) to (100, 40), the offset is (50, 20).
        node.setAnimatedOffset(lerp(fromX, toX, f), lerp(fromY, toY, f));
    }
}
