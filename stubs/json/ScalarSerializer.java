// Stands in for the framework's scalar serializers (String, Number, Boolean).
package json;

/**
 * Writes a String, Number or Boolean as a JSON scalar. An empty String counts as empty.
 */
public class ScalarSerializer extends ValueSerializer<Object>
{
    @Override
    public void serialize(Object value, stream.JsonOutput gen, SerializationContext prov) {
        gen.writeScalar(value);
    }

    @Override
    public boolean isEmpty(Object value) {
        return value == null || "".equals(value);
    }
}
