// Stands in for the framework's value serializer base (a Jackson JsonSerializer-like class).
package json;

/**
 * Writes values of one type as JSON.
 */
public abstract class ValueSerializer<T>
{
    public abstract void serialize(T value, stream.JsonOutput gen, SerializationContext prov);

    /**
     * Writes the value between the type information's prefix and suffix.
     */
    public void serializeWithType(T value, stream.JsonOutput gen, SerializationContext prov,
                                  typing.TypeInfoWriter typeSer) {
        typeSer.writeTypePrefix(value, gen);
        serialize(value, gen, prov);
        typeSer.writeTypeSuffix(value, gen);
    }

    public boolean isEmpty(T value) {
        return value == null;
    }

    public boolean isUnwrappingSerializer() {
        return false;
    }

    /**
     * Returns a serializer that writes the value's fields into the enclosing object, with names
     * passed through the mapper. Values without fields are written as they are.
     */
    public ValueSerializer<T> withUnwrapper(util.NameMapper unwrapper) {
        return this;
    }
}
