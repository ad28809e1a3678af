/*
 * Task context with a fixed mode chosen at construction and nothing to do after a task.
 */
package app.dispatch;

final class ModeTaskContext implements TaskContext {
    private final int taskMode;

    public ModeTaskContext(int taskMode) {
        this.taskMode = taskMode;
    }

    @Override // app.dispatch.TaskContext
    public void afterTask() {
    }

    @Override // app.dispatch.TaskContext
    public int getTaskMode() {
        return this.taskMode;
    }
}
