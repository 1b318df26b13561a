package unnamed;

/**
 * A number read from a layout attribute, or its default when the attribute is absent. Setting a
 * new value tells the bound listener.
 */
public class LayoutValue {
    /** Told of each change of a bound value. */
    public interface Listener {
        void onValueChanged(String property, float value);
    }

    private final String property;
    private float value;
    private Listener listener;

    /**
     * A value that is not a number throws, so the element that reads it does not load. Every value
     * is a plain number here, so the engine and the dimension flag (x, y, width, height) change
     * nothing.
     */
    public LayoutValue(LayoutContext engine, String property, String attr, float def, Listener listener, boolean dimension) {
        this.property = property;
        this.listener = listener;
        value = attr != null ? Float.parseFloat(attr.trim()) : def;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float v) {
        if (v == value)
            return;
        value = v;
        if (listener != null)
            listener.onValueChanged(property, v);
    }

    public void setListener(Listener l) {
        listener = l;
    }
}
