// Stand-in for the host platform's distributed cache shared by all sessions.
package kd.bos.cache;

public interface DistributeSessionlessCache {

    void put(String key, String value, int timeoutSeconds);

    String get(String key);
}
