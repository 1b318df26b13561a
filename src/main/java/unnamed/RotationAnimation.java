package unnamed;

import com.zk.adengine.lk_view.SceneNode;

/**
 * RotationAnimation: turns the node's extra rotation from "from" to "to" degrees.
 */
public class RotationAnimation extends NodeAnimation {
    public RotationAnimation(SceneNode node) {
        super(node);
    }

    @Override
    protected void apply(float f) {
        node.setExtraRotation(lerp(from, to, f));
    }
}
