package unnamed;

import com.zk.adengine.lk_view.SceneNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * AlphaAnimation: fades the node's extra alpha from "from" to "to" (0..255).
 */
public class aj extends bj {
    private float from;
    private float to;

    public aj(SceneNode node) {
        super(node);
    }

    @Override
    protected void read(XmlPullParser xpp) {
        from = attr(xpp, "from");
        to = attr(xpp, "to");
    }

    @Override
    protected void apply(float f) {
        node.setExtraAlpha(lerp(from, to, f));
    }
}
