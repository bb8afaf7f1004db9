// Stand-in for the host platform's DataMutex: releases locks in the lock table that MutexHelper keeps.
package kd.bos.mutex;

import java.util.List;
import java.util.Map;

import kd.bos.form.operate.MutexHelper;

public class DataMutex implements AutoCloseable {

    public static DataMutex create() {
        return new DataMutex();
    }

    /** Each map names entityKey, operationKey and dataObjId; true when every lock was released. */
    public boolean batchRelease(List<Map<String, Object>> requireList) {
        boolean all = true;
        for (Map<String, Object> param : requireList) {
            all &= MutexHelper.release(String.valueOf(param.get("entityKey")), String.valueOf(param.get("operationKey")),
                    String.valueOf(param.get("dataObjId")));
        }
        return all;
    }

    @Override
    public void close() {
    }
}
