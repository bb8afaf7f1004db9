// Stand-in for the neighbouring material module's MaterialQueryHelper: reads bd_material records from the store.
package kd.bd.mpdm.common.query.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class MaterialQueryHelper {

    public static DynamicObject getDataCacheByID(Long materialId) {
        return BusinessDataServiceHelper.loadSingle(materialId, "bd_material");
    }
}
