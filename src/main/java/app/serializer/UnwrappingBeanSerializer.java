/*
 * Serializes a bean's properties without braces of its own so they land in the enclosing object,
 * unless an object-id binding is present, in which case it writes a complete object with its id.
 * The constructors and with-methods copy this serializer, keeping the unwrapper except in
 * withUnwrapper, which supplies a new one. filterId chooses filtered or plain field output in both
 * paths.
 */
package app.serializer;

import json.SerializationContext;

public class UnwrappingBeanSerializer extends beans.ObjectSerializerBase
{

    protected final util.NameMapper unwrapper;

    public UnwrappingBeanSerializer(beans.ObjectSerializerBase src, util.NameMapper unwrapper) {
        super(src, unwrapper);
        this.unwrapper = unwrapper;
    }

    protected UnwrappingBeanSerializer(UnwrappingBeanSerializer src, String[] toIgnore) {
        super(src, toIgnore);
        unwrapper = src.unwrapper;
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer src, PropertyBinding objectIdWriter) {
        super(src, objectIdWriter);
        unwrapper = src.unwrapper;
    }

    private final void serializeWrapped(Object bean, stream.JsonOutput jgen, SerializationContext provider)
    {

        PropertyBinding binding = this.objectIdBinding;
        // Id state is found per bean and generator; an id already present means this bean was
        // written before, so only its id is written.
        WrappedState wrapped = provider.findObjectId(bean, binding.generator);
        if (wrapped.id != null) {
            wrapped.serializer.serialize(wrapped.id, jgen, provider);
        } else {
            // Serializer and id are stored before any fields are written, so a reference back to
            // this bean met while writing them finds the id and writes just that.
            wrapped.serializer = binding.serializer;
            wrapped.id = wrapped.accessor.generateId(bean);
            jgen.writeStartObject();

            // Without a property name the id is still generated and recorded but not written into
            // the object.
            if (binding.propertyName != null) {
                jgen.writeFieldName(binding.propertyName);
                binding.serializer.serialize(wrapped.id, jgen, provider);
            }
            if (filterId != null) {
                serializeFieldsFiltered(bean, jgen, provider);
            } else {
                serializeFields(bean, jgen, provider);
            }
            jgen.writeEndObject();
        }
    }

    @Override
    public boolean isUnwrappingSerializer() {
        // With object ids the bean is wrapped in its own braces, so it does not unwrap.
        return objectIdBinding == null;
    }

    @Override
    public final void serialize(Object bean, stream.JsonOutput gen, SerializationContext provider)
    {
        // With an id binding the output is a full object, which is why isUnwrappingSerializer then
        // returns false.
        if (objectIdBinding != null) {
            serializeWrapped(bean, gen, provider);
            return;
        }
        if (filterId != null) {
            serializeFieldsFiltered(bean, gen, provider);
        } else {
            serializeFields(bean, gen, provider);
        }
    }


    @Override
    public json.ValueSerializer<Object> withUnwrapper(util.NameMapper unwrapper) {
        return new UnwrappingBeanSerializer(this, unwrapper);
    }

    @Override
    public String toString() {
        // Names the handled type, so several instances can be told apart in logs.
        return "UnwrappingBeanSerializer for "+handledType().getName();
    }

    @Override
    protected UnwrappingBeanSerializer withIgnorals(String[] toIgnore) {
        return new UnwrappingBeanSerializer(this, toIgnore);
    }

    @Override
    protected UnwrappingBeanSerializer withObjectIdWriter(PropertyBinding objectIdWriter) {
        return new UnwrappingBeanSerializer(this, objectIdWriter);
    }
}
