/*
 * Stores user settings in a PrefsCache named "localuser" behind the UserPreferences interface.
 * Booleans, ints, strings and longs go through small read/write helpers under fixed keys. Instants
 * and Durations are kept as milliseconds, and CallDto, EventPopupInfoDto and OwnerDto are kept as
 * JSON strings through the injected Json. The owner is also cached in memory: getOwner loads it
 * once from storage, setOwner updates the cache and persists any owner other than the empty one,
 * and clear wipes storage and resets the cache to the empty owner.
 */
package app.session;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.json.Json;

import android.content.Context;

import app.device.PrefsCache;

import wheel.data.dto.EventPopupInfoDto;
import wheel.data.dto.OwnerDto;
import wheel.data.dto.CallDto;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

public final class UserPreferencesImpl implements UserPreferences {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final Context context;
    private final Json json;
    private final PrefsCache prefs;
    /**
     * This is the in-memory owner; it starts as the empty owner and is replaced from storage on
     * the first getOwner call.
     */
    private OwnerDto owner = OwnerDto.Companion.getEmptyOwner();
    /**
     * Set once getOwner has loaded from storage. clear() leaves it as it is, so after clear a
     * loaded instance keeps returning the empty owner without reading storage again.
     */
    private boolean ownerLoaded;

    public UserPreferencesImpl(Json json, Context context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(context, "context");
        this.json = json;
        this.context = context;
        this.prefs = new PrefsCache("localuser", context);
    }

    /**
     * The read/write helpers below are thin wrappers over the cache that most typed accessors go
     * through; each caller supplies the fallback value.
     */
    private final boolean readBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    // Falls back to the empty owner when nothing is stored or decoding fails
    private final OwnerDto loadOwner() {
        OwnerDto ownerDto;
        // The catch takes any Throwable, so a decode error from stored JSON never escapes
        // getOwner.
        try {
            String string = this.prefs.getString("owner", "");
            // A null from the cache returns before any decoding is attempted.
            if (string == null) {
                return OwnerDto.Companion.getEmptyOwner();
            }
            Json format = this.json;
            format.getSerializersModule();
            ownerDto = format.decodeFromString(OwnerDto.Companion.serializer(), string);
            if (ownerDto == null) {
                return OwnerDto.Companion.getEmptyOwner();
            }
            return ownerDto;
        } catch (Throwable e) {
            return OwnerDto.Companion.getEmptyOwner();
        }
    }

    private final int readInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    private final long readLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    private final String readString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    private final void writeBoolean(String key, boolean value) {
        this.prefs.putBoolean(key, value);
    }

    private final void writeInt(String key, int value) {
        this.prefs.putInt(key, value);
    }

    private final void writeLong(String key, long value) {
        this.prefs.putLong(key, value);
    }

    private final void writeString(String key, String value) {
        this.prefs.putString(key, value);
    }

    @Override
    public void clear() {
        // Storage is wiped first. setOwner with the empty owner then only updates the in-memory
        // field, because the empty owner is never written.
        this.prefs.clear();
        setOwner(OwnerDto.Companion.getEmptyOwner());
    }

    @Override
    public String getAdid() {
        return readString("user_ADID", null);
    }

    @Override
    public int getCarNumber() {
        return readInt("car_number", 0);
    }

    @Override
    public Duration getDriverWaitLastAlarmTime() {
        // An unset value reads as 0 ms, that is, Duration.ZERO.
        Duration of = Duration.of(readLong("pref_driver_wait_last_alarm_time", 0), ChronoUnit.MILLIS);
        Intrinsics.checkNotNullExpressionValue(of, "of(...)");
        return of;
    }

    @Override
    public Instant getLatestNoticeDate() {
        // An unset date reads as the epoch itself, since the fallback is 0 ms.
        Instant ofEpochMilli = Instant.ofEpochMilli(readLong("pre_notice_date", 0));
        Intrinsics.checkNotNullExpressionValue(ofEpochMilli, "ofEpochMilli(...)");
        return ofEpochMilli;
    }

    @Override
    public Instant getLatestSeenCouponDate() {
        Instant ofEpochMilli = Instant.ofEpochMilli(readLong("pre_seen_coupon_date", 0));
        Intrinsics.checkNotNullExpressionValue(ofEpochMilli, "ofEpochMilli(...)");
        return ofEpochMilli;
    }

    @Override
    public boolean getMarketingPushEventState() {
        return readBoolean("pre_marketing_push_event", false);
    }

