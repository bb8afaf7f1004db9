// Stand-in for the host platform's business data service: loads whole or partly loaded objects from the in-memory store.
package kd.bos.servicehelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryQuery;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject loadSingle(Object pk, String entity) {
        return loadSingle(pk, entity, null);
    }

    public static DynamicObject loadSingle(Object pk, String entity, String selectFields) {
        return loadSingle(entity, selectFields, new QFilter[] { new QFilter("id", "=", pk) });
    }

    public static DynamicObject loadSingle(String entity, String selectFields, QFilter[] filters) {
        DynamicObject[] found = load(entity, selectFields, filters);
        return found.length == 0 ? null : found[0];
    }

    /**
     * In this stub, each loadSingleFromCache overload reads straight from the in-memory store
     * through loadSingle, with no cache involved; the platform's version serves the object from
     * its cache.
     */
    public static DynamicObject loadSingleFromCache(Object pk, String entity) {
        return loadSingle(pk, entity, null);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entity, String selectFields) {
        return loadSingle(pk, entity, selectFields);
    }

    public static DynamicObject loadSingleFromCache(String entity, String selectFields, QFilter[] filters) {
        return loadSingle(entity, selectFields, filters);
    }

    /** Stand-in: copies of the matching records, holding only the selected fields when a select is given. */
    public static DynamicObject[] load(String entity, String selectFields, QFilter[] filters) {
        Set<String> loaded = null;
        if (selectFields != null && !selectFields.trim().isEmpty()) {
            loaded = new HashSet<>();
            for (String[] col : MemoryQuery.columns(selectFields)) {
                loaded.add(col[0].split("\\.")[0]);
            }
        }
        List<DynamicObject> heads = MemoryQuery.heads(entity, filters, null);
        DynamicObject[] out = new DynamicObject[heads.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = MemoryStore.copy(heads.get(i), loaded);
        }
        return out;
    }

    public static DynamicObject newDynamicObject(String entity) {
        return ORM.create().newDynamicObject(entity);
    }
}
