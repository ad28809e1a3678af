/*
 * Abstract holder for a user agent and a list of used-date strings. create builds the
 * AutoValue_HeartBeatInfoImpl implementation.
 */
package app.heartbeat;

import java.util.List;

abstract public class HeartBeatInfo {

  abstract public String getUserAgent();
  abstract public List<String> getUsedDates();

  public static HeartBeatInfo create(String userAgent, List<String> dates){
    return new AutoValue_HeartBeatInfoImpl(userAgent, dates);
  }

}
