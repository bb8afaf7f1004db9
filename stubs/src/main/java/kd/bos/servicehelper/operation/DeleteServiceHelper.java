// Stand-in for the host platform's delete service: removes the matching records from the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryQuery;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;

public class DeleteServiceHelper {
    public static int delete(String entity, QFilter[] filters) {
        List<Object> ids = new ArrayList<>();
        for (DynamicObject head : MemoryQuery.heads(entity, filters, null)) {
            ids.add(head.getPkValue());
        }
        MemoryStore.remove(entity, ids);
        return ids.size();
    }
}