    @Override
    public CallDto getNeedShowRatingDialog() {
        String readString = readString("key_need_show_rating_dialog", null);
        if (readString != null) {
            Json format = this.json;
            format.getSerializersModule();
            // Decoded with a nullable serializer, so a stored JSON null (what the setter writes
            // for a null CallDto) comes back as null, as does an absent key.
            return format.decodeFromString(BuiltinSerializersKt.getNullable(CallDto.Companion.serializer()), readString);
        }
        return null;
    }

    @Override
    public boolean getNeedShowVerticalNotificationPermissionDialog() {
        // Defaults to true, unlike the other boolean flags in this class, which default to false.
        return readBoolean("key_need_show_notification_permission_vertical_dialog", true);
    }

    @Override
    public boolean getNightPushEventState() {
        return readBoolean("pre_night_push_event", false);
    }

    @Override
    public OwnerDto getOwner() {
        if (!this.ownerLoaded) {
            // setOwner(loadOwner()) also writes the loaded owner back to storage when it is not
            // the empty owner.
            setOwner(loadOwner());
            // The flag is set even when loading fell back to the empty owner, so a failed load is
            // not retried.
            this.ownerLoaded = true;
        }
        return this.owner;
    }

    @Override
    public EventPopupInfoDto getPreventShowEventUrl() {
        String readString = readString("event_popup_url", null);
        if (readString != null) {
            Json format = this.json;
            format.getSerializersModule();
            // A nullable serializer is used here, although the setter removes the key on null
            // instead of writing a JSON null.
            return format.decodeFromString(BuiltinSerializersKt.getNullable(EventPopupInfoDto.Companion.serializer()), readString);
        }
        return null;
    }

    @Override
    public Instant getPromotionSplashDue() {
        long readLong = readLong("pref_key_promotion_splash_due", -1);
        // -1 marks "no due time", and any negative value reads as null, so only instants at or
        // after the epoch round-trip. For example, a stored 1000 gives the instant 1000 ms after
        // the epoch.
        if (readLong < 0) {
            return null;
        }
        return Instant.ofEpochMilli(readLong);
    }

    @Override
    public boolean getPushEventState() {
        return readBoolean("pre_push_event", false);
    }

    @Override
    public String getRatingDriverCallId() {
        return readString("rating_calllID", null);
    }

    @Override
    public Instant getRatingDriverDate() {
        // The fallback is -1, so a date that was never set reads as one millisecond before the
        // epoch rather than null.
        Instant ofEpochMilli = Instant.ofEpochMilli(readLong("rating_date", -1));
        Intrinsics.checkNotNullExpressionValue(ofEpochMilli, "ofEpochMilli(...)");
        return ofEpochMilli;
    }

    @Override
    public boolean getShouldDisplayPlayStoreReviewPopup() {
        return readBoolean("pref_should_display_play_store_review_popup", false);
    }

    @Override
    public boolean getShouldDisplayTutorialFrequentMessage() {
        return readBoolean("pref_should_display_tutorial_frequent_message", false);
    }

    @Override
    public long getShownHomeMembershipDialogTime() {
        return readLong("pref_shown_home_membership_dialog", 0);
    }

    @Override
    public String getStatus() {
        // Goes through getOwner, so the first status read may load and decode the owner.
        return getOwner().getStatus();
    }

    @Override
    public String getUserId() {
        return readString("pref_local_user_id", null);
    }

    @Override
    public boolean isLastCallOfflinePayment() {
        return readBoolean("pref_is_last_call_offline_payment", false);
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return readBoolean("pref_key_limit_ad_tracking_enable", false);
    }

    @Override
    public boolean isNoShowAgainUserNumberWarn() {
        return readBoolean("key_no_show_again_user_number_warn", false);
    }

    @Override
    public void setAdid(String adid) {
        writeString("user_ADID", adid);
    }

    @Override
    public void setCarNumber(int number) {
        writeInt("car_number", number);
    }

    @Override
    public void setDriverWaitLastAlarmTime(Duration duration) {
        Intrinsics.checkNotNullParameter(duration, "duration");
        // toMillis drops sub-millisecond precision; for example, 1.5 ms is stored as 1.
        writeLong("pref_driver_wait_last_alarm_time", duration.toMillis());
    }

    @Override
    public void setLastCallOfflinePayment(boolean lastCallOfflinePayment) {
        writeBoolean("pref_is_last_call_offline_payment", lastCallOfflinePayment);
    }

