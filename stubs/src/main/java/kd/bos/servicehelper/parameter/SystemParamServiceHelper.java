// Stand-in for the host platform's SystemParamServiceHelper: app parameters, read from saved bos_appparameter rows.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.param.AppParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SystemParamServiceHelper {

    /** The app's parameters for the org; "true"/"false" read as Boolean, anything else as its text. */
    public static Map<String, Object> loadAppParameterFromCache(AppParam appParam) {
        Map<String, Object> params = new HashMap<>();
        QFilter[] filters = new QFilter[] { new QFilter("appid", "=", appParam.getAppId()),
                new QFilter("org", "=", appParam.getOrgId()) };
        for (DynamicObject row : QueryServiceHelper.query("bos_appparameter", "paramkey,paramvalue", filters)) {
            String value = row.getString("paramvalue");
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                params.put(row.getString("paramkey"), Boolean.valueOf(value));
            } else {
                params.put(row.getString("paramkey"), value);
            }
        }
        return params;
    }
}
