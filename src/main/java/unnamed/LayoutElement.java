package unnamed;

/**
 * An element of the scene tree, as its parents and the layout parser drive it.
 */
public interface LayoutElement {
    /** Plays the element's animations back to their start (an animated hide). */
    void reverseAnimations();

    /** Animation command: "play" or "stop". */
    void runAnimationCommand(String anim);

    /** An ancestor's property changed. */
    void onAncestorPropertyChanged(String property);

    /** Plays the element's animations. */
    void playAnimations();

    /** Visibility command: "true", "false" or "toggle". */
    void runVisibilityCommand(String visibility);

    /** Stops the element's animations. */
    void stopAnimations();

    LayoutContext getEngineUtil();

    String getName();

    /** Moves the element by an offset. */
    void translate(float x, float y);

    /** Sets the animated position shift. */
    void setAnimatedOffset(float x, float y);

    void ooO0o000(float x, float y);

    void setActive(float active);

    void setExtraAlpha(float alpha);

    void setExtraRotation(float rotation);

    void setExtraRotationX(float rotationX);

    void setExtraRotationY(float rotationY);

    void setVisibility(float visibility);
}
