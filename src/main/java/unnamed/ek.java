package unnamed;

/**
 * An element of the scene tree, as its parents and the layout parser drive it.
 */
public interface ek {
    /** Plays the element's animations back to their start (an animated hide). */
    void a();

    /** Animation command: "play" or "stop". */
    void a(String anim);

    /** An ancestor's property changed. */
    void b(String property);

    /** Plays the element's animations. */
    void d();

    /** Visibility command: "true", "false" or "toggle". */
    void d(String visibility);

    /** Stops the element's animations. */
    void e();

    bk getEngineUtil();

    String getName();

    /** Moves the element by an offset. */
    void o00oOOO0(float x, float y);

    /** Sets the animated position shift. */
    void o0Oo00o0(float x, float y);

    void ooO0o000(float x, float y);

    void setActive(float active);

    void setExtraAlpha(float alpha);

    void setExtraRotation(float rotation);

    void setExtraRotationX(float rotationX);

    void setExtraRotationY(float rotationY);

    void setVisibility(float visibility);
}
