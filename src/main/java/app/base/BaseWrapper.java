package app.base;

/**
 * Base class that keeps the one object it wraps.
 */
public class BaseWrapper {
    protected final Object wrapped;

    public BaseWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
