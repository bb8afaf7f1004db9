// Stand-in for the host platform's KScriptException: a formula failed to evaluate.
package kd.bos.kscript;

public class KScriptException extends Exception {
    private static final long serialVersionUID = 1L;

    public KScriptException(String message) {
        super(message);
    }

    public KScriptException(String message, Throwable cause) {
        super(message, cause);
    }
}
