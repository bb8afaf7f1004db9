// Stand-in for the host platform's LogFactory: hands on to java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> cls) {
        final Logger logger = Logger.getLogger(cls.getName());
        return new Log() {
            public void info(String msg) {
                logger.info(msg);
            }

            public void error(Throwable e) {
                logger.log(Level.SEVERE, String.valueOf(e), e);
            }
        };
    }
}
