/*
 * A serializable key/value pair.
 */
package kd.fi.psa.common.base.model.impl;

import java.io.Serializable;

public class IDataMapEntry<K, V> implements Serializable {

    private static final long serialVersionUID = 6182730129840175342L;

    /**
     * Both fields are final and set only by the constructor, so an entry has no setters; a null
     * key or value is stored as given.
     */
    private final K key;
    private final V value;

    public IDataMapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
