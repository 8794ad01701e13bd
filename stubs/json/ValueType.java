// Stands in for the framework's value type (a Jackson JavaType-like type descriptor).
package json;

/**
 * A type to serialize, reduced to its raw class.
 */
public final class ValueType
{
    private final Class<?> rawClass;

    public ValueType(Class<?> rawClass) {
        this.rawClass = rawClass;
    }

    public Class<?> getRawClass() {
        return rawClass;
    }
}
