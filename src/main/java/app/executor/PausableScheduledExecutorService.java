/*
 * Joins scheduled execution with the pausable service contract; the three pause methods are only
 * redeclared.
 */
package app.executor;

import java.util.concurrent.ScheduledExecutorService;

public interface PausableScheduledExecutorService extends ScheduledExecutorService, PausableExecutorService {
    @Override
    void pause();

    @Override
    void resume();

    @Override
    boolean isPaused();
}
