/*
 * Converts milliseconds to whole seconds by truncation, e.g. 1999 to 1; -1 stays -1.
 */
package app.util;

public abstract class TimeUtils {
    public static int toSeconds(int millies) {
        return (millies == -1) ? -1 : (millies / 1000);
    }
}
