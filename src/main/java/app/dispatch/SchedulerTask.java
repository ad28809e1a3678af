/*
 * Base for scheduler tasks. It holds a mutable submission time and task context, and reads its
 * mode from that context.
 */
package app.dispatch;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public SchedulerTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    /**
     * With no arguments, the submission time is 0 and the context is the non-blocking one.
     */
    public SchedulerTask() {
        this(0L, Tasks.NonBlockingContext);
    }

    public final int getMode$kotlinx_coroutines_core() {
        return this.taskContext.getTaskMode();
    }
}
