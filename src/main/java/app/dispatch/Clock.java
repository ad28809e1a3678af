/*
 * Abstract source of nanosecond timestamps, so callers can swap the time source.
 */
package app.dispatch;

public abstract class Clock {
    public abstract long nanoTime();
}
