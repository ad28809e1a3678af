/*
 * Lets implementers expose an SLF4J logger; the static helper builds a logger named after the
 * implementer's runtime class.
 */
package app.hash;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract interface Loggable {
    public abstract Logger getLogger();

    abstract class LoggableDefaults {

        public static Logger getLogger(Loggable loggable) {
            Logger logger = LoggerFactory.getLogger(loggable.getClass());
            return logger;
        }
    }

}
