package unnamed;

import com.zk.adengine.lk_view.SceneNode;

/**
 * AlphaAnimation: fades the node's extra alpha from "from" to "to" (0..255).
 */
public class AlphaAnimation extends NodeAnimation {
    public AlphaAnimation(SceneNode node) {
        super(node);
    }

    @Override
    protected void apply(float f) {
        node.setExtraAlpha(lerp(from, to, f));
    }
}
