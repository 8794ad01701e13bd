// Stands in for the framework's type information writer (a Jackson TypeSerializer-like type).
package typing;

/**
 * Writes type information around a value.
 */
public interface TypeInfoWriter
{
    /**
     * Jackson's TypeSerializer takes and returns a WritableTypeId; here it is void.
     */
    void writeTypePrefix(Object value, stream.JsonOutput gen);

    void writeTypeSuffix(Object value, stream.JsonOutput gen);
}
