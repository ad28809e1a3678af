/*
 * Implements LocalUserStore on top of a UserPreferences object, using ModelMapper to convert
 * between domain models and the DTOs it stores. Most methods are plain get/set pairs, but a few
 * read-side methods also change state: the rating-dialog call is cleared once read, the tutorial
 * flag is set to true once read, and the promotion splash date is loaded from PromotionStore and
 * cached when missing. setOwner handles a change of user. When the stored id differs from the
 * incoming one, clear() wipes preferences, call state and location history before the new owner is
 * written, and the push token is refreshed afterwards.
 */
package app.session

import app.core.CrashlyticsManager
import app.mapper.ModelMapper
import app.model3.Call
import app.model3.EventPopupInfo
import app.model3.Owner
import java.time.Duration
import java.time.Instant
import wheel.api.CallStateStore
import wheel.api.LocalUserStore
import wheel.api.LocationHistoryApi
import wheel.api.PromotionStore
import wheel.api.PushTokenApi

@Suppress("TooManyFunctions")
class CacheRepository(
    private val storage: UserPreferences,
    private val propertiesRepository: PromotionStore,
    private val onGoingCallRepository: CallStateStore,
    private val locationItemRepository: LocationHistoryApi,
    private val instanceIdRepository: PushTokenApi,
    private val crashlyticsManager: CrashlyticsManager,
) : LocalUserStore {

    override fun getUserId(): String? = storage.userId

    override fun getPromotionSplashDue(): Instant? {
        // The stored date is used first. PromotionStore is asked only when it is null, and its
        // answer is written back. If the store also returns null, nothing is cached and the next
        // call asks it again.
        return storage.promotionSplashDue ?: propertiesRepository.getPromotionSplashDue().also {
            storage.promotionSplashDue = it
        }
    }

    override suspend fun setPromotionSplashDue(promotionSplashDue: Instant) {
        storage.promotionSplashDue = promotionSplashDue
    }

    override suspend fun updateSavedNoticeDate() {
        storage.latestNoticeDate = Instant.now()
    }

    override suspend fun getSavedNoticeDate(): Instant? {
        return storage.latestNoticeDate
    }

    override suspend fun getPreventShowEventUrlFromLocalUser(): EventPopupInfo? {
        return storage.preventShowEventUrl?.let {
            ModelMapper.toEventPopupInfo(it)
        }
    }

    override suspend fun setPreventShowEventUrl(eventPopupInfo: EventPopupInfo?) {
        storage.preventShowEventUrl = eventPopupInfo?.let {
            ModelMapper.toEventPopupInfoDto(it)
        }
    }

    override suspend fun getLastestSeenCouponDate(): Instant? {
        return storage.latestSeenCouponDate
    }

    override suspend fun updateLastSeenLocalUserCouponDate() {
        val now = Instant.now()
        storage.latestSeenCouponDate = now
    }

    override suspend fun setOwner(owner: Owner) {
        val ownerDto = ModelMapper.toOwnerDto(owner)
        // A different user logs in: wipe the cached data of the previous one
        val needClear = storage.owner.id != ownerDto.id ||
                (storage.userId != null && storage.userId != ownerDto.id)

        // needClear is true if either the stored owner's id or the separately kept userId differs
        // from the new id. A null userId on its own never triggers a clear. For example, a stored
        // owner id "a", a null userId and an incoming id "a" give false, so nothing is wiped.
        if (needClear) {
            clear()
        }

        // These writes come after clear(), so the new owner and userId survive the wipe instead of
        // being erased by it.
        storage.owner = ownerDto
        storage.userId = ownerDto.id
        // The crash user info is built from the DTO that was just stored, converted back to an
        // Owner, so it matches what storage holds.
        crashlyticsManager.setUserInfo(ModelMapper.toCrashlyticsUserModel(ModelMapper.toOwner(ownerDto)))
        if (needClear) {
            // The push token is refreshed only when the user changed, and only after the new
            // userId has been saved.
            instanceIdRepository.updateInstanceId()
        }
    }

    override suspend fun getOwner(): Owner {
        return ModelMapper.toOwner(storage.owner)
    }

    override suspend fun updateOwner(block: (Owner) -> Unit) {
        val owner = getOwner()
        // The block mutates the Owner in place. setOwner then persists it, and if the block
        // changes the id, setOwner wipes the cache as for a new user.
        block(owner)
        setOwner(owner)
    }

    override suspend fun setNeedShowVerticalNotificationPermissionDialog(
        needShowPermission: Boolean,
    ) {
        storage.needShowVerticalNotificationPermissionDialog = needShowPermission
    }

    override suspend fun needShowVerticalNotificationPermissionDialog(): Boolean {
        return storage.needShowVerticalNotificationPermissionDialog
    }

    override suspend fun setNoShowAgainUserNumberWarn(isChecked: Boolean) {
        storage.isNoShowAgainUserNumberWarn = isChecked
    }

    override suspend fun isNoShowAgainUserNumberWarn(): Boolean {
        return storage.isNoShowAgainUserNumberWarn
    }

    override suspend fun isNeedToShowEvent(eventUrl: String?): Boolean {
        // With no stored popup info, every event is shown.
        val eventPopupInfo = storage.preventShowEventUrl ?: return true
        // Example: stored url "x", no-show-again false, preventDate 10:00. For url "x" the result
        // is false at 09:59 and at 10:00, and true at 10:01. Any other url always gives true.
        val now = Instant.now()
        // The popup is hidden when the URL matches and either "no show again" is set or now is at
        // or before preventDate. At exactly preventDate it stays hidden.
        return !(eventUrl == eventPopupInfo.eventUrl && (eventPopupInfo.isNoShowAgain || !now.isAfter(
            eventPopupInfo.preventDate
        )))
    }

    override suspend fun getPushEventState(): Boolean = storage.pushEventState

    override suspend fun setPushEventState(pushEvent: Boolean) {
        storage.pushEventState = pushEvent
    }

    override suspend fun getNightPushEventState(): Boolean = storage.nightPushEventState

    override suspend fun setNightPushEventState(nightPushEvent: Boolean) {
        storage.nightPushEventState = nightPushEvent
    }

    override suspend fun getMarketingPushEventState(): Boolean =
        storage.marketingPushEventState

    override suspend fun setMarketingPushEventState(marketingPushEvent: Boolean) {
        storage.marketingPushEventState = marketingPushEvent
    }

    override suspend fun getShownHomeMembershipDialogTime(): Long =
        storage.shownHomeMembershipDialogTime

    override suspend fun setShownHomeMembershipDialog(time: Long) {
        storage.shownHomeMembershipDialogTime = time
    }

    override suspend fun getShouldDisplayPlayStoreReviewPopup(): Boolean =
        storage.shouldDisplayPlayStoreReviewPopup

    override suspend fun setShouldDisplayPlayStoreReviewPopup(value: Boolean) {
        storage.shouldDisplayPlayStoreReviewPopup = value
    }

    // The pending call is handed out only once
    override suspend fun getNeedShowRatingDialog(): Call? {
        val callDto = storage.needShowRatingDialog
        val call = callDto?.let { ModelMapper.toCall(it) }
        // The stored call is cleared even when it was already null, so a second call returns null
        // until setNeedShowRatingDialog stores another.
        storage.needShowRatingDialog = null
        return call
    }

    override suspend fun setNeedShowRatingDialog(call: Call?) {
        storage.needShowRatingDialog = call?.let { ModelMapper.toCallDto(it) }
    }

    override suspend fun setDriverWaitLastAlarmTime(time: Duration?) {
        storage.driverWaitLastAlarmTime = time
    }

    override suspend fun getDriverWaitLastAlarmTime(): Duration? {
        return storage.driverWaitLastAlarmTime
    }

    override suspend fun isLastCallOfflinePlayment(): Boolean {
        return storage.isLastCallOfflinePayment
    }

    override suspend fun getShouldDisplayTutorialFrequentMessage(): Boolean {
        val result = storage.shouldDisplayTutorialFrequentMessage
        // The stored value is returned once, and the flag is then forced to true, so every later
        // call returns true.
        storage.shouldDisplayTutorialFrequentMessage = true
        return result
    }

    override suspend fun getCarNumber(): Int {
        return storage.carNumber
    }

    override suspend fun setCarNumber(carNumber: Int) {
        storage.carNumber = carNumber
    }

    override suspend fun updateLastCallOfflinePayment(result: Boolean) {
        storage.isLastCallOfflinePayment = result
    }

    override suspend fun setPinCodeExist(pinCodeExist: Boolean) {
        // The owner DTO is changed and then assigned back, so the change is saved through the
        // storage setter rather than left only on the object in memory.
        val ownerDto = storage.owner
        ownerDto.pinCodeExisted = pinCodeExist
        storage.owner = ownerDto
    }

    override suspend fun setRatingDriverCallId(callId: String?) {
        storage.ratingDriverCallId = callId
    }

    override suspend fun clear() {
        // Preferences, ongoing-call state and location history are all wiped here, and crash
        // reporting loses its user info last.
        storage.clear()
        onGoingCallRepository.clear()
        locationItemRepository.deleteAll()
        crashlyticsManager.setUserInfo(null)
    }

    override suspend fun setAdid(adid: String?, limitAdTrackingEnabled: Boolean) {
        // Both values are always written together, so a null adid is stored as null rather than
        // keeping the old one.
        storage.adid = adid
        storage.isLimitAdTrackingEnabled = limitAdTrackingEnabled
    }
}
