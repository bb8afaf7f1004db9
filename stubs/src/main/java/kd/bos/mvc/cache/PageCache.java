// Stand-in for the host platform's PageCache: text values per page id, in one shared in-memory map.
package kd.bos.mvc.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageCache {
    private static final Map<String, Map<String, String>> PAGES = new ConcurrentHashMap<>();
    private final Map<String, String> values;

    public PageCache(String pageId) {
        this.values = PAGES.computeIfAbsent(String.valueOf(pageId), k -> new ConcurrentHashMap<String, String>());
    }

    public String get(String key) {
        return values.get(key);
    }

    // For tests (the host's part): the page writes a value; clearAll empties every page.
    public void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static void clearAll() {
        PAGES.clear();
    }
}
