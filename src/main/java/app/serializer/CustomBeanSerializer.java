/*
 * A property writer for values whose fields are written into the enclosing object, with names
 * passed through a NameMapper. It takes the serializer given through setSerializer or, when none
 * is set, looks one up by the value's runtime class and caches it in dynamicSerializers. Either
 * way the serializer gets this writer's mapper, chained with its own when it is an
 * UnwrappingBeanSerializer, so nested unwrapped levels combine their renamings. rename builds a
 * copy whose mapper and field name both apply the new transformer.
 */
package app.serializer;

import json.SerializationContext;
import util.NameMapper;

public class CustomBeanSerializer extends writers.FieldWriter
{
    protected final util.NameMapper unwrapper;

    public CustomBeanSerializer(writers.FieldWriter src, util.NameMapper unwrapper) {
        super(src);
        this.unwrapper = unwrapper;
    }

    private CustomBeanSerializer(CustomBeanSerializer src, util.NameMapper unwrapper, text.FieldName name)
    {
        super(src, name);
        this.unwrapper = unwrapper;
    }

    @Override
    protected json.ValueSerializer<Object> findAndAddDynamic(SerializerMap map,
                                               Class<?> type, SerializationContext provider)
    {
        json.ValueSerializer<Object> ser;
        // With a declared base type, the lookup uses a type built from the base type and the
        // runtime class; otherwise it looks up by class alone.
        if (baseType != null) {
            ser = provider.findSerializerForType(provider.constructSpecializedType(baseType, type),
                    this);
        } else {
            ser = provider.findSerializerForClass(type, this);
        }
        NameMapper unwrapper = this.unwrapper;
        if (ser.isUnwrappingSerializer()) {
            // The cast requires every serializer that reports unwrapping here to be an
            // UnwrappingBeanSerializer.
            UnwrappingBeanSerializer unw = (UnwrappingBeanSerializer) ser;
            unwrapper = NameMapper.chain(unwrapper, unw.unwrapper);
        }
        ser = ser.withUnwrapper(unwrapper);
        // newWith returns the map to use from now on, so the field is reassigned, and later values
        // of the same class find this serializer directly in serializeAsField.
        dynamicSerializers = dynamicSerializers.newWith(type, ser);
        return ser;
    }
    @Override
    public void setSerializer(json.ValueSerializer<Object> ser) {
        super.setSerializer(ser);
        // After super stores it, the serializer is replaced by one carrying the chained mapper,
        // the same step findAndAddDynamic takes.
        if (serializer != null) {

            NameMapper unwrapper = this.unwrapper;
            if (serializer.isUnwrappingSerializer()) {
                UnwrappingBeanSerializer unw = (UnwrappingBeanSerializer) serializer;
                unwrapper = NameMapper.chain(unwrapper, unw.unwrapper);
            }
            serializer = serializer.withUnwrapper(unwrapper);
        }
    }

    @Override
    public void serializeAsField(Object bean, stream.JsonOutput gen, SerializationContext prov)
    {
        Object value = get(bean);
        // A null value writes nothing, not even the field name.
        if (value == null) {
            return;
        }

        json.ValueSerializer<Object> ser = serializer;
        if (ser == null) {
            Class<?> cls = value.getClass();
            ser = dynamicSerializers.serializerFor(cls);
            if (ser == null) {
                ser = findAndAddDynamic(dynamicSerializers, cls, prov);
            }
        }

        if (suppressableValue != null) {
            // EMPTY_MARKER is compared by identity and suppresses values the serializer reports as
            // empty; any other suppressable value suppresses values equal to it.
            if (writers.FieldWriter.EMPTY_MARKER == suppressableValue) {
                if (ser.isEmpty(value)) {
                    return;
                }
            } else if (suppressableValue.equals(value)) {
                return;
            }
        }

        if (value == bean) {
            handleSelfReference(bean, ser);
        }
        // An unwrapping serializer writes its fields straight into the current object, so no name
        // goes before them; with object ids UnwrappingBeanSerializer reports false, and the value
        // then appears as a named nested object.
        if (!ser.isUnwrappingSerializer()) {
            gen.writeFieldName(name);
        }
        if (typeSerializer == null) {
            ser.serialize(value, gen, prov);
        } else {
            ser.serializeWithType(value, gen, prov, typeSerializer);
        }
    }

    @Override
    public CustomBeanSerializer rename(NameMapper transformer) {
        // The field name is transformed once here, and the transformer also joins the mapper chain
        // handed on to serializers.
        return new CustomBeanSerializer(this, NameMapper.chain(transformer, this.unwrapper),
                new text.FieldName(transformer.transform(name.getValue())));
    }
}
