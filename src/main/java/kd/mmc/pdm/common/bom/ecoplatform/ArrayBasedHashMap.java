/*
 * Implements Map over a plain value array whose slot numbers come from a key-to-index map that
 * several wrappers can share. wrap copies an ordinary map's values into slots chosen by that index
 * map. Size and key lookups go through the index map, and value reads and writes go through the
 * array. put overwrites only slots of keys already indexed, and putAll, keySet and values throw.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map backed by a value array; keys are mapped to array indexes by a shared index map.
 */
public class ArrayBasedHashMap<K, V> implements Map<K, V> {

    private Map<K, Integer> indexes;
    private Object[] values;


    /**
     * Set only by wrap. containsValue(null) returns this flag without scanning the array.
     */
    private boolean containsNullVal = false;


    @Override
    public int size() {
        // Counts keys in the index map, not the non-null slots of the array.
        return indexes.size();
    }


    @Override
    public boolean isEmpty() {
        return indexes.isEmpty();
    }


    @Override
    public boolean containsKey(Object key) {
        return indexes.containsKey(key);
    }


    @Override
    public boolean containsValue(Object value) {
        if (value == null) return containsNullVal;
        for (Object val : values) {
            if (value.equals(val)) return true;
        }
        return false;
    }


    @Override
    public V get(Object key) {
        if (values == null) {
            return null;
        }
        Integer idx = indexes.get(key);
        if (idx == null) {
            return null;
        }
        return (V) values[idx.intValue()];
    }


    @Override
    public V put(K key, V value) {
        // The slot comes from the index map, so the key must already be indexed; put never adds a
        // key.
        Object old = values[indexes.get(key)];
        values[indexes.get(key)] = value;
        return (V) old;
    }


    @Override
    public V remove(Object key) {
        Integer idx = null;
        if (indexes != null) {
            // The index map is the one given to wrap and is not copied here, so removing a key
            // drops it for every wrapper built on the same map.
            idx = indexes.remove(key);
        }
        if (idx != null) {
            Object old = values[idx];
            values[idx] = null;
            return (V) old;
        }
        return null;
    }


    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        throw new RuntimeException("unsupport method.");
    }


    @Override
    public void clear() {
        // Fresh empty structures replace the shared index map, so clearing never touches other
        // wrappers.
        indexes = new HashMap<K, Integer>();
        values = new Object[0];
    }


    @Override
    public Set<K> keySet() {
        throw new RuntimeException("unsupport method.");
    }


    @Override
    public Collection<V> values() {
        throw new RuntimeException("unsupport method.");
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return null;
    }


    /**
     * Returns null for a null map. The array has map.size() slots, so each key of map must be
     * present in indexes with an index below map.size().
     */
    public static <K, V> ArrayBasedHashMap<K, V> wrap(Map<K, Integer> indexes, Map<K, V> map) {
        if (map == null) {
            return null;
        }

        ArrayBasedHashMap<K, V> wrap = new ArrayBasedHashMap<K, V>();
        Object[] values = new Object[map.size()];
        for (Entry<K, V> e : map.entrySet()) {
            values[indexes.get(e.getKey())] = e.getValue();
            if (!wrap.containsNullVal && e.getValue() == null) {
                wrap.containsNullVal = true;
            }
        }

        wrap.indexes = indexes;
        wrap.values = values;
        return wrap;
    }
}
