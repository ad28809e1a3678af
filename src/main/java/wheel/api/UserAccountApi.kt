/*
 * Covers the user's account: phone sign-in, pin codes, agreements, cars, friends and coupon
 * transfer, unpaid calls, pay connection, membership, event push settings and install referral.
 * login, signIn, acceptAgreement and acceptPayAgreement resolve to an Owner, and getUserInfo reads
 * one.
 */
package wheel.api

import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.domain.model.IdentityAgreement
import com.kakao.wheel.domain.model.MembershipStatus
import com.kakao.wheel.domain.model.PayConnectToken
import com.kakao.wheel.domain.model.UnPaid
import app.model3.Coupon
import app.model3.EventPushState
import app.model3.Friend
import app.model3.InstallRefInfo
import app.model3.Owner
import app.model3.PromotionFriendList
import app.model3.RegisterCarInfo
import app.model3.TUserVerification
import app.model3.CarInfo
import app.model3.UserEncryptedId
import app.model3.Verification
import app.model3.AgreementContainer

/**
 * Every call suspends and delivers its typed result.
 */
interface UserAccountApi {

    /**
     * Takes whole Agreement objects and returns the updated Owner, unlike acceptAgreements, which
     * takes only ids and returns nothing.
     */
    suspend fun acceptAgreement(agreements: List<Agreement>): Owner

    suspend fun acceptAgreements(agreementIds: List<String>)

    suspend fun acceptPayAgreement(): Owner

    suspend fun checkPincode(pinCode: String): Verification

    suspend fun deleteCar(carId: String)

    suspend fun getAgreements(): AgreementContainer

    suspend fun getAllFriends(): List<Friend>

    suspend fun getCarList(): List<CarInfo>

    suspend fun getEventPushState(): EventPushState

    suspend fun getInstallRefInfo(): InstallRefInfo?

    suspend fun getMembershipStatus(): MembershipStatus

    suspend fun getPayConnectToken(): PayConnectToken

    suspend fun getPromotionFriendList(): PromotionFriendList?

    suspend fun getTUserVerification(): TUserVerification

    suspend fun getTermAgreements(): List<Agreement>

    /**
     * Null when there is no unpaid call to settle through payUnPaidCall.
     */
    suspend fun getUnpaid(): UnPaid?

    suspend fun getUserEncryptedId(): UserEncryptedId

    suspend fun getUserIdentityAgreements(): List<IdentityAgreement>

    suspend fun getUserInfo(): Owner

    suspend fun inviteFriend(friendIds: List<Long>)

    /**
     * Read side of the flag that setIsSentRefInfoToKinsight writes.
     */
    suspend fun isSentRefInfoToKinsight(): Boolean

    /**
     * Takes no arguments and is separate from signOut.
     */
    suspend fun logOut()

    suspend fun login(): Owner

    /**
     * The unpaid id comes from getUnpaid, and the card key chooses the card to charge.
     */
    suspend fun payUnPaidCall(unPaidId: String, cardKey: String)

    suspend fun registerCarInfo(carInfo: RegisterCarInfo)

    suspend fun requestVerificationCode(phoneNumber: String)

    suspend fun setInstallReferral(installRefInfo: InstallRefInfo?)

    suspend fun setIsSentRefInfoToKinsight(sent: Boolean)

    /**
     * Sends the current pin (null when none is set) alongside the new pin.
     */
    suspend fun setPinCode(currentPinCode: String?, newPinCode: String?)

    /**
     * Goes with requestVerificationCode: the same phone number is sent with the code obtained
     * after that request.
     */
    suspend fun signIn(phoneNumber: String, verificationCode: String): Owner

    /**
     * Takes an optional reason, while logOut takes none.
     */
    suspend fun signOut(reason: String?)

    suspend fun transferCoupon(couponId: String, friend: Friend): Coupon

    /**
     * The type string selects which event push setting to toggle, and getEventPushState reads them
     * back.
     */
    suspend fun updateEventPushState(type: String, enabled: Boolean)
}
