/*
 * Implements the user-account API by calling the remote user service, converting its responses to
 * domain models through mapper extensions, and copying selected results into local stores. Calls
 * that return the owner cache it in the local user store. Login, sign-in and user-info also
 * publish a NORMAL login state. Sign-out and log-out only publish SDK_LOGGED_OUT. Install-referral
 * data is read and written only in its own store, with no remote call. In every method the remote
 * call runs before any local user write, so a call that throws leaves the cached state unchanged.
 */
package app.data

import app.api.error.LoginState
import app.device.InstallRefStore
import app.mapper.toAgreement
import app.mapper.toAgreementContainer
import app.mapper.toAgreementDto
import app.mapper.toCarInfo
import app.mapper.toCoupon
import app.mapper.toEventPushState
import app.mapper.toFriend
import app.mapper.toFriendDto
import app.mapper.toIdentityAgreement
import app.mapper.toInstallRefInfo
import app.mapper.toInstallRefInfoDto
import app.mapper.toMembershipStatus
import app.mapper.toOwner
import app.mapper.toPayConnectToken
import app.mapper.toPromotionFriendList
import app.mapper.toRegisterCarInfoDto
import app.mapper.toTUserVerification
import app.mapper.toUnPaid
import app.mapper.toUserEncryptedId
import app.mapper.toVerificiation
import app.model3.CarInfo
import app.model3.AgreementContainer
import app.model3.Coupon
import app.model3.EventPushState
import app.model3.Friend
import app.model3.InstallRefInfo
import app.model3.Owner
import app.model3.PromotionFriendList
import app.model3.RegisterCarInfo
import app.model3.TUserVerification
import app.model3.UserEncryptedId
import app.model3.Verification
import app.core.CrashlyticsManager
import app.service.ServiceState
import app.core.ServiceStateManager
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.domain.model.IdentityAgreement
import com.kakao.wheel.domain.model.MembershipStatus
import com.kakao.wheel.domain.model.PayConnectToken
import com.kakao.wheel.domain.model.UnPaid
import wheel.api.CallStateStore
import wheel.api.LocalUserStore
import wheel.api.PromotionStore
import wheel.api.UserAccountApi

