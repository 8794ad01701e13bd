package app.collection;

import java.util.ArrayList;

/**
 * Small map that keeps its entries in insertion order and reads them by index.
 */
public class IndexedMap<K, V> {
    private final ArrayList<K> keys;
    private final ArrayList<V> values;

    public IndexedMap() {
        this(0);
    }

    public IndexedMap(int capacity) {
        keys = new ArrayList<K>(capacity);
        values = new ArrayList<V>(capacity);
    }

    /** Replaces the value of a key already present; otherwise adds the entry at the end. */
    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public int size() {
        return keys.size();
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                b.append(", ");
            }
            b.append(keys.get(i)).append('=').append(values.get(i));
        }
        return b.append('}').toString();
    }
}
