/*
 * Callback contract in which whenAvailable takes a callback that receives a DialogIcon.
 */
package app.availability;

public interface Availability {
    void whenAvailable(Callback toBeExecuted);
    interface Callback {
        void handle(DialogIcon dialogIcon);
    }
}
