// Stand-in for the host platform's FuncInfo: the description of one formula function.
package kd.bos.formula.platform.api;

public class FuncInfo {
    private final String funcCaption;
    private final String funcFormula;
    private final String funcCategory;
    private final String funcDesc;
    private final String paraFormId;

    public FuncInfo(String funcName, String funcCaption, String funcFormula, String funcCategory, String funcDesc,
            String paraFormId) {
        this.funcCaption = funcCaption;
        this.funcFormula = funcFormula;
        this.funcCategory = funcCategory;
        this.funcDesc = funcDesc;
        this.paraFormId = paraFormId;
    }

    public String getFuncCaption() {
        return funcCaption;
    }

    public String getFuncFormula() {
        return funcFormula;
    }

    /** Spelled so by the callers. */
    public String getFuncCatetory() {
        return funcCategory;
    }

    public String getFuncDesc() {
        return funcDesc;
    }

    public String getParaFormId() {
        return paraFormId;
    }
}
