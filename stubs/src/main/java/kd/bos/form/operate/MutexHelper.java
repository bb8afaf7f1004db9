// Stand-in for the host platform's MutexHelper: one in-memory lock table keyed by entity, operation and data id.
package kd.bos.form.operate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MutexHelper {
    /** The holder the library's own calls lock as (the current user). */
    public static final String SELF = "self";

    private static final Map<String, String> LOCKS = new ConcurrentHashMap<>();

    public static boolean require(String entityNumber, Object dataId, String operationKey, boolean strict,
            StringBuilder errMsg) {
        return require(entityNumber, dataId, operationKey, strict, errMsg, SELF);
    }

    public static boolean release(String entityNumber, String operationKey, String dataId) {
        return release(entityNumber, operationKey, dataId, SELF);
    }

    // For tests (the host's part): lock or release as another holder, read the holder, and clear the table.
    public static boolean require(String entityNumber, Object dataId, String operationKey, boolean strict,
            StringBuilder errMsg, String holder) {
        String key = key(entityNumber, operationKey, dataId);
        String current = LOCKS.putIfAbsent(key, holder);
        if (current == null || current.equals(holder)) {
            return true;
        }
        if (errMsg != null) {
            errMsg.append(String.format("The data %s of %s is locked by %s for operation %s.", dataId, entityNumber,
                    current, operationKey));
        }
        return false;
    }

    /** Releases the lock if that holder has it. */
    public static boolean release(String entityNumber, String operationKey, String dataId, String holder) {
        return LOCKS.remove(key(entityNumber, operationKey, dataId), holder);
    }

    /** Who holds the lock, or null. */
    public static String getHolder(String entityNumber, String operationKey, Object dataId) {
        return LOCKS.get(key(entityNumber, operationKey, dataId));
    }

    public static void clearAll() {
        LOCKS.clear();
    }

    private static String key(String entityNumber, String operationKey, Object dataId) {
        return entityNumber + "|" + operationKey + "|" + dataId;
    }
}
