// Stand-in (stubs/sdk) for the A/B SDK's event posted when a new datafile has been applied
// (app/config3 ScheduledConfigService, heard through TiaraAbClient.addUpdateConfigNotificationHandler).
package decision.notification;

public class UpdateConfigNotification {
}
