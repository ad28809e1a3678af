// Stand-in (stubs/sdk) for the A/B SDK's listener of decisions and config updates (NotificationCenter).
package decision.notification;

public interface NotificationHandler<T> {
    void handle(T message);
}
