package app.heartbeat;

/**
 * Provides heartbeat header information.
 */
public interface HeartBeatHeaderProvider {

  /**
   * Implementations supply the value used for the heartbeats header.
   */
  b4.j_2 getHeartBeatsHeader();

}
