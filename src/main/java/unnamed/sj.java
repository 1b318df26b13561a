package unnamed;

/**
 * A number read from a layout attribute, or its default when the attribute is absent. Setting a
 * new value tells the bound listener.
 */
public class sj {
    /** Told of each change of a bound value. */
    public interface o0O0O00 {
        void oo(String property, float value);
    }

    private final String property;
    private float value;
    private o0O0O00 listener;

    /**
     * A value that is not a number throws, so the element that reads it does not load. Every value
     * is a plain number here, so the engine and the dimension flag (x, y, width, height) change
     * nothing.
     */
    public sj(bk engine, String property, String attr, float def, o0O0O00 listener, boolean dimension) {
        this.property = property;
        this.listener = listener;
        value = attr != null ? Float.parseFloat(attr.trim()) : def;
    }

    public float oO0oO0O0() {
        return value;
    }

    public void o0ooo00O(float v) {
        if (v == value)
            return;
        value = v;
        if (listener != null)
            listener.oo(property, v);
    }

    public void ooOO0ooo(o0O0O00 l) {
        listener = l;
    }
}
