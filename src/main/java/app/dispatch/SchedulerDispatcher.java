/*
 * Subclass of v_2 whose only behaviour is passing false to its constructor.
 */
package app.dispatch;

import y9.v_2;

public final class SchedulerDispatcher extends v_2 {
    public SchedulerDispatcher() {
        super(false);
    }
}
