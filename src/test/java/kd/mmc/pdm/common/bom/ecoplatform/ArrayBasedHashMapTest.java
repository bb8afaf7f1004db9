/*
 * Tests ArrayBasedHashMap.wrap, which builds a map from a key-to-slot index map and a map of
 * values. The checks show what get, put, remove and clear do, and how two maps wrapped from the
 * same inputs see each other's changes. They also show that keys missing from the index make put
 * throw, and which bulk and view methods throw or return null.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.orm.MemoryStore;

class ArrayBasedHashMapTest {
    /**
     * Slot numbers per key are shared by every map the test wraps; values holds each key's
     * starting value, including a null for c.
     */
    private final Map<String, Integer> indexes = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    @BeforeEach
    void fill() {
        MemoryStore.clear();
        indexes.put("a", 0);
        indexes.put("b", 1);
        indexes.put("c", 2);
        values.put("a", 1);
        values.put("b", "two");
        values.put("c", null);
    }

    @Test
    void wrapsAMapOverSharedIndexes() {
        ArrayBasedHashMap<String, Object> m = ArrayBasedHashMap.wrap(indexes, values);
        // All three keys count toward size, including c, whose value is null.
        assertEquals(3, m.size());
        assertEquals("two", m.get("b"));
        assertNull(m.get("x"));
        assertTrue(m.containsKey("c"));
        // put on an indexed key returns the old value, as any Map does.
        assertEquals("two", m.put("b", 2));
        assertEquals(2, m.get("b"));
        // A key that has no slot in the index cannot be added.
        assertThrows(NullPointerException.class, () -> m.put("x", 1));
        // A null values map gives no map at all.
        assertNull(ArrayBasedHashMap.wrap(indexes, null));
    }

    @Test
    void removeClearAndValues() {
        ArrayBasedHashMap<String, Object> m = ArrayBasedHashMap.wrap(indexes, values);
        ArrayBasedHashMap<String, Object> other = ArrayBasedHashMap.wrap(indexes, values);
        // containsValue finds the null stored for c.
        assertTrue(m.containsValue(null));
        assertTrue(m.containsValue("two"));
        assertFalse(m.containsValue(3));
        // Removing a through m is also seen through other, which was built from the same maps,
        // while clear on m below leaves other's value for b in place.
        assertEquals(1, m.remove("a"));
        assertNull(m.remove("a"));
        assertFalse(other.containsKey("a"));
        assertNull(other.get("a"));
        assertEquals(2, other.size());
        m.clear();
        assertTrue(m.isEmpty());
        assertNull(m.get("b"));
        assertFalse(m.containsValue("two"));
        assertEquals("two", other.get("b"));
        ArrayBasedHashMap<String, Object> noNull = ArrayBasedHashMap.wrap(Collections.singletonMap("c", 0),
            Collections.singletonMap("c", (Object) 3));
        // This map holds no null, and putting null into c still leaves containsValue(null) false.
        assertFalse(noNull.containsValue(null));
        noNull.put("c", null);
        assertFalse(noNull.containsValue(null));
        // The bulk and view methods do not work here: putAll, keySet and values throw, and
        // entrySet returns null.
        assertThrows(RuntimeException.class, () -> noNull.putAll(values));
        assertThrows(RuntimeException.class, noNull::keySet);
        assertThrows(RuntimeException.class, noNull::values);
        assertNull(noNull.entrySet());
    }
}
