/*
 * Clock that returns System.nanoTime, shared through the single INSTANCE.
 */
package app.dispatch;

public final class SystemClock2 extends Clock {
    public static final SystemClock2 INSTANCE = new SystemClock2();

    private SystemClock2() {
    }

    @Override // app.dispatch.Clock
    public long nanoTime() {
        return System.nanoTime();
    }
}
