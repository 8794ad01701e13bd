// Stands in for the framework's serializer cache (a Jackson PropertySerializerMap-like class).
package app.serializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Serializers by runtime class. Adding one returns a new map and leaves this one unchanged.
 */
public final class SerializerMap
{
    public static final SerializerMap EMPTY = new SerializerMap(new HashMap<>());

    private final Map<Class<?>, json.ValueSerializer<Object>> serializers;

    private SerializerMap(Map<Class<?>, json.ValueSerializer<Object>> serializers) {
        this.serializers = serializers;
    }

    public json.ValueSerializer<Object> serializerFor(Class<?> type) {
        return serializers.get(type);
    }

    /**
     * Grows without limit here, unlike Jackson's map, which caps its entries at eight.
     */
    public SerializerMap newWith(Class<?> type, json.ValueSerializer<Object> ser) {
        Map<Class<?>, json.ValueSerializer<Object>> copy = new HashMap<>(serializers);
        copy.put(type, ser);
        return new SerializerMap(copy);
    }
}
