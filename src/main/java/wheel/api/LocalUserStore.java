package wheel.api;

import kotlin.Unit;

import java.time.Duration;
import java.time.Instant;

import app.model3.Call;
import app.model3.EventPopupInfo;
import app.model3.Owner;

import kotlin.coroutines.Continuation;

/**
 * Mostly suspending getters and setters. getPromotionSplashDue and getUserId are plain calls and
 * return without a continuation.
 */
public interface LocalUserStore {

    Object clear(Continuation<? super Unit> continuation);

    Object getCarNumber(Continuation<? super Integer> continuation);

    /**
     * Kept as a Duration, not an Instant like the other stored times.
     */
    Object getDriverWaitLastAlarmTime(Continuation<? super Duration> continuation);

    Object getLastestSeenCouponDate(Continuation<? super Instant> continuation);

    Object getMarketingPushEventState(Continuation<? super Boolean> continuation);

    /**
     * Resolves to a whole Call, and its setter takes one too. setRatingDriverCallId takes only an
     * id.
     */
    Object getNeedShowRatingDialog(Continuation<? super Call> continuation);

    Object getNightPushEventState(Continuation<? super Boolean> continuation);

    Object getOwner(Continuation<? super Owner> continuation);

    /**
     * Uses the same EventPopupInfo type that setPreventShowEventUrl takes.
     */
    Object getPreventShowEventUrlFromLocalUser(Continuation<? super EventPopupInfo> continuation);

    /**
     * A synchronous read, while setPromotionSplashDue has to suspend.
     */
    Instant getPromotionSplashDue();

    Object getPushEventState(Continuation<? super Boolean> continuation);

    Object getSavedNoticeDate(Continuation<? super Instant> continuation);

    Object getShouldDisplayPlayStoreReviewPopup(Continuation<? super Boolean> continuation);

    Object getShouldDisplayTutorialFrequentMessage(Continuation<? super Boolean> continuation);

    /**
     * A raw long, unlike the Instant and Duration values elsewhere in this store.
     */
    Object getShownHomeMembershipDialogTime(Continuation<? super Long> continuation);

    String getUserId();

    Object isLastCallOfflinePlayment(Continuation<? super Boolean> continuation);

    Object isNeedToShowEvent(String eventId, Continuation<? super Boolean> continuation);

    Object isNoShowAgainUserNumberWarn(Continuation<? super Boolean> continuation);

    Object needShowVerticalNotificationPermissionDialog(Continuation<? super Boolean> continuation);

    /**
     * The adid and its trackingLimited flag are set together in one call.
     */
    Object setAdid(String adid, boolean trackingLimited, Continuation<? super Unit> continuation);

    Object setCarNumber(int carNumber, Continuation<? super Unit> continuation);

    Object setDriverWaitLastAlarmTime(Duration time, Continuation<? super Unit> continuation);

    Object setMarketingPushEventState(boolean enabled, Continuation<? super Unit> continuation);

    Object setNeedShowRatingDialog(Call call, Continuation<? super Unit> continuation);

    Object setNeedShowVerticalNotificationPermissionDialog(boolean show, Continuation<? super Unit> continuation);

    Object setNightPushEventState(boolean enabled, Continuation<? super Unit> continuation);

    Object setNoShowAgainUserNumberWarn(boolean noShowAgain, Continuation<? super Unit> continuation);

    Object setOwner(Owner owner, Continuation<? super Unit> continuation);

    /**
     * Only a setter exists here for the pin code flag, with no matching getter.
     */
    Object setPinCodeExist(boolean exists, Continuation<? super Unit> continuation);

    Object setPreventShowEventUrl(EventPopupInfo eventPopupInfo, Continuation<? super Unit> continuation);

    Object setPromotionSplashDue(Instant due, Continuation<? super Unit> continuation);

    Object setPushEventState(boolean enabled, Continuation<? super Unit> continuation);

    Object setRatingDriverCallId(String callId, Continuation<? super Unit> continuation);

    Object setShouldDisplayPlayStoreReviewPopup(boolean shouldDisplay, Continuation<? super Unit> continuation);

    /**
     * Takes the same raw long time that getShownHomeMembershipDialogTime returns.
     */
    Object setShownHomeMembershipDialog(long time, Continuation<? super Unit> continuation);

    Object updateLastCallOfflinePayment(boolean offline, Continuation<? super Unit> continuation);

    /**
     * Takes no date, so the value stored is chosen by the implementation.
     */
    Object updateLastSeenLocalUserCouponDate(Continuation<? super Unit> continuation);

    Object updateOwner(h9.l_2 transform, Continuation<? super Unit> continuation);

    /**
     * Like updateLastSeenLocalUserCouponDate, it takes no date argument.
     */
    Object updateSavedNoticeDate(Continuation<? super Unit> continuation);
}
