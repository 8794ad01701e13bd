/*
 * Immutable wrapper around one object, possibly null, which getValue returns unchanged.
 */
package app.accessibility;

public class ValueHolder {
    private final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
