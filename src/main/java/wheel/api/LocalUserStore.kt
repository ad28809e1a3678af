/*
 * Keeps device-side user data: the owner profile, car number, push opt-ins, dialog and popup
 * flags, notice and coupon dates, driver-wait alarm time, the call awaiting a rating, the
 * advertising id and the promotion splash due time.
 */
package wheel.api

import java.time.Duration
import java.time.Instant

import app.model3.Call
import app.model3.EventPopupInfo
import app.model3.Owner

/**
 * Mostly suspending getters and setters. getPromotionSplashDue and getUserId are plain calls.
 */
interface LocalUserStore {

    suspend fun clear()

    suspend fun getCarNumber(): Int

    suspend fun getDriverWaitLastAlarmTime(): Duration?

    suspend fun getLastestSeenCouponDate(): Instant?

    suspend fun getMarketingPushEventState(): Boolean

    /**
     * Reads back what setNeedShowRatingDialog stored, a Call or null.
     */
    suspend fun getNeedShowRatingDialog(): Call?

    suspend fun getNightPushEventState(): Boolean

    suspend fun getOwner(): Owner

    /**
     * Paired with setPreventShowEventUrl, despite the different name.
     */
    suspend fun getPreventShowEventUrlFromLocalUser(): EventPopupInfo?

    /**
     * A plain read, while setPromotionSplashDue has to suspend.
     */
    fun getPromotionSplashDue(): Instant?

    suspend fun getPushEventState(): Boolean

    suspend fun getSavedNoticeDate(): Instant?

    suspend fun getShouldDisplayPlayStoreReviewPopup(): Boolean

    suspend fun getShouldDisplayTutorialFrequentMessage(): Boolean

    /**
     * A Long whose unit is whatever callers pass to setShownHomeMembershipDialog.
     */
    suspend fun getShownHomeMembershipDialogTime(): Long

    fun getUserId(): String?

    suspend fun isLastCallOfflinePlayment(): Boolean

    suspend fun isNeedToShowEvent(eventUrl: String?): Boolean

    suspend fun isNoShowAgainUserNumberWarn(): Boolean

    suspend fun needShowVerticalNotificationPermissionDialog(): Boolean

    /**
     * The id may be null, but the limit-ad-tracking flag is always given.
     */
    suspend fun setAdid(adid: String?, limitAdTrackingEnabled: Boolean)

    suspend fun setCarNumber(carNumber: Int)

    suspend fun setDriverWaitLastAlarmTime(time: Duration?)

    suspend fun setMarketingPushEventState(marketingPushEvent: Boolean)

    suspend fun setNeedShowRatingDialog(call: Call?)

    suspend fun setNeedShowVerticalNotificationPermissionDialog(needShowPermission: Boolean)

    suspend fun setNightPushEventState(nightPushEvent: Boolean)

    suspend fun setNoShowAgainUserNumberWarn(isChecked: Boolean)

    suspend fun setOwner(owner: Owner)

    suspend fun setPinCodeExist(pinCodeExist: Boolean)

    suspend fun setPreventShowEventUrl(eventPopupInfo: EventPopupInfo?)

    /**
     * Takes a non-null Instant, so no setter here stores null, though getPromotionSplashDue still
     * returns a nullable value.
     */
    suspend fun setPromotionSplashDue(promotionSplashDue: Instant)

    suspend fun setPushEventState(pushEvent: Boolean)

    suspend fun setRatingDriverCallId(callId: String?)

    suspend fun setShouldDisplayPlayStoreReviewPopup(value: Boolean)

    suspend fun setShownHomeMembershipDialog(time: Long)

    suspend fun updateLastCallOfflinePayment(result: Boolean)

    /**
     * Takes no value, so the implementation chooses the date it records; updateSavedNoticeDate
     * works the same way.
     */
    suspend fun updateLastSeenLocalUserCouponDate()

    /**
     * The block returns Unit, so any change must be made by mutating the Owner it receives, not by
     * returning a new one.
     */
    suspend fun updateOwner(block: (Owner) -> Unit)

    suspend fun updateSavedNoticeDate()
}
