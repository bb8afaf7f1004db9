/*
 * Looks up one pdm_paramset row by its key and reads its paramvalue as a boolean.
 */
package kd.mmc.pdm.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * PDM参数设置读取
 */
public class PdmParamSetHelper {

    private static final String PDM_PARAMSET = "pdm_paramset";

    private PdmParamSetHelper() {
    }

    /**
     * 读取布尔型PDM参数，未设置时返回false
     *
     * @param paramKey
     *            参数标识
     * @return 参数值
     */
    public static boolean getBooleanParamValue(String paramKey) {
        DynamicObject param = QueryServiceHelper.queryOne(PDM_PARAMSET, "paramvalue",
                new QFilter[] { new QFilter("paramkey", "=", paramKey) });
        // A missing row gives false rather than an error, so a key that was never set reads the
        // same as one set to false.
        return param != null && param.getBoolean("paramvalue");
    }
}
