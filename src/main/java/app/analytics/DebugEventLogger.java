/*
 * EventLogger that writes each call as a Timber debug line instead of sending it anywhere,
 * prefixing the line with the operation name. It keeps no state; the stored context is only
 * returned by getContext.
 */
package app.analytics;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.Map;

final class DebugEventLogger implements EventLogger {
    private final Context context;

    public DebugEventLogger(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void addEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Timber.Forest.d("logEvent:" + event);
    }

    @Override
    public void addEvent(String event, Map<String, ? extends Object> attr) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(attr, "attr");
        // Attributes are rendered with the map's toString. For example, event "open" with {a=1}
        // logs "logEvent:open / {a=1}".
        Timber.Forest.d("logEvent:" + event + " / " + attr);
    }

    @Override
    public void close() {
        Timber.Forest.d("logClose");
    }

    @Override
    public void open() {
        Timber.Forest.d("logOpen");
    }

    @Override
    public void setADID(String adid) {
        Intrinsics.checkNotNullParameter(adid, "adid");
        // The identifier here, and the cookie below, are written verbatim to the debug log, so
        // they appear in the output of every planted Timber tree.
        Timber.Forest.d("setLoggerADID:" + adid);
    }

    @Override
    public void setCookie(String cookie) {
        Intrinsics.checkNotNullParameter(cookie, "cookie");
        // Unlike the other messages, this one has a space after the colon.
        Timber.Forest.d("setLoggerCookie: " + cookie);
    }

    @Override
    public void setDoNotTrackADID(boolean doNotTrack) {
        // The boolean is concatenated as text, for example "setLoggerDoNotTrackADID:true".
        Timber.Forest.d("setLoggerDoNotTrackADID:" + doNotTrack);
    }

    @Override
    public void tagScreen(String screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Timber.Forest.d("logScreenName:" + screen);
    }
}
