// Stand-in for the host platform's distributed cache: an in-memory map.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryDistributeSessionlessCache implements DistributeSessionlessCache {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void put(String key, String value, int timeoutSeconds) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }
}
