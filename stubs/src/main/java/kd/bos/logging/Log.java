// Stand-in for the host platform's logger interface.
package kd.bos.logging;

public interface Log {

    void info(String msg);

    void error(Throwable e);
}
