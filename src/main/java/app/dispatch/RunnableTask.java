/*
 * Scheduler task that wraps a plain Runnable together with its submission time and task context.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;

public final class RunnableTask extends SchedulerTask {

    public final Runnable block;

    public RunnableTask(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.block.run();
        } finally {
            // Placed in finally so the context's afterTask still runs when the block throws. The
            // exception still propagates to the caller.
            this.taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugStringsKt.getClassSimpleName(this.block) + '@' + DebugStringsKt.getHexAddress(this.block) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
