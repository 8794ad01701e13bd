/*
 * An immutable description of object-id output: the id type, the optional property name under
 * which the id is written, the generator and the id serializer. construct starts with no
 * serializer, and withSerializer returns a copy holding one, leaving the original unchanged.
 */
package app.serializer;

import ids.IdGenerator;

public final class PropertyBinding
{
    public final json.ValueType type;

    public final text.FieldName propertyName;

    public final IdGenerator<?> generator;

    public final json.ValueSerializer<Object> serializer;

    protected PropertyBinding(json.ValueType type, text.FieldName pname, IdGenerator<?> generatorType,
                              json.ValueSerializer<?> ser)
    {
        this.type = type;
        this.propertyName = pname;
        this.generator = generatorType;
        // Widens the serializer's type parameter to Object without a check, so it accepts any id
        // value.
        @SuppressWarnings("unchecked")
        json.ValueSerializer<Object> castedSer = (json.ValueSerializer<Object>) ser;
        this.serializer = castedSer;
    }

    public static PropertyBinding construct(json.ValueType type,
                                            String pname, IdGenerator<?> generatorType)
    {
        text.FieldName pn;

        // A null name stays null, which UnwrappingBeanSerializer takes as generating the id
        // without writing it as a field.
        if (pname == null) {
            pn = null;
        } else {
            pn = new text.FieldName(pname);
        }
        return new PropertyBinding(type, pn, generatorType, null);
    }
    public PropertyBinding withSerializer(json.ValueSerializer<?> ser)
    {
        return new PropertyBinding(type,  propertyName, generator, ser);
    }
}
