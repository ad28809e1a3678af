/*
 * Joins ExecutorService with the pause contract; pause, resume and isPaused are only redeclared.
 */
package app.executor;

import java.util.concurrent.ExecutorService;

public interface PausableExecutorService extends ExecutorService, PausableExecutor {
    @Override
    void pause();

    @Override
    void resume();

    @Override
    boolean isPaused();
}
