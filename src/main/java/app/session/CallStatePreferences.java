/*
 * Keeps the state of one ongoing call in a PrefsCache named "on_going_call": call id, last
 * message, new-message and dispatched-guide flags, three paused counters, fare range info and a
 * pending auto-retry call id. Scalars are stored as they are under fixed keys, while the fare
 * range info is written and read as JSON through the injected Json. Getters fill in defaults for
 * absent keys: empty strings for the call id and last message, 1 for each paused counter, true for
 * the guide flag, false for the message flag, and null for the fare range info and pending id.
 */
package app.session;

import kotlinx.serialization.json.Json;

import android.content.Context;

import app.device.PrefsCache;

import wheel.data.dto.FareRangeInfoDto;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class CallStatePreferences implements CallStateStorage {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final Json json;
    private final PrefsCache prefs;

    public CallStatePreferences(Context context, Json json) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(json, "json");
        this.json = json;
        // The cache name keeps this state apart from the "localuser" cache used by
        // UserPreferencesImpl.
        this.prefs = new PrefsCache("on_going_call", context);
    }

    @Override
    public void clear() {
        this.prefs.clear();
    }

    @Override
    public String getCallId() {
        String string = this.prefs.getString("call_id", "");
        // A null from the cache is turned into an empty string, so callers never get null for the
        // call id.
        return string == null ? "" : string;
    }

    @Override
    public int getDispatchingPausedCount() {
        // Paused counters start at 1 when never written, the same value updateCallId in
        // SuspendCallStateStore resets them to.
        return this.prefs.getInt("dispatching_paused_count", 1);
    }

    @Override
    public FareRangeInfoDto getFareRangeInfo() {
        String string = this.prefs.getString("fare_range_info", null);
        if (string == null) {
            return null;
        }
        Json format = this.json;
        format.getSerializersModule();
        // Decoded with a nullable serializer; malformed stored JSON makes decodeFromString throw,
        // and nothing here catches it.
        return format.decodeFromString(BuiltinSerializersKt.getNullable(FareRangeInfoDto.Companion.serializer()), string);
    }

    @Override
    public boolean getHasNewMessage() {
        return this.prefs.getBoolean("has_new_message", false);
    }

    @Override
    public String getLastMessage() {
        String string = this.prefs.getString("last_message", "");
        return string == null ? "" : string;
    }

    @Override
    public String getPendingDispatchedAutoRetryCallId() {
        // There is no empty-string fallback here: the default is null, so absence stays visible to
        // callers.
        return this.prefs.getString("need_show_autoretry_call_completed", null);
    }

    @Override
    public int getRidingPausedCount() {
        return this.prefs.getInt("riding_paused_count", 1);
    }

    @Override
    public int getWaitingPausedCount() {
        return this.prefs.getInt("waiting_paused_count", 1);
    }

    @Override
    public boolean isNeedToShowDispatchedGuide() {
        // Defaults to true, so a call with no stored flag shows the dispatched guide.
        return this.prefs.getBoolean("show_dispatched_guide", true);
    }

    @Override
    public void setCallId(String callId) {
        Intrinsics.checkNotNullParameter(callId, "newVal");
        this.prefs.putString("call_id", callId);
    }

    @Override
    public void setDispatchingPausedCount(int pausedCount) {
        this.prefs.putInt("dispatching_paused_count", pausedCount);
    }

    @Override
    public void setFareRangeInfo(FareRangeInfoDto fareRangeInfoDto) {
        // Null removes the key instead of storing a JSON null, so getFareRangeInfo then takes its
        // early null return without decoding.
        if (fareRangeInfoDto == null) {
            this.prefs.remove("fare_range_info");
            return;
        }
        PrefsCache prefsCache = this.prefs;
        Json format = this.json;
        format.getSerializersModule();
        prefsCache.putString("fare_range_info", format.encodeToString(FareRangeInfoDto.Companion.serializer(), fareRangeInfoDto));
    }

    @Override
    public void setHasNewMessage(boolean hasNewMessage) {
        this.prefs.putBoolean("has_new_message", hasNewMessage);
    }

    @Override
    public void setLastMessage(String lastMessage) {
        Intrinsics.checkNotNullParameter(lastMessage, "newVal");
        this.prefs.putString("last_message", lastMessage);
    }

    @Override
    public void setNeedToShowDispatchedGuide(boolean needToShowDispatchedGuide) {
        this.prefs.putBoolean("show_dispatched_guide", needToShowDispatchedGuide);
    }

    @Override
    public void setPendingDispatchedAutoRetryCallId(String callId) {
        this.prefs.putString("need_show_autoretry_call_completed", callId);
    }

    @Override
    public void setRidingPausedCount(int pausedCount) {
        this.prefs.putInt("riding_paused_count", pausedCount);
    }

    @Override
    public void setWaitingPausedCount(int pausedCount) {
        this.prefs.putInt("waiting_paused_count", pausedCount);
    }

    /**
     * Holds no members; the constructor taking a DefaultConstructorMarker only delegates to the
     * private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
