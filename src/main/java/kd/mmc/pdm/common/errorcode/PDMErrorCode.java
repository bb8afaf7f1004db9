/*
 * Defines the module's platform error codes for failed queries, date conversion, default values,
 * formula execution and cyclic queries. Each code id gets the prefix "mmc.fmm." in create, and its
 * message is looked up through ResManager. The message lookups run once, when the class is first
 * initialized.
 */
package kd.mmc.pdm.common.errorcode;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;

/**
 * 错误码常量类
 */
public class PDMErrorCode {

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * constants.
     */
    private PDMErrorCode() {
    }

    /**
     * The code argument becomes "mmc.fmm." plus the name, so "searchError" yields the id
     * "mmc.fmm.searchError". The message string is passed through ResManager.loadKDString again
     * before being wrapped.
     */
    private static ErrorCode create(String code, String message){
        return new ErrorCode("mmc.fmm." + code,
                ResManager.loadKDString(message, "PDMErrorCode_0", "PDMErrorCode_0"));
    }


    /**
     * Each constant calls a private static method declared below it. This works because methods,
     * unlike fields, have no textual initialization order.
     */
    public static final ErrorCode SEARCH_ERROR = create("searchError", getFindError());
    public static final ErrorCode DATE_PARSE_ERROR = create("dateParseException", getDateConversionError());
    public static final ErrorCode DEFAULT_VALUE_ERROR = create("defaultValueException", getFailedToSetDefaultValue());
    public static final ErrorCode FORMULA_ERROR = create("formulaException", getFormulaExcuteError());
    public static final ErrorCode BOM_SEARCH_DEAD = create("searchDeadException", getFindDeadCycle());


    private static String getFindError() {
        return ResManager.loadKDString("查询失败。", "PDMErrorCode_5", "mmc-pdm-common");
    }

    private static String getDateConversionError() {
        return ResManager.loadKDString("日期转换错误", "PDMErrorCode_2", "mmc-pdm-common");
    }

    private static String getFailedToSetDefaultValue() {
        return ResManager.loadKDString("默认值设置失败。", "PDMErrorCode_1", "mmc-pdm-common");
    }
    
    private static String getFormulaExcuteError() {
        return ResManager.loadKDString("公式执行失败,请检查公式语法是否正确。", "PDMErrorCode_3", "mmc-pdm-common");
    }
    
    private static String getFindDeadCycle() {
        return ResManager.loadKDString("查询出现死循环,请检查数据正确性。", "PDMErrorCode_4", "mmc-pdm-common");
    }
}
