// Stands in for the framework's per-bean object id state (a Jackson WritableObjectId-like class).
package app.serializer;

/**
 * Object id of one bean: null until generated, then kept with the serializer that writes it.
 */
public final class WrappedState
{
    public final ids.IdGenerator<?> accessor;

    public Object id;

    public json.ValueSerializer<Object> serializer;

    public WrappedState(ids.IdGenerator<?> accessor) {
        this.accessor = accessor;
    }
}
