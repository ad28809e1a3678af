/*
 * Event logger contract: events with optional attributes, open and close, identifier and cookie
 * setters, and screen tags.
 */
package app.analytics;

import java.util.Map;

interface EventLogger {
    void addEvent(String event);
    void addEvent(String event, Map<String, ? extends Object> attr);
    void close();
    void open();
    void setADID(String adid);
    void setCookie(String cookie);
    void setDoNotTrackADID(boolean doNotTrack);
    void tagScreen(String screen);
}
