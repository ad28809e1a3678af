package app.data;

import app.device.DeviceIdentity;
import app.wheel.network.WheelApi;
import app.wheel.network.WheelApiV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

import wheel.data.dto.AcceptAgreementDto;
import wheel.data.dto.AgreementContainerDto;
import wheel.data.dto.AgreementDto;
import wheel.data.dto.CarInfoDto;
import wheel.data.dto.CouponDto;
import wheel.data.dto.EventPushStateDto;
import wheel.data.dto.FriendDto;
import wheel.data.dto.FriendListDto;
import wheel.data.dto.IdentityAgreementDto;
import wheel.data.dto.MembershipStatusDto;
import wheel.data.dto.OwnerDto;
import wheel.data.dto.PayConnectTokenDto;
import wheel.data.dto.PromotionFriendListDto;
import wheel.data.dto.RegisterCarInfoDto;
import wheel.data.dto.UnPaidDto;
import wheel.data.dto.UserEncryptedIdDto;
import wheel.data.dto.TUserVerificationDto;
import wheel.data.dto.VerificationDto;

// UserService wraps account, identity, and car network calls.
public final class UserService {
  private final WheelApi apiService;
  private final WheelApiV2 apiServiceV2;

  // Constructs an account service with V1 and V2 network clients.
  public UserService(WheelApi apiService, WheelApiV2 apiServiceV2) {
    // Both clients are checked up front; a null either one fails construction.
    Intrinsics.checkNotNullParameter(apiService, "apiService");
    Intrinsics.checkNotNullParameter(apiServiceV2, "apiServiceV2");
    this.apiService = apiService;
    this.apiServiceV2 = apiServiceV2;
  }

  // Signs the user in, sending the device identity along with the credentials.
  public final Object signIn(String phone, String verificationCode, Continuation<? super OwnerDto> continuation) {
    // The device identity is read again on every sign-in call, not stored in this service.
    return apiService.signIn(DeviceIdentity.INSTANCE.getDeviceIdentity(), phone, verificationCode, continuation);
  }

  // Loads the currently signed-in account.
  public final Object getUserInfo(Continuation<? super OwnerDto> continuation) {
    return apiService.getUserInfo(continuation);
  }

  // Calls the login endpoint.
  public final Object login(Continuation<? super OwnerDto> continuation) {
    return apiService.login(continuation);
  }

