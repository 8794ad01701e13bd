/*
 * Wraps a FieldWriter so it writes only when no view is active or the active view matches a
 * configured class. wrap picks a single-class wrapper for one class and an array-scanning one
 * otherwise. Both forward serializer setters to the delegate, which does the actual writing, and
 * rename renames the delegate and wraps it again so the view check survives renaming.
 */
package app.serializer;

import json.SerializationContext;
import util.NameMapper;

public abstract class SerializerWrappers {
    public static writers.FieldWriter wrap(writers.FieldWriter base, Class<?>[] types) {
        // A null array throws; an empty array gets the multi-class wrapper, which then writes only
        // when no view is active.
        return (types.length == 1) ? new SingleClassFilterSerializer(base, types[0])
                : new MultiClassFilterSerializer(base, types);
    }

    private final static class MultiClassFilterSerializer extends writers.FieldWriter
    {
        protected final writers.FieldWriter delegate;

        protected final Class<?>[] classes;

        protected MultiClassFilterSerializer(writers.FieldWriter delegate, Class<?>[] classes)
        {
            super(delegate);
            this.delegate = delegate;
            this.classes = classes;
        }

        @Override
        public void setNullSerializer(json.ValueSerializer<Object> ns) {
            // Forwarded because the delegate, not this wrapper, uses the serializers when writing.
            delegate.setNullSerializer(ns);
        }

        @Override
        public void setSerializer(json.ValueSerializer<Object> ns) {
            delegate.setSerializer(ns);
        }

        @Override
        public void serializeAsField(Object bean, stream.JsonOutput jgen, SerializationContext prov)
        {
            Class<?> cc = prov.getActiveView();
            if (cc != null) {
                int i = 0;
                // Stops at the first class that is the active view or one of its supertypes;
                // reaching the end returns without writing. For example classes {Base.class} with
                // active view Sub extends Base writes the field, while classes {Sub.class} with
                // view Base skips it.
                for (final int len = classes.length; ; ++i) {
                    if (i == len) {
                        return;
                    }
                    if (classes[i].isAssignableFrom(cc)) {
                        break;
                    }
                }
            }
            delegate.serializeAsField(bean, jgen, prov);
        }

        @Override
        public MultiClassFilterSerializer rename(NameMapper unwrapper) {
            return new MultiClassFilterSerializer(delegate.rename(unwrapper),
                    classes);
        }
    }

    private final static class SingleClassFilterSerializer extends writers.FieldWriter
    {
        protected final writers.FieldWriter delegate;
        
        protected final Class<?> type;
        
        protected SingleClassFilterSerializer(writers.FieldWriter delegate, Class<?> type)
        {
            super(delegate);
            this.delegate = delegate;
            this.type = type;
        }
        @Override
        public void setNullSerializer(json.ValueSerializer<Object> ns) {
            delegate.setNullSerializer(ns);
        }
        @Override
        public void setSerializer(json.ValueSerializer<Object> ns) {
            delegate.setSerializer(ns);
        }

        @Override
        public void serializeAsField(Object bean, stream.JsonOutput jgen, SerializationContext prov)
        {
            Class<?> cc = prov.getActiveView();
            // With no active view the field is always written; otherwise the view must be type or
            // a subtype of it.
            if ((cc == null) || type.isAssignableFrom(cc)) {
                delegate.serializeAsField(bean, jgen, prov);
            }
        }

        @Override
        public SingleClassFilterSerializer rename(NameMapper unwrapper) {
            return new SingleClassFilterSerializer(delegate.rename(unwrapper),
                    type);
        }
    }
}
