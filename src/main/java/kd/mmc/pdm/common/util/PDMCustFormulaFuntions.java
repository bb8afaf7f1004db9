/*
 * Registers four custom formula functions (dealEntry, entryVal, ceil and floor) with their
 * localized captions, call syntax and help texts, and evaluates them when a formula calls them.
 * The constructor fills a name-keyed map. Every metadata getter and existFunction read that map,
 * so names must match its keys exactly. evalFunction dispatches by name to a private helper. Each
 * helper checks its argument list first and raises InvokeFunctionException, which evalFunction
 * rewraps as KScriptException for the formula engine.
 */
package kd.mmc.pdm.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.formula.platform.api.FuncInfo;
import kd.bos.formula.platform.api.IFormulaFunctions;
import kd.bos.formula.platform.api.InvokeFunctionException;
import kd.bos.kscript.KScriptException;

public class PDMCustFormulaFuntions implements IFormulaFunctions {
    /**
     * The map is insertion-ordered, so getAllFuncNames lists the functions in the order the
     * constructor adds them: dealEntry, entryVal, ceil, floor. Only the constructor writes to it.
     */
    private Map<String, FuncInfo> funcInfos = new LinkedHashMap();
    /**
     * This constant is both the registered function name and the value entryVal returns when its
     * arguments are blank.
     */
    private static final String entryVal = "entryVal";

    public String[] getAllFuncNames() {
        return this.funcInfos.keySet().toArray(new String[0]);
    }

    /**
     * Each entry is stored under the same name it is given inside its FuncInfo, so the map lookups
     * in the getters and the dispatch in evalFunction agree on the key.
     */
    public PDMCustFormulaFuntions() {
        this.funcInfos.put("dealEntry",
                new FuncInfo("dealEntry",
                        ResManager.loadKDString("分录处理", "PDMCustFormulaFuntions_0", "mmc-pdm-common", new Object[0])
                        ,
                        "dealEntry(a)",
                        ResManager.loadKDString("自定义", "PDMCustFormulaFuntions_1", "mmc-pdm-common", new Object[0]),
                        ResManager.loadKDString("1、函数描述：自定义函数，处理分录取值，如果公式需要引用分录字段则必须使用此函数处理；\n2、参数描述：参数a需要处理的实体分录字段；\n3、函数格式：dealEntry(a)\n4、举例：dealEntry(*.entry.qty)，返回qty的值。",
                                "PDMCustFormulaFuntions_2", "mmc-pdm-common", new Object[0]),
                        ""));
        this.funcInfos.put(entryVal, new FuncInfo(entryVal,
                ResManager.loadKDString("分录值","PDMCustFormulaFuntions_3", "mmc-pdm-common", new Object[0]),
                String.format("%s(a,b)",entryVal)
                        ,
                ResManager.loadKDString("自定义",  "PDMCustFormulaFuntions_1", "mmc-pdm-common", new Object[0]),
                ResManager.loadKDString("1、函数描述：自定义函数，处理分录取值，如果公式需要引用分录字段则必须使用此函数处理；\n2、参数描述：参数a需要处理的实体分录字段；\n3、函数格式：dealEntry(a)\n4、举例：dealEntry(*.entry.qty)，返回qty的值。",
                "PDMCustFormulaFuntions_4", "mmc-pdm-common", new Object[0]),
                ""));
        this.funcInfos.put("ceil",
                new FuncInfo("ceil",
                        ResManager.loadKDString("向上取整", "PDMCustFormulaFuntions_5", "mmc-pdm-common", new Object[0])
                        , "ceil(a)",
                        ResManager.loadKDString("自定义", "PDMCustFormulaFuntions_1", "mmc-pdm-common", new Object[0]),
                        ResManager.loadKDString("1、函数描述：自定义函数，向上取整；\n2、参数描述：参数a需要的实体分录字段；\n3、函数格式：ceil(a)\n\n4、举例：ceil(1.4)，返回2。",
                                "PDMCustFormulaFuntions_6", "mmc-pdm-common", new Object[0]),
                        ""));
        this.funcInfos.put("floor",
                new FuncInfo("floor", ResManager.loadKDString("向下取整", "PDMCustFormulaFuntions_7", "mmc-pdm-common", new Object[0]), "floor(a)",
                        ResManager.loadKDString("自定义", "PDMCustFormulaFuntions_1", "mmc-pdm-common", new Object[0]),
                        ResManager.loadKDString("1、函数描述：自定义函数，向上取整；\n2、参数描述：参数a需要的实体分录字段；\n3、函数格式：ceil(a)\n\n4、举例：ceil(1.4)，返回1。", "PDMCustFormulaFuntions_8", "mmc-pdm-common", new Object[0]),
                        ""));
    }

