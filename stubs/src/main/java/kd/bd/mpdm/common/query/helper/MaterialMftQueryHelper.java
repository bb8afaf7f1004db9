// Stand-in for the neighbouring material module's MaterialMftQueryHelper: reads bd_materialmftinfo records from the store.
package kd.bd.mpdm.common.query.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class MaterialMftQueryHelper {

    /** The production info of those materials (by masterid) made by that org, keyed by material id (Long). */
    public static Map<Object, DynamicObject> getDataCacheByMaterialSet(Set<Long> materialIds, Long orgId) {
        Map<Object, DynamicObject> result = new HashMap<>();
        if (materialIds == null || materialIds.isEmpty()) {
            return result;
        }
        QFilter[] filters = new QFilter[] { new QFilter("masterid", "in", materialIds),
                new QFilter("createorg", "=", orgId) };
        for (DynamicObject row : QueryServiceHelper.query("bd_materialmftinfo", "id,masterid", filters)) {
            result.put(row.getLong("masterid"), BusinessDataServiceHelper.loadSingle(row.getLong("id"), "bd_materialmftinfo"));
        }
        return result;
    }
}
