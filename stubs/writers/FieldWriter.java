// Stands in for the framework's bean field writer (a Jackson BeanPropertyWriter-like class).
package writers;

import java.lang.reflect.Field;

import app.serializer.SerializerMap;
import json.SerializationContext;
import json.ValueSerializer;

/**
 * Writes one field of a bean as name and value.
 */
public class FieldWriter
{
    /**
     * Suppression marker: values the serializer reports as empty are not written.
     */
    public static final Object EMPTY_MARKER = new Object();

    protected final Field field;

    protected final text.FieldName name;

    /**
     * The field's declared type.
     */
    protected final json.ValueType baseType;

    /**
     * Fixed serializer, or null to look one up by the runtime class of each value.
     */
    protected ValueSerializer<Object> serializer;

    /**
     * Serializer for null values, or null to skip the field when its value is null.
     */
    protected ValueSerializer<Object> nullSerializer;

    protected SerializerMap dynamicSerializers = SerializerMap.EMPTY;

    /**
     * Value not to write, EMPTY_MARKER for empty values, or null to write every value.
     */
    protected final Object suppressableValue;

    protected typing.TypeInfoWriter typeSerializer;

    public FieldWriter(Field field, Object suppressableValue) {
        field.setAccessible(true);
        this.field = field;
        this.name = new text.FieldName(field.getName());
        this.baseType = new json.ValueType(field.getType());
        this.suppressableValue = suppressableValue;
    }

    public FieldWriter(FieldWriter src) {
        this(src, src.name);
    }

    protected FieldWriter(FieldWriter src, text.FieldName name) {
        this.field = src.field;
        this.name = name;
        this.baseType = src.baseType;
        this.serializer = src.serializer;
        this.nullSerializer = src.nullSerializer;
        this.dynamicSerializers = src.dynamicSerializers;
        this.suppressableValue = src.suppressableValue;
        this.typeSerializer = src.typeSerializer;
    }

    public String getName() {
        return name.getValue();
    }

    public Object get(Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setSerializer(ValueSerializer<Object> ser) {
        serializer = ser;
    }

    public void setNullSerializer(ValueSerializer<Object> nullSer) {
        nullSerializer = nullSer;
    }

    /**
     * Looks up the serializer for a runtime class and caches it.
     */
    protected ValueSerializer<Object> findAndAddDynamic(SerializerMap map, Class<?> type,
                                                        SerializationContext provider) {
        // Only the raw runtime class is looked up; Jackson's BeanPropertyWriter first specializes
        // a generic declared type to that class.
        ValueSerializer<Object> ser = provider.findSerializerForClass(type, this);
        dynamicSerializers = map.newWith(type, ser);
        return ser;
    }

    /**
     * Called when a field's value is the bean itself, which would recurse without end.
     */
    protected void handleSelfReference(Object bean, ValueSerializer<?> ser) {
        // This always throws, whereas Jackson's version fails only for bean serializers without
        // object ids while FAIL_ON_SELF_REFERENCES is on, and can write null instead.
        throw new IllegalStateException("Direct self-reference leading to cycle in field '"
                + name.getValue() + "'");
    }

    public void serializeAsField(Object bean, stream.JsonOutput gen, SerializationContext prov) {
        Object value = get(bean);
        if (value == null) {
            if (nullSerializer != null) {
                gen.writeFieldName(name);
                nullSerializer.serialize(null, gen, prov);
            }
            return;
        }
        ValueSerializer<Object> ser = serializer;
        if (ser == null) {
            ser = dynamicSerializers.serializerFor(value.getClass());
            if (ser == null) {
                ser = findAndAddDynamic(dynamicSerializers, value.getClass(), prov);
            }
        }
        if (suppressableValue != null) {
            boolean suppress = (suppressableValue == EMPTY_MARKER) ? ser.isEmpty(value)
                    : suppressableValue.equals(value);
            if (suppress) {
                return;
            }
        }
        if (value == bean) {
            handleSelfReference(bean, ser);
        }
        gen.writeFieldName(name);
        if (typeSerializer == null) {
            ser.serialize(value, gen, prov);
        } else {
            ser.serializeWithType(value, gen, prov, typeSerializer);
        }
    }

    public FieldWriter rename(util.NameMapper transformer) {
        // A new writer is made even when the name comes back unchanged, whereas Jackson returns
        // the same writer.
        return new FieldWriter(this, new text.FieldName(transformer.transform(name.getValue())));
    }
}