    /**
     * Like the other getters below, this returns null for a null or unregistered name instead of
     * throwing.
     */
    public String getFuncCategory(String funcName) {
        if ((funcName != null) && (this.funcInfos.containsKey(funcName))) {
            return this.funcInfos.get(funcName).getFuncCatetory();
        }
        return null;
    }

    public String getFuncCaption(String funcName) {
        if ((funcName != null) && (this.funcInfos.containsKey(funcName))) {
            return this.funcInfos.get(funcName).getFuncCaption();
        }
        return null;
    }

    public String getFuncFormula(String funcName) {
        if ((funcName != null) && (this.funcInfos.containsKey(funcName))) {
            return this.funcInfos.get(funcName).getFuncFormula();
        }
        return null;
    }

    public String getFuncDesc(String funcName) {
        if ((funcName != null) && (this.funcInfos.containsKey(funcName))) {
            return this.funcInfos.get(funcName).getFuncDesc();
        }
        return null;
    }

    public String getParaFormId(String funcName) {
        if ((funcName != null) && (this.funcInfos.containsKey(funcName))) {
            return this.funcInfos.get(funcName).getParaFormId();
        }
        return null;
    }

    public boolean existFunction(String funcName) {
        if (funcName == null) {
            return false;
        }
        return this.funcInfos.containsKey(funcName);
    }

    /**
     * A null name and any unregistered name both yield null. Only InvokeFunctionException from the
     * helpers is converted, and its toString becomes the KScriptException message.
     */
    public Object evalFunction(String funcName, List paramList) throws KScriptException {
        if (funcName == null) {
            return null;
        }
        try {
            if (StringUtils.equals("dealEntry", funcName)) {
                return doDealEntry(paramList, funcName);
            }
            if (StringUtils.equals("floor", funcName)) {
                return dofloor(paramList, funcName);
            }
            if (StringUtils.equals("ceil", funcName)) {
                return doceil(paramList, funcName);
            }
            if (StringUtils.equals(entryVal, funcName)) {
                return entryVal(paramList, funcName);
            }
        } catch (InvokeFunctionException e) {
            throw new KScriptException(e.toString(), e);
        }
        return null;
    }

    /**
     * Exactly one argument is required. A null or empty list raises InvokeFunctionException with
     * one code, and two or more arguments raise it with another. A null argument yields null.
     * Otherwise the result is always a Double: floor(2.7) gives 2.0 and floor(-2.3) gives -3.0.
     */
    private Object dofloor(List paramList, String funcName) throws InvokeFunctionException {
        if (paramList == null) {
            throw new InvokeFunctionException(funcName, 2);
        }
        if (paramList.size() < 1) {
            throw new InvokeFunctionException(funcName, 2);
        }
        if (paramList.size() > 1) {
            throw new InvokeFunctionException(funcName, 1);
        }
        if (paramList.get(0) == null) {
            return null;
        }
        if ((paramList.get(0) instanceof Double)) {
            double value = ((Double) paramList.get(0)).doubleValue();
            return Double.valueOf(Math.floor(value));
        }
        if ((paramList.get(0) instanceof Integer)) {
            double value = ((Integer) paramList.get(0)).doubleValue();
            return Double.valueOf(Math.floor(value));
        }
        // Any other number (BigDecimal, Float, Long) is read through Number.
        double value = ((Number) paramList.get(0)).doubleValue();
        return Double.valueOf(Math.floor(value));
    }

