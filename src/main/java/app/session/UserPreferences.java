/*
 * Declares the per-user settings contract, mostly as getter and setter pairs. It covers identity
 * and ad-tracking values, notice, coupon and rating timestamps, push and dialog flags, the cached
 * owner and the promotion splash due time. UserPreferencesImpl stores them in a PrefsCache, with
 * times kept as milliseconds.
 */
package app.session;

import org.jetbrains.annotations.Nullable;

import wheel.data.dto.EventPopupInfoDto;
import wheel.data.dto.OwnerDto;
import wheel.data.dto.CallDto;

import java.time.Duration;
import java.time.Instant;

public interface UserPreferences {
    String getUserId();
    void setUserId(String uuid);

    String getAdid();
    void setAdid(String adid);

    boolean isLimitAdTrackingEnabled();
    void setLimitAdTrackingEnabled(boolean enabled);

    int getCarNumber();
    void setCarNumber(int number);

    Duration getDriverWaitLastAlarmTime();
    void setDriverWaitLastAlarmTime(Duration time);

    Instant getLatestNoticeDate();
    void setLatestNoticeDate(Instant time);

    Instant getLatestSeenCouponDate();
    void setLatestSeenCouponDate(Instant time);

    boolean getMarketingPushEventState();
    void setMarketingPushEventState(boolean state);

    boolean getPushEventState();
    void setPushEventState(boolean state);

    /**
     * Takes and returns a whole CallDto rather than a flag; UserPreferencesImpl stores it as JSON
     * and can return null.
     */
    CallDto getNeedShowRatingDialog();
    void setNeedShowRatingDialog(CallDto callDto);

    boolean getNeedShowVerticalNotificationPermissionDialog();
    void setNeedShowVerticalNotificationPermissionDialog(boolean state);

    boolean getNightPushEventState();
    void setNightPushEventState(boolean state);

    EventPopupInfoDto getPreventShowEventUrl();
    void setPreventShowEventUrl(EventPopupInfoDto eventInfoDto);

    String getRatingDriverCallId();
    void setRatingDriverCallId(String callId);

    Instant getRatingDriverDate();
    void setRatingDriverDate(Instant time);

    boolean getShouldDisplayTutorialFrequentMessage();
    void setShouldDisplayTutorialFrequentMessage(boolean tutorialFrequentMessage);

    boolean getShouldDisplayPlayStoreReviewPopup();
    void setShouldDisplayPlayStoreReviewPopup(boolean shouldDisplay);

    long getShownHomeMembershipDialogTime();
    void setShownHomeMembershipDialogTime(long timestamp);

    boolean isNoShowAgainUserNumberWarn();
    void setNoShowAgainUserNumberWarn(boolean value);

    /**
     * This is read-only: in UserPreferencesImpl the status comes from the owner returned by
     * getOwner, so it changes through setOwner.
     */
    String getStatus();

    OwnerDto getOwner();
    void setOwner(OwnerDto owner);

    boolean isLastCallOfflinePayment();
    void setLastCallOfflinePayment(boolean lastCallOfflinePayment);

    /**
     * Null means no due time; UserPreferencesImpl encodes that as -1 in storage.
     */
    @Nullable
    Instant getPromotionSplashDue();
    void setPromotionSplashDue(@Nullable Instant due);

    /**
     * In UserPreferencesImpl this also resets the in-memory owner to the empty owner.
     */
    void clear();
}
