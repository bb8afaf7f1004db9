// Stand-in for the host platform's CacheFactory: hands out in-memory caches by region.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFactory {
    private static final CacheFactory COMMON = new CacheFactory();
    private static final Map<String, DistributeSessionlessCache> REGIONS = new ConcurrentHashMap<>();

    public static CacheFactory getCommonCacheFactory() {
        return COMMON;
    }

    public DistributeSessionlessCache getDistributeSessionlessCache(String region, boolean shared) {
        return REGIONS.computeIfAbsent(String.valueOf(region), k -> new MemoryDistributeSessionlessCache());
    }

    // For tests (the host's part): forget every cached value.
    public static void clearAll() {
        REGIONS.clear();
    }
}