  // Signs the user out on the backend.
  public final Object signOut(String consumerId, String deviceId, Continuation<? super Unit> continuation) {
    Object output = apiService.signOut(consumerId, deviceId, continuation);
    // A suspended call returns the marker so the caller resumes later; otherwise the response is
    // dropped and Unit returned. The other Unit wrappers below follow the same rule.
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Loads the agreements.
  public final Object getAgreements(Continuation<? super AgreementContainerDto> continuation) {
    return apiService.getAgreements(continuation);
  }

  // Loads terms agreement records.
  public final Object getTermAgreements(Continuation<? super List<AgreementDto>> continuation) {
    return apiService.getTermAgreements(continuation);
  }

  // Accepts agreements, sent as a map of kind to version.
  public final Object acceptAgreement(List<AgreementDto> agreements, Continuation<? super OwnerDto> continuation) {
    Iterable<AgreementDto> items = agreements;
    // Presized to the list length, or to 10 when the input is not a Collection.
    Collection mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
    for (AgreementDto agreement : items) {
      // The version is boxed, so each entry maps a kind to an Integer version.
      mapped.add(TuplesKt.to(agreement.getKind(), Boxing.boxInt(agreement.getVersion())));
    }
    // If two agreements share a kind, the later one in the list wins in the map. An empty list
    // sends an empty map.
    return apiService.acceptAgreements(MapsKt.toMap(mapped), continuation);
  }

  // Loads user identity agreement documents.
  public final Object getUserIdentityAgreements(Continuation<? super List<IdentityAgreementDto>> continuation) {
    return apiService.getUserIdentityAgreements(continuation);
  }

  // Accepts agreements by id through the V2 API.
  public final Object acceptAgreements(List<String> agreementIds, Continuation<? super Unit> continuation) {
    // The ids go as one request body through the V2 client, not as a map like acceptAgreement.
    Object output = apiServiceV2.acceptAgreements(new AcceptAgreementDto(agreementIds), continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Accepts payment agreements for the current user.
  public final Object acceptPayAgreement(int agreementId, Continuation<? super OwnerDto> continuation) {
    // The numeric id is sent as its decimal string, e.g. 42 becomes "42".
    return apiService.acceptPayAgreements(String.valueOf(agreementId), continuation);
  }

  // Requests a verification code.
  public final Object requestVerificationCode(String email, Continuation<? super Unit> continuation) {
    Object output = apiService.requestVerificationCode(email, continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Sets the user's PIN code.
  public final Object setPinCode(String oldPin, String pin, Continuation<? super Unit> continuation) {
    Object output = apiService.setPinCode(oldPin, pin, continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Verifies a PIN code.
  public final Object checkPinCode(String pin, Continuation<? super VerificationDto> continuation) {
    return apiService.checkPinCode(pin, continuation);
  }

  // Loads all friends.
  public final Object getAllFriends(Continuation<? super FriendListDto> continuation) {
    return apiService.getAllFriendList(continuation);
  }

  // Loads promotional referral friends.
  public final Object getPromotionFriendList(Continuation<? super PromotionFriendListDto> continuation) {
    return apiService.getPromotionFriendList(continuation);
  }

  // Loads the T user verification state for the current user.
  public final Object getTUserVerification(Continuation<? super TUserVerificationDto> continuation) {
    return apiService.getTUserVerification(continuation);
  }

  // Loads the encrypted id for a user.
  public final Object getUserEncryptedId(String openApiUserId, Continuation<? super UserEncryptedIdDto> continuation) {
    return apiService.getUserEncryptedId(openApiUserId, continuation);
  }

  // Loads unpaid state.
  public final Object getUnpaid(Continuation<? super UnPaidDto> continuation) {
    return apiService.getUnpaid(continuation);
  }

  // Pays an unpaid call by its identifier.
  public final Object payUnPaidCall(String paymentId, String callId, Continuation<? super Unit> continuation) {
    Object output = apiService.payUnpaidCall(paymentId, callId, continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Loads membership status for the current user.
  public final Object getMembershipStatus(Continuation<? super MembershipStatusDto> continuation) {
    return apiService.getMembershipStatus(continuation);
  }

  // Invites friends by id.
  public final Object inviteFriend(List<Long> contactIds, Continuation<? super Unit> continuation) {
    Object output = apiService.inviteFriend(contactIds, continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Loads event push preference for the signed-in account.
  public final Object getEventPushState(Continuation<? super EventPushStateDto> continuation) {
    return apiService.getEventPushState(continuation);
  }

  // Updates event push preference for the signed-in account.
  public final Object updateEventPushState(String consumerId, boolean enabled, Continuation<? super Unit> continuation) {
    Object output = apiService.setEventPushState(consumerId, enabled, continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Retrieves the user's cars.
  public final Object getCarList(Continuation<? super List<CarInfoDto>> continuation) {
    return apiService.getUserCarList(continuation);
  }

  // Removes a registered car.
  public final Object deleteCar(String carId, Continuation<? super Unit> continuation) {
    Object output = apiService.deleteCarInfo(carId, continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Registers car information.
  public final Object registerCarInfo(RegisterCarInfoDto request, Continuation<? super Unit> continuation) {
    // The seater count is sent as text, e.g. 5 becomes "5"; the other fields pass through as
    // given.
    Object output = apiService.registerCarInfo(request.getCarId(), request.getModelId(), request.getGearType(), String.valueOf(request.getSeaterCount()), request.getManufacturerName(), request.getModelName(), (Continuation) continuation);
    return output == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? output : Unit.INSTANCE;
  }

  // Loads the pay connect token.
  public final Object getPayConnectToken(Continuation<? super PayConnectTokenDto> continuation) {
    return apiService.getPayConnectToken(continuation);
  }

  // Transfers a coupon to another user and returns the coupon state.
  public final Object transferCoupon(String couponId, String ownerId, FriendDto friend, Continuation<? super CouponDto> continuation) {
    String encryptedId = friend.getOpenApiUserId();
    // An empty OpenAPI user id is treated the same as a missing one.
    String encryptedOrNull = encryptedId == null ? null : (encryptedId.length() > 0 ? encryptedId : null);
    // The talk user id is only sent when there is no OpenAPI user id.
    Long nullableTalkId = null;
    if (encryptedOrNull == null) {
      // The talk user id is always boxed from a primitive here, so it is non-null on this path.
      nullableTalkId = Boxing.boxLong(friend.getTalkUserId());
    }
    // Exactly one of the two friend ids is non-null: the OpenAPI id, or the talk id as a decimal
    // string.
    return apiService.transferCoupon(couponId, encryptedOrNull, nullableTalkId == null ? null : nullableTalkId.toString(), ownerId, friend.getName(), continuation);
  }
}
