/*
 * Adds pause, resume and a paused-state query to the plain Executor contract.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface PausableExecutor extends Executor {
    void pause();

    void resume();

    boolean isPaused();
}
