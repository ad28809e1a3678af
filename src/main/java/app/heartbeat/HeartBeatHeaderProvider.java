package app.heartbeat;

/**
 * Provides heartbeat header information.
 */
public interface HeartBeatHeaderProvider {

  /**
   * Implementations supply the value used for the heartbeats header.
   */
  com.google.android.gms.tasks.Task getHeartBeatsHeader();

}