    /**
     * The argument-count checks match dofloor. Any value other than Integer, Double, BigDecimal or
     * Float is rejected with a separate code, so a Long is refused here although floor accepts it.
     * The result is a Double: ceil(1.4) gives 2.0 and ceil(-1.4) gives -1.0.
     */
    private Object doceil(List paramList, String funcName) throws InvokeFunctionException {
        if (paramList == null) {
            throw new InvokeFunctionException(funcName, 2);
        }
        if (paramList.size() < 1) {
            throw new InvokeFunctionException(funcName, 2);
        }
        if (paramList.size() > 1) {
            throw new InvokeFunctionException(funcName, 1);
        }
        if (paramList.get(0) == null) {
            return null;
        }
        if (!(((paramList.get(0) instanceof Integer)) || ((paramList.get(0) instanceof Double)) ||
                ((paramList.get(0) instanceof BigDecimal)) || ((paramList.get(0) instanceof Float)))) {
            throw new InvokeFunctionException(funcName, 3);
        }
        if ((paramList.get(0) instanceof Double)) {
            double value = ((Double) paramList.get(0)).doubleValue();
            return Double.valueOf(Math.ceil(value));
        }
        if ((paramList.get(0) instanceof Integer)) {
            double value = ((Integer) paramList.get(0)).doubleValue();
            return Double.valueOf(Math.ceil(value));
        }
        // BigDecimal or Float
        double value = ((Number) paramList.get(0)).doubleValue();
        return Double.valueOf(Math.ceil(value));
    }

    /**
     * Unwraps an entry field reference. When the single argument is a non-empty list, its first
     * element is returned, so dealEntry([5, 7]) gives 5. An empty list or any non-list value is
     * returned unchanged.
     */
    private Object doDealEntry(List paramList, String funcName) throws InvokeFunctionException {
        if (paramList == null) {
            throw new InvokeFunctionException(funcName, 2);
        }
        if (paramList.size() < 1) {
            throw new InvokeFunctionException(funcName, 2);
        }
        if (paramList.size() > 1) {
            throw new InvokeFunctionException(funcName, 1);
        }
        if (paramList.get(0) == null) {
            return null;
        }

        if ((paramList.get(0) instanceof List)) {
            List list = (ArrayList) paramList.get(0);
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return paramList.get(0);
    }

    /**
     * Picks one element from a list by index. The first argument is the row index and the second
     * is the list of field values. Exactly two arguments are required, and any other count raises
     * InvokeFunctionException.
     */
    private Object entryVal(List paramList, String funcName) throws InvokeFunctionException {
        if (paramList == null) {
            throw new InvokeFunctionException(funcName, 2);
        }
        if (paramList.size() != 2) {
            throw new InvokeFunctionException(funcName, 2);
        }

        Object entryValObj = null;
        Object rowObj = paramList.get(0);
        Object rowFieldsObj = paramList.get(1);
        // When either argument counts as blank to StringUtils.isBlank, the function's own name
        // comes back instead of a field value, so callers must not treat every non-null result as
        // data.
        if (StringUtils.isBlank(rowObj) || StringUtils.isBlank(rowFieldsObj)) {
            return entryVal; //返回函数名称
        }

        // The value -1 marks the absence of a usable index. Only an Integer is accepted, so a Long
        // or Double index leaves it at -1 and the result is null.
        Integer rowVal = -1;
        if (rowObj instanceof Integer)
              rowVal = Integer.valueOf(rowObj.toString());

        List rowFieldsVal = null;
        // A second argument that is not a List leaves this null, which also makes the result null.
        if (rowFieldsObj instanceof List)
            rowFieldsVal = (ArrayList) rowFieldsObj;

        // An index at or beyond the list size also gives null.
        if (rowVal > -1 && rowFieldsVal != null && rowVal < rowFieldsVal.size()) {
            // For example, entryVal(1, [a, b, c]) returns b, entryVal(0, [a, b, c]) returns a, and
            // entryVal(3, [a, b, c]) returns null.
            entryValObj = rowFieldsVal.get(rowVal);
        }

        return entryValObj;
    }
}
