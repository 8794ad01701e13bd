// Stands in for the framework's bean serializer base (a Jackson BeanSerializerBase-like class).
package beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.serializer.PropertyBinding;
import json.SerializationContext;
import writers.FieldWriter;

/**
 * Serializer of a bean through its field writers. Subclasses decide what surrounds the fields.
 */
public abstract class ObjectSerializerBase extends json.ValueSerializer<Object>
{
    protected final Class<?> handledType;

    protected final FieldWriter[] props;

    /**
     * Object id settings, or null when the bean is written without an id.
     */
    protected final PropertyBinding objectIdBinding;

    /**
     * Id of a field filter, or null for none.
     */
    protected final Object filterId;

    protected ObjectSerializerBase(Class<?> handledType, FieldWriter[] props) {
        this.handledType = handledType;
        this.props = props;
        this.objectIdBinding = null;
        this.filterId = null;
    }

    /**
     * Copy whose field writers are all renamed through the mapper.
     */
    protected ObjectSerializerBase(ObjectSerializerBase src, util.NameMapper unwrapper) {
        this(src, rename(src.props, unwrapper), src.objectIdBinding);
    }

    /**
     * Copy without the fields whose names are listed.
     */
    protected ObjectSerializerBase(ObjectSerializerBase src, String[] toIgnore) {
        this(src, without(src.props, toIgnore), src.objectIdBinding);
    }

    protected ObjectSerializerBase(ObjectSerializerBase src, PropertyBinding objectIdBinding) {
        this(src, src.props, objectIdBinding);
    }

    private ObjectSerializerBase(ObjectSerializerBase src, FieldWriter[] props,
                                 PropertyBinding objectIdBinding) {
        this.handledType = src.handledType;
        this.props = props;
        this.objectIdBinding = objectIdBinding;
        this.filterId = src.filterId;
    }

    private static FieldWriter[] rename(FieldWriter[] props, util.NameMapper unwrapper) {
        FieldWriter[] renamed = new FieldWriter[props.length];
        for (int i = 0; i < props.length; ++i) {
            renamed[i] = props[i].rename(unwrapper);
        }
        return renamed;
    }

    private static FieldWriter[] without(FieldWriter[] props, String[] toIgnore) {
        List<String> ignored = Arrays.asList(toIgnore);
        List<FieldWriter> kept = new ArrayList<>();
        for (FieldWriter prop : props) {
            if (!ignored.contains(prop.getName())) {
                kept.add(prop);
            }
        }
        return kept.toArray(new FieldWriter[0]);
    }

    public Class<?> handledType() {
        return handledType;
    }

    /**
     * Writes each field as name and value, without braces.
     */
    protected void serializeFields(Object bean, stream.JsonOutput gen,
                                   SerializationContext provider) {
        for (FieldWriter prop : props) {
            prop.serializeAsField(bean, gen, provider);
        }
    }

    /**
     * Writes the fields through the filter named by filterId. No filters can be registered, so
     * this writes all fields, as when a filter id finds no filter.
     */
    protected void serializeFieldsFiltered(Object bean, stream.JsonOutput gen,
                                           SerializationContext provider) {
        serializeFields(bean, gen, provider);
    }

    protected abstract ObjectSerializerBase withIgnorals(String[] toIgnore);

    protected abstract ObjectSerializerBase withObjectIdWriter(PropertyBinding objectIdWriter);
}
