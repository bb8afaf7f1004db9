// Stand-in for the host platform's InvokeFunctionException: a formula function was called wrongly.
package kd.bos.formula.platform.api;

public class InvokeFunctionException extends Exception {
    private static final long serialVersionUID = 1L;
    private final String funcName;
    private final int code;

    /** code: 1 too many arguments, 2 too few, 3 wrong argument type. */
    public InvokeFunctionException(String funcName, int code) {
        super("function " + funcName + " failed with code " + code);
        this.funcName = funcName;
        this.code = code;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "InvokeFunctionException: function " + funcName + ", code " + code;
    }
}
