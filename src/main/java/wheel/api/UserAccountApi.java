package wheel.api;

import kotlin.Unit;

import com.kakao.wheel.domain.model.Agreement;
import com.kakao.wheel.domain.model.IdentityAgreement;
import com.kakao.wheel.domain.model.MembershipStatus;
import com.kakao.wheel.domain.model.PayConnectToken;
import com.kakao.wheel.domain.model.UnPaid;

import java.util.List;

import app.model3.Coupon;
import app.model3.EventPushState;
import app.model3.Friend;
import app.model3.InstallRefInfo;
import app.model3.Owner;
import app.model3.PromotionFriendList;
import app.model3.RegisterCarInfo;
import app.model3.TUserVerification;
import app.model3.CarInfo;
import app.model3.UserEncryptedId;
import app.model3.Verification;
import app.model3.AgreementContainer;

import kotlin.coroutines.Continuation;

/**
 * Every call suspends and delivers its typed result through the continuation.
 */
public interface UserAccountApi {

    /**
     * Takes Agreement objects and resolves to an Owner. acceptAgreements takes string ids and
     * resolves to Unit.
     */
    Object acceptAgreement(List<Agreement> agreements, Continuation<? super Owner> continuation);

    Object acceptAgreements(List<String> agreementIds, Continuation<? super Unit> continuation);

    Object acceptPayAgreement(Continuation<? super Owner> continuation);

    /**
     * Takes only the pin, unlike setPinCode, which also needs a verification code.
     */
    Object checkPincode(String pinCode, Continuation<? super Verification> continuation);

    Object deleteCar(String carId, Continuation<? super Unit> continuation);

    Object getAgreements(Continuation<? super AgreementContainer> continuation);

    Object getAllFriends(Continuation<? super List<Friend>> continuation);

    Object getCarList(Continuation<? super List<CarInfo>> continuation);

    Object getEventPushState(Continuation<? super EventPushState> continuation);

    Object getInstallRefInfo(Continuation<? super InstallRefInfo> continuation);

    Object getMembershipStatus(Continuation<? super MembershipStatus> continuation);

    Object getPayConnectToken(Continuation<? super PayConnectToken> continuation);

    Object getPromotionFriendList(Continuation<? super PromotionFriendList> continuation);

    Object getTUserVerification(Continuation<? super TUserVerification> continuation);

    Object getTermAgreements(Continuation<? super List<Agreement>> continuation);

    Object getUnpaid(Continuation<? super UnPaid> continuation);

    Object getUserEncryptedId(Continuation<? super UserEncryptedId> continuation);

    Object getUserIdentityAgreements(Continuation<? super List<IdentityAgreement>> continuation);

    Object getUserInfo(Continuation<? super Owner> continuation);

    /**
     * Friend ids are Long values, while transferCoupon takes a whole Friend.
     */
    Object inviteFriend(List<Long> friendIds, Continuation<? super Unit> continuation);

    Object isSentRefInfoToKinsight(Continuation<? super Boolean> continuation);

    /**
     * Takes no arguments and is separate from signOut, which needs a reason string.
     */
    Object logOut(Continuation<? super Unit> continuation);

    /**
     * Takes no phone number or code, unlike signIn; both resolve to an Owner.
     */
    Object login(Continuation<? super Owner> continuation);

    Object payUnPaidCall(String callId, String cardId, Continuation<? super Unit> continuation);

    Object registerCarInfo(RegisterCarInfo registerCarInfo, Continuation<? super Unit> continuation);

    Object requestVerificationCode(String phoneNumber, Continuation<? super Unit> continuation);

    Object setInstallReferral(InstallRefInfo installRefInfo, Continuation<? super Unit> continuation);

    Object setIsSentRefInfoToKinsight(boolean sent, Continuation<? super Unit> continuation);

    /**
     * Needs the verification code alongside the new pin.
     */
    Object setPinCode(String pinCode, String verificationCode, Continuation<? super Unit> continuation);

    Object signIn(String phoneNumber, String verificationCode, Continuation<? super Owner> continuation);

    Object signOut(String reason, Continuation<? super Unit> continuation);

    /**
     * Takes a whole Friend rather than an id, and resolves to the transferred Coupon.
     */
    Object transferCoupon(String couponId, Friend friend, Continuation<? super Coupon> continuation);

    /**
     * The type string selects which event push setting is switched on or off.
     */
    Object updateEventPushState(String type, boolean enabled, Continuation<? super Unit> continuation);
}
