/*
 * A serializable key/value pair.
 */
package kd.fi.psa.common.base.model.impl;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class IDataMapEntry<K, V> implements Map.Entry<K, V>, Serializable {

    private static final long serialVersionUID = 6182730129840175342L;

    private final K key;
    private V value;

    public IDataMapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        V old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Map.Entry && Objects.equals(key, ((Map.Entry<?, ?>) o).getKey())
                && Objects.equals(value, ((Map.Entry<?, ?>) o).getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
