/*
 * Hook for a task's mode and for work to run after each task.
 */
package app.dispatch;

public interface TaskContext {
    void afterTask();

    int getTaskMode();
}
