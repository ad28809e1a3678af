package datafile.cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each owner gets a logger named after its runtime class, obtained through LoggerFactory.
 */
public interface LoggerOwner {
    Logger getLogger();

    abstract class DefaultImpls {
        public static Logger getLogger(LoggerOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "this");
            Logger logger = LoggerFactory.getLogger(owner.getClass());
            Intrinsics.checkNotNullExpressionValue(logger, "getLogger(this.javaClass)");
            return logger;
        }
    }
}
