/*
 * EventLogger that forwards each call unchanged to every logger in an array, in array order. It
 * has no state of its own. DebugLoggerFactory builds one around a single DebugEventLogger.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

final class CompositeEventLogger implements EventLogger {
    private final EventLogger[] loggers;

    public CompositeEventLogger(EventLogger... loggers) {
        Intrinsics.checkNotNullParameter(loggers, "loggers");
        // The varargs array is kept as given, and getLoggers returns that same array, so writing
        // into it replaces loggers for later calls. An empty array makes every method a no-op.
        this.loggers = loggers;
    }

    @Override
    public void addEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Loggers run in array order. An exception from one of them stops the remaining loggers
        // from receiving the call.
        for (EventLogger element : this.loggers) element.addEvent(event);
    }

    @Override
    public void addEvent(String event, Map<String, ? extends Object> attr) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(attr, "attr");
        for (EventLogger element : this.loggers) element.addEvent(event, attr);
    }

    @Override
    public void close() {
        for (EventLogger element : this.loggers) element.close();
    }

    public final EventLogger[] getLoggers() {
        return this.loggers;
    }

    @Override
    public void open() {
        for (EventLogger element : this.loggers) element.open();
    }

    @Override
    public void setADID(String adid) {
        Intrinsics.checkNotNullParameter(adid, "adid");
        for (EventLogger element : this.loggers) element.setADID(adid);
    }

    @Override
    public void setCookie(String cookie) {
        Intrinsics.checkNotNullParameter(cookie, "cookie");
        for (EventLogger element : this.loggers) element.setCookie(cookie);
    }

    @Override
    public void setDoNotTrackADID(boolean doNotTrack) {
        // This method has no null check because the flag is a primitive. The string setters reject
        // null before any logger sees it.
        for (EventLogger element : this.loggers) element.setDoNotTrackADID(doNotTrack);
    }

    @Override
    public void tagScreen(String screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        for (EventLogger element : this.loggers) element.tagScreen(screen);
    }
}
