package unnamed;

import android.animation.ValueAnimator;

import com.zk.adengine.lk_view.SceneNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * An animation of one node, read from its tag: it runs from 0 to 1 over "duration" ms on the
 * animation clock and hands each step to apply.
 */
public abstract class NodeAnimation {
    protected final SceneNode node;
    protected float from;
    protected float to;
    private ValueAnimator animator;

    public NodeAnimation(SceneNode node) {
        this.node = node;
    }

    /** Reads the animation's attributes from the start tag: "from" and "to" unless overridden. */
    protected void read(XmlPullParser xpp) {
        from = attr(xpp, "from");
        to = attr(xpp, "to");
    }

    /** Drives the node to the given share of the way. */
    protected abstract void apply(float fraction);

    protected float attr(XmlPullParser xpp, String name) {
        return new LayoutValue(node.getEngineUtil(), name, xpp.getAttributeValue(null, name), 0, null, false).getValue();
    }

    protected static float lerp(float from, float to, float f) {
        return from + (to - from) * f;
    }

    public boolean load(XmlPullParser xpp) {
        String element = xpp.getName();
        read(xpp);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration((long) attr(xpp, "duration"));
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        return LayoutContext.skipTo(xpp, element);
    }

    /** Plays from the start unless already running. */
    public void play() {
        if (!animator.isStarted())
            animator.start();
    }

    /** Stops where it is. */
    public void stop() {
        animator.cancel();
    }

    /** Plays back toward the start. */
    public void reverse() {
        animator.reverse();
    }
}
