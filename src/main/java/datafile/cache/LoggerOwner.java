package datafile.cache;

import Ba.a_2;
import Ba.b_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each owner gets a logger named after its runtime class, obtained through b_2.
 */
public interface LoggerOwner {
    a_2 getLogger();

    abstract class DefaultImpls {
        public static a_2 getLogger(LoggerOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "this");
            a_2 logger = b_2.getLogger(owner.getClass());
            Intrinsics.checkNotNullExpressionValue(logger, "getLogger(this.javaClass)");
            return logger;
        }
    }
}