    @Override
    public void setLatestNoticeDate(Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "time");
        // Stored as epoch milliseconds; toEpochMilli throws ArithmeticException for instants
        // outside the long millisecond range.
        writeLong("pre_notice_date", instant.toEpochMilli());
    }

    @Override
    public void setLatestSeenCouponDate(Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "time");
        writeLong("pre_seen_coupon_date", instant.toEpochMilli());
    }

    @Override
    public void setLimitAdTrackingEnabled(boolean enabled) {
        writeBoolean("pref_key_limit_ad_tracking_enable", enabled);
    }

    @Override
    public void setMarketingPushEventState(boolean state) {
        writeBoolean("pre_marketing_push_event", state);
    }

    @Override
    public void setNeedShowRatingDialog(CallDto callDto) {
        Json format = this.json;
        format.getSerializersModule();
        // A null callDto is encoded by the nullable serializer as a JSON null value and stored,
        // rather than the key being removed.
        writeString("key_need_show_rating_dialog", format.encodeToString(BuiltinSerializersKt.getNullable(CallDto.Companion.serializer()), callDto));
    }

    @Override
    public void setNeedShowVerticalNotificationPermissionDialog(boolean state) {
        writeBoolean("key_need_show_notification_permission_vertical_dialog", state);
    }

    @Override
    public void setNightPushEventState(boolean state) {
        writeBoolean("pre_night_push_event", state);
    }

    @Override
    public void setNoShowAgainUserNumberWarn(boolean value) {
        writeBoolean("key_no_show_again_user_number_warn", value);
    }

    @Override
    public void setOwner(OwnerDto ownerDto) {
        Intrinsics.checkNotNullParameter(ownerDto, "value");
        // The in-memory field is updated before the equality check, so even the empty owner
        // becomes the cached value.
        this.owner = ownerDto;
        OwnerDto.Companion companion = OwnerDto.Companion;
        // The empty owner is kept in memory only
        if (!Intrinsics.areEqual((Object) ownerDto, (Object) companion.getEmptyOwner())) {
            PrefsCache prefsCache = this.prefs;
            Json format = this.json;
            format.getSerializersModule();
            // Encoded with the non-null OwnerDto serializer, the same one loadOwner decodes with.
            prefsCache.putString("owner", format.encodeToString(companion.serializer(), ownerDto));
        }
    }

    @Override
    public void setPreventShowEventUrl(EventPopupInfoDto eventPopupInfoDto) {
        // Null removes the key, so the getter then returns null without decoding.
        if (eventPopupInfoDto == null) {
            this.prefs.remove("event_popup_url");
            return;
        }
        Json format = this.json;
        format.getSerializersModule();
        writeString("event_popup_url", format.encodeToString(EventPopupInfoDto.Companion.serializer(), eventPopupInfoDto));
    }

    @Override
    public void setPromotionSplashDue(Instant instant) {
        // Null is written as -1, the sentinel that getPromotionSplashDue maps back to null.
        writeLong("pref_key_promotion_splash_due", instant != null ? instant.toEpochMilli() : -1);
    }

    @Override
    public void setPushEventState(boolean state) {
        writeBoolean("pre_push_event", state);
    }

    @Override
    public void setRatingDriverCallId(String callId) {
        writeString("rating_calllID", callId);
        // Saving a call id also stamps the current time as the rating date, so the two are written
        // together; calling setRatingDriverDate alone changes only the date.
        Instant now = Instant.now();
        Intrinsics.checkNotNullExpressionValue(now, "now(...)");
        setRatingDriverDate(now);
    }

    @Override
    public void setRatingDriverDate(Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "time");
        writeLong("rating_date", instant.toEpochMilli());
    }

    @Override
    public void setShouldDisplayPlayStoreReviewPopup(boolean shouldDisplay) {
        writeBoolean("pref_should_display_play_store_review_popup", shouldDisplay);
    }

    @Override
    public void setShouldDisplayTutorialFrequentMessage(boolean tutorialFrequentMessage) {
        writeBoolean("pref_should_display_tutorial_frequent_message", tutorialFrequentMessage);
    }

    @Override
    public void setShownHomeMembershipDialogTime(long timestamp) {
        // Stored as the raw long with no unit conversion; the getter returns it unchanged and
        // defaults to 0.
        writeLong("pref_shown_home_membership_dialog", timestamp);
    }

    @Override
    public void setUserId(String uuid) {
        writeString("pref_local_user_id", uuid);
    }

    /**
     * Holds no members; the constructor taking a marker only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
