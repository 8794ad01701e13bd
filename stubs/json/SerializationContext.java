// Stands in for the framework's serialization context (a Jackson SerializerProvider-like class).
package json;

import java.util.IdentityHashMap;
import java.util.Map;

import app.serializer.WrappedState;

/**
 * State of one serialization run: the active view, serializer lookup and the object ids given
 * out so far.
 */
public class SerializationContext
{
    private final Class<?> activeView;

    private final Map<Object, WrappedState> objectIds = new IdentityHashMap<>();

    /**
     * @param activeView the view fields are filtered by, or null for none
     */
    public SerializationContext(Class<?> activeView) {
        this.activeView = activeView;
    }

    public Class<?> getActiveView() {
        return activeView;
    }

    public ValueSerializer<Object> findSerializerForType(ValueType type,
                                                        writers.FieldWriter property) {
        return findSerializerForClass(type.getRawClass(), property);
    }

    /**
     * Strings, numbers and booleans get a scalar serializer, any other class a bean serializer.
     */
    public ValueSerializer<Object> findSerializerForClass(Class<?> type,
                                                         writers.FieldWriter property) {
        // Builds a fresh serializer on every call, and collections, maps, arrays and enums get a
        // bean serializer; Jackson caches serializers and has dedicated ones for those types.
        if (type == String.class || type == Boolean.class || Number.class.isAssignableFrom(type)) {
            return new ScalarSerializer();
        }
        return new beans.BeanSerializer(type);
    }

    public ValueType constructSpecializedType(ValueType baseType, Class<?> subclass) {
        return new ValueType(subclass);
    }

    /**
     * Returns the id state of the bean, created on first use with the generator. Beans are told
     * apart by identity.
     */
    public WrappedState findObjectId(Object bean, ids.IdGenerator<?> generator) {
        return objectIds.computeIfAbsent(bean, b -> new WrappedState(generator));
    }
}
