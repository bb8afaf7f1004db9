// Stand-in for the host platform's distributed cache: an in-memory map whose entries expire.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryDistributeSessionlessCache implements DistributeSessionlessCache {
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Map<String, Long> expiry = new ConcurrentHashMap<>();

    public void put(String key, String value, int timeoutSeconds) {
        values.put(key, value);
        expiry.put(key, System.currentTimeMillis() + timeoutSeconds * 1000L);
    }

    /** The value, or null when absent or expired. */
    public String get(String key) {
        Long until = expiry.get(key);
        if (until == null || until < System.currentTimeMillis()) {
            return null;
        }
        return values.get(key);
    }
}
