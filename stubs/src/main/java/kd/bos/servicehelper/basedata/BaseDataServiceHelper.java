// Stand-in for the host platform's BaseDataServiceHelper: basedata visibility and control views, read from saved records.
package kd.bos.servicehelper.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class BaseDataServiceHelper {

    /** The records an org may use: its own and those shared with every org (control strategy 5). */
    public static QFilter getBaseDataFilter(String entity, Long orgId) {
        return new QFilter("createorg", "=", orgId).or(new QFilter("ctrlstrategy", "=", "5"));
    }

    /** The org view (bos_org_viewschema) that controls the basedata entity, or null. */
    public static DynamicObject getCtrlview(String entity) {
        DynamicObject row = QueryServiceHelper.queryOne("bos_entityctrlview", "ctrlview",
                new QFilter[] { new QFilter("entitynumber", "=", entity) });
        if (row == null || row.getLong("ctrlview") == 0L) {
            return null;
        }
        return BusinessDataServiceHelper.loadSingle(row.getLong("ctrlview"), "bos_org_viewschema");
    }
}
