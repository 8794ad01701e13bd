// Stands in for the framework's concrete bean serializer (a Jackson BeanSerializer-like class).
package beans;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.serializer.PropertyBinding;
import app.serializer.UnwrappingBeanSerializer;
import app.serializer.WrappedState;
import json.SerializationContext;
import writers.FieldWriter;

/**
 * Writes a bean as a JSON object, one field writer per field.
 */
public class BeanSerializer extends ObjectSerializerBase
{
    /**
     * One field writer per non-static field, the superclasses' first, each class's in declaration
     * order.
     */
    public BeanSerializer(Class<?> type) {
        this(type, fieldWriters(type));
    }

    public BeanSerializer(Class<?> type, FieldWriter[] props) {
        super(type, props);
    }

    protected BeanSerializer(BeanSerializer src, String[] toIgnore) {
        super(src, toIgnore);
    }

    protected BeanSerializer(BeanSerializer src, PropertyBinding objectIdWriter) {
        super(src, objectIdWriter);
    }

    /**
     * Takes every non-static field, private and transient ones included, and ignores getters and
     * annotations; Jackson by default uses public fields and getters and leaves transient fields
     * out.
     */
    private static FieldWriter[] fieldWriters(Class<?> type) {
        List<FieldWriter> props = new ArrayList<>();
        if (type.getSuperclass() != null) {
            props.addAll(Arrays.asList(fieldWriters(type.getSuperclass())));
        }
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                props.add(new FieldWriter(field, null));
            }
        }
        return props.toArray(new FieldWriter[0]);
    }

    /**
     * Writes the bean in braces. With object ids, a bean seen before is written as its id only.
     */
    @Override
    public void serialize(Object bean, stream.JsonOutput gen, SerializationContext provider) {
        WrappedState state = null;
        if (objectIdBinding != null) {
            state = provider.findObjectId(bean, objectIdBinding.generator);
            if (state.id != null) {
                state.serializer.serialize(state.id, gen, provider);
                return;
            }
            state.serializer = objectIdBinding.serializer;
            state.id = state.accessor.generateId(bean);
        }
        gen.writeStartObject();
        if (state != null && objectIdBinding.propertyName != null) {
            gen.writeFieldName(objectIdBinding.propertyName);
            state.serializer.serialize(state.id, gen, provider);
        }
        if (filterId != null) {
            serializeFieldsFiltered(bean, gen, provider);
        } else {
            serializeFields(bean, gen, provider);
        }
        gen.writeEndObject();
    }

    @Override
    public json.ValueSerializer<Object> withUnwrapper(util.NameMapper unwrapper) {
        return new UnwrappingBeanSerializer(this, unwrapper);
    }

    @Override
    protected BeanSerializer withIgnorals(String[] toIgnore) {
        return new BeanSerializer(this, toIgnore);
    }

    @Override
    protected BeanSerializer withObjectIdWriter(PropertyBinding objectIdWriter) {
        return new BeanSerializer(this, objectIdWriter);
    }
}