class UserRepositoryImpl(
    private val userDataSource: UserService,
    private val localUserRepository: LocalUserStore,
    private val installReferralStorage: InstallRefStore,
    private val propertiesRepository: PromotionStore,
    private val onGoingCallRepository: CallStateStore,
    private val serviceStateManager: ServiceStateManager,
    private val crashlyticsManager: CrashlyticsManager
) : UserAccountApi {

    /**
     * The owner is stored before NORMAL is published, so anything reacting to the state event
     * already finds the new owner in the local store.
     */
    override suspend fun login(): Owner {
        return userDataSource.login().toOwner().apply {
            localUserRepository.setOwner(this)
            serviceStateManager.setStateEvent(ServiceState(LoginState.NORMAL, null, null))
        }
    }

    override suspend fun signIn(phoneNumber: String, verificationCode: String): Owner {
        return userDataSource.signIn(phoneNumber, verificationCode).toOwner().apply {
            localUserRepository.setOwner(this)
            serviceStateManager.setStateEvent(ServiceState(LoginState.NORMAL, null, null))
        }
    }

    /**
     * Only publishes SDK_LOGGED_OUT. No remote call is made, and the cached owner is not cleared
     * here.
     */
    override suspend fun signOut(userId: String?) {
        serviceStateManager.setStateEvent(ServiceState(LoginState.SDK_LOGGED_OUT, null, null))
    }

    override suspend fun getUserInfo(): Owner {
        return userDataSource.getUserInfo().toOwner().apply {
            localUserRepository.setOwner(this)
            serviceStateManager.setStateEvent(ServiceState(LoginState.NORMAL, null, null))
        }
    }

    /**
     * The stored car count is the size of the fetched list, for example 3 for three cars and 0 for
     * an empty list.
     */
    override suspend fun getCarList(): List<CarInfo> {
        return userDataSource.getCarList().map { it.toCarInfo() }.apply {
            localUserRepository.setCarNumber(size)
        }
    }

    override suspend fun getPayConnectToken(): PayConnectToken {
        return userDataSource.getPayConnectToken().toPayConnectToken()
    }

    override suspend fun getUserEncryptedId(): UserEncryptedId {
        // With no cached user id, this returns an id holding null and skips the network call.
        val userId = localUserRepository.getUserId() ?: return UserEncryptedId(null)
        return userDataSource.getUserEncryptedId(userId).toUserEncryptedId()
    }

    override suspend fun getInstallRefInfo(): InstallRefInfo? {
        return installReferralStorage.installRefInfo?.toInstallRefInfo()
    }

    override suspend fun setInstallReferral(installRefInfo: InstallRefInfo?) {
        installReferralStorage.installRefInfo = installRefInfo?.toInstallRefInfoDto()
    }

    /**
     * The local count is decremented rather than refetched, for example 3 becomes 2. This runs
     * only after the remote delete returns.
     */
    override suspend fun deleteCar(carId: String) {
        userDataSource.deleteCar(carId)
        localUserRepository.setCarNumber(localUserRepository.getCarNumber().toInt() - 1)
    }

    override suspend fun registerCarInfo(carInfo: RegisterCarInfo) {
        userDataSource.registerCarInfo(carInfo.toRegisterCarInfoDto())
    }

    override suspend fun requestVerificationCode(phoneNumber: String) {
        userDataSource.requestVerificationCode(phoneNumber)
    }

    override suspend fun checkPincode(pinCode: String): Verification {
        return userDataSource.checkPinCode(pinCode).toVerificiation()
    }

    override suspend fun getUnpaid(): UnPaid? {
        return userDataSource.getUnpaid()?.toUnPaid()
    }

    override suspend fun getTUserVerification(): TUserVerification {
        return userDataSource.getTUserVerification().toTUserVerification()
    }

    /**
     * Cached ongoing-call state is cleared only after the payment call succeeds.
     */
    override suspend fun payUnPaidCall(unPaidId: String, cardId: String) {
        userDataSource.payUnPaidCall(unPaidId, cardId)
        onGoingCallRepository.clear()
    }

    override suspend fun getPromotionFriendList(): PromotionFriendList? {
        return userDataSource.getPromotionFriendList()?.toPromotionFriendList()
    }

    override suspend fun getAgreements(): AgreementContainer {
        return userDataSource.getAgreements().toAgreementContainer()
    }

    override suspend fun acceptAgreements(agreements: List<String>) {
        userDataSource.acceptAgreements(agreements)
    }

    /**
     * Promotion properties are loaded lazily on the first call, so the pay-agreement version can
     * be read without an earlier load.
     */
    override suspend fun acceptPayAgreement(): Owner {
        if (propertiesRepository.loaded.not()) propertiesRepository.load()
        val version = propertiesRepository.get().payAgreement.version
        return userDataSource.acceptPayAgreement(version).toOwner()
            .apply { localUserRepository.setOwner(this) }
    }

    override suspend fun getAllFriends(): List<Friend> {
        // A null response or a null list both yield an empty list.
        return userDataSource.getAllFriends()?.list?.map { it.toFriend() } ?: listOf()
    }

    override suspend fun transferCoupon(couponId: String, friend: Friend): Coupon {
        // When the cached owner has no name, a fixed default string is sent as the sender name.
        val userName = localUserRepository.getOwner().name ?: "유저"
        return userDataSource.transferCoupon(couponId, userName, friend.toFriendDto()).toCoupon()
    }

    override suspend fun setPinCode(currentPinCode: String?, newPinCode: String?) {
        userDataSource.setPinCode(currentPinCode, newPinCode)
        // A null new PIN means the PIN was removed. For example, setPinCode("1234", null) stores
        // false.
        val isPinCodeExist = newPinCode != null
        localUserRepository.setPinCodeExist(isPinCodeExist)
    }

    override suspend fun isSentRefInfoToKinsight(): Boolean {
        // Both conditions must hold: the flag alone returns false when no referral info is stored.
        return installReferralStorage.installRefInfo != null && installReferralStorage.isSentRefInfoToKinsight
    }

    override suspend fun setIsSentRefInfoToKinsight(sent: Boolean) {
        installReferralStorage.isSentRefInfoToKinsight = sent
    }

    override suspend fun getMembershipStatus(): MembershipStatus {
        return userDataSource.getMembershipStatus().toMembershipStatus()
    }

    override suspend fun getEventPushState(): EventPushState {
        // The accept flag is cached from the raw response before it is mapped.
        val eventPushState = userDataSource.getEventPushState()
        localUserRepository.setPushEventState(eventPushState.accept)
        return eventPushState.toEventPushState()
    }

    override suspend fun updateEventPushState(type: String, accept: Boolean) {
        userDataSource.updateEventPushState(type, accept)
        // Only the accept value is mirrored locally; the type is not stored.
        localUserRepository.setPushEventState(accept)
    }

    /**
     * Unlike acceptAgreements, this takes domain agreements, returns the updated owner and caches
     * it. It publishes no login state.
     */
    override suspend fun acceptAgreement(agreements: List<Agreement>): Owner {
        return userDataSource.acceptAgreement(
            agreements.map { it.toAgreementDto() }
        ).toOwner().apply {
            localUserRepository.setOwner(this)
        }
    }

    override suspend fun inviteFriend(friendIds: List<Long>) {
        userDataSource.inviteFriend(friendIds)
    }

    override suspend fun getUserIdentityAgreements(): List<IdentityAgreement> {
        return userDataSource.getUserIdentityAgreements()
            .map { it.toIdentityAgreement() }
    }

    override suspend fun getTermAgreements(): List<Agreement> {
        return userDataSource.getTermAgreements()
            .map { it.toAgreement() }
    }

    /**
     * Records a crash-reporting event before publishing SDK_LOGGED_OUT, which signOut does not do.
     */
    override suspend fun logOut() {
        crashlyticsManager.logEvent("SDK_LOGGED_OUT", "log out")
        serviceStateManager.setStateEvent(
            ServiceState(LoginState.SDK_LOGGED_OUT, null, null))
    }
}
