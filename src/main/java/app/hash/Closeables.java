/*
 * Exposes one shared helper that closes any AutoCloseable passed to it and ignores other objects;
 * a failing close is logged rather than rethrown, using a logger obtained through the Loggable
 * default.
 */
package app.hash;

import org.slf4j.Logger;

public final class Closeables {
    public static final CloseQuietly Companion = new CloseQuietly();

    public static final class CloseQuietly
    implements Loggable {
        private CloseQuietly() {
        }

        public final void tryClose(Object object) {
            // Null fails instanceof, so it is ignored the same way as any non-closeable object.
            if (!(object instanceof AutoCloseable)) {
                return;
            }
            try {
                ((AutoCloseable)object).close();
            }
            catch (Exception exception) {
                this.getLogger().error("Unexpected exception on trying to close " + ((AutoCloseable)object).getClass().getName());
            }
        }

        @Override
        public Logger getLogger() {
            return Loggable.LoggableDefaults.getLogger(this);
        }
    }

}
