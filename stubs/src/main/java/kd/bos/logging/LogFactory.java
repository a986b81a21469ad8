/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Hands out logs that write through java.util.logging. */
public class LogFactory {
    public static Log getLog(Class<?> clazz) {
        final Logger logger = Logger.getLogger(clazz.getName());
        return new Log() {
            public void info(String msg) {
                logger.info(msg);
            }

            public void warn(String msg) {
                logger.warning(msg);
            }

            public void error(String msg) {
                logger.severe(msg);
            }

            public void error(String msg, Throwable t) {
                logger.log(Level.SEVERE, msg, t);
            }
        };
    }
}
