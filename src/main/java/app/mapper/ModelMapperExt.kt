/*
 * Lets Kotlin code call ModelMapper conversions as extension functions. Each function passes its
 * receiver to the ModelMapper method of the same name and returns that result unchanged. So the
 * conversion rules, including how null or missing fields are treated, live in ModelMapper alone.
 * Most functions turn a server DTO into an app or domain model, and a few go the other way,
 * turning a model back into its DTO. The functions here keep no state of their own, so they can be
 * called in any order.
 */
package app.mapper

import app.model3.AgreementContainer
import app.model3.Call
import app.model3.CarInfo
import app.model3.Coupon
import app.model3.EstimatedRouteWrapper
import app.model3.EventPushState
import app.model3.Friend
import app.model3.InstallRefInfo
import app.model3.LocationInfos
import app.model3.MapCoordinate
import app.model3.Owner
import app.model3.PaymentHistory
import app.model3.PromotionFriendList
import app.model3.RegisterCarInfo
import app.model3.RouteInfo
import app.model3.SearchAllResult
import app.model3.SearchLocationResult
import app.model3.TUserVerification
import app.model3.UserEncryptedId
import app.model3.Verification
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.domain.model.IdentityAgreement
import com.kakao.wheel.domain.model.LocationItem
import com.kakao.wheel.domain.model.MembershipStatus
import com.kakao.wheel.domain.model.PayConnectToken
import com.kakao.wheel.domain.model.UnPaid
import location.dto.LocInfosDto
import location.dto.RouteInfoDto
import location.dto.SearchAddressDto
import location.dto.SearchAllDto
import location.dto.SearchPlaceDto
import wheel.data.dto.AgreementContainerDto
import wheel.data.dto.AgreementDto
import wheel.data.dto.CallDto
import wheel.data.dto.CarInfoDto
import wheel.data.dto.CouponDto
import wheel.data.dto.EstimatedRouteWrapperDto
import wheel.data.dto.EventPushStateDto
import wheel.data.dto.FriendDto
import wheel.data.dto.IdentityAgreementDto
import wheel.data.dto.InstallRefInfoDto
import wheel.data.dto.LocationItemDto
import wheel.data.dto.MapCoordinateDto
import wheel.data.dto.MembershipStatusDto
import wheel.data.dto.OwnerDto
import wheel.data.dto.PayConnectTokenDto
import wheel.data.dto.PaymentHistoryDto
import wheel.data.dto.PromotionFriendListDto
import wheel.data.dto.RegisterCarInfoDto
import wheel.data.dto.TUserVerificationDto
import wheel.data.dto.UnPaidDto
import wheel.data.dto.UserEncryptedIdDto
import wheel.data.dto.VerificationDto

/** The ModelMapper conversions in the extension form that the Kotlin callers use. */
fun AgreementDto.toAgreement(): Agreement = ModelMapper.toAgreement(this)
/**
 * The container form of the agreement mapping; a lone AgreementDto goes through toAgreement above
 * instead.
 */
fun AgreementContainerDto.toAgreementContainer(): AgreementContainer = ModelMapper.toAgreementContainer(this)
/**
 * Goes the opposite way to toAgreement, from the domain Agreement back to its DTO.
 */
fun Agreement.toAgreementDto(): AgreementDto = ModelMapper.toAgreementDto(this)
fun CallDto.toCall(): Call = ModelMapper.toCall(this)
fun CarInfoDto.toCarInfo(): CarInfo = ModelMapper.toCarInfo(this)
fun CouponDto.toCoupon(): Coupon = ModelMapper.toCoupon(this)
fun EstimatedRouteWrapperDto.toEstimatedRouteWrapper(): EstimatedRouteWrapper = ModelMapper.toEstimatedRouteWrapper(this)
fun EventPushStateDto.toEventPushState(): EventPushState = ModelMapper.toEventPushState(this)
/**
 * The name does not follow the receiver: a RouteInfoDto becomes a RouteInfo through
 * ModelMapper.toFindRoute.
 */
fun RouteInfoDto.toFindRoute(): RouteInfo = ModelMapper.toFindRoute(this)
fun FriendDto.toFriend(): Friend = ModelMapper.toFriend(this)
/**
 * Friend and FriendDto can be converted in both directions, by this function and by toFriend
 * above.
 */
fun Friend.toFriendDto(): FriendDto = ModelMapper.toFriendDto(this)
fun IdentityAgreementDto.toIdentityAgreement(): IdentityAgreement = ModelMapper.toIdentityAgreement(this)
fun InstallRefInfoDto.toInstallRefInfo(): InstallRefInfo = ModelMapper.toInstallRefInfo(this)
/**
 * InstallRefInfo is likewise convertible both ways, paired with toInstallRefInfo above.
 */
fun InstallRefInfo.toInstallRefInfoDto(): InstallRefInfoDto = ModelMapper.toInstallRefInfoDto(this)
/**
 * The LocInfosDto that SearchDataSource.getLocationInfos returns becomes LocationInfos here.
 */
fun LocInfosDto.toLocInfos(): LocationInfos = ModelMapper.toLocInfos(this)
fun LocationItemDto.toLocationItem(): LocationItem = ModelMapper.toLocationItem(this)
/**
 * Only the model-to-DTO direction of MapCoordinate exists here; SearchDataSource reads latitude
 * and longitude from the resulting DTO.
 */
fun MapCoordinate.toMapCoorindateDto(): MapCoordinateDto = ModelMapper.toMapCoorindateDto(this)
fun MembershipStatusDto.toMembershipStatus(): MembershipStatus = ModelMapper.toMembershipStatus(this)
fun OwnerDto.toOwner(): Owner = ModelMapper.toOwner(this)
fun PayConnectTokenDto.toPayConnectToken(): PayConnectToken = ModelMapper.toPayConnectToken(this)
fun PaymentHistoryDto.toPaymentHistory(): PaymentHistory = ModelMapper.toPaymentHistory(this)
fun PromotionFriendListDto.toPromotionFriendList(): PromotionFriendList = ModelMapper.toPromotionFriendList(this)
/**
 * RegisterCarInfo is converted only from model to DTO.
 */
fun RegisterCarInfo.toRegisterCarInfoDto(): RegisterCarInfoDto = ModelMapper.toRegisterCarInfoDto(this)
/**
 * The SearchAllDto from SearchDataSource.searchResult becomes a SearchAllResult, which holds one
 * address page and one place page.
 */
fun SearchAllDto.toSearchAllResult(): SearchAllResult = ModelMapper.toSearchAllResult(this)
/**
 * Two overloads share this name, and Kotlin picks one by the receiver's static type. Place results
 * and address results therefore both end up as a SearchLocationResult.
 */
fun SearchPlaceDto.toSearchLocationResult(): SearchLocationResult = ModelMapper.toSearchLocationResult(this)
fun SearchAddressDto.toSearchLocationResult(): SearchLocationResult = ModelMapper.toSearchLocationResult(this)
fun TUserVerificationDto.toTUserVerification(): TUserVerification = ModelMapper.toTUserVerification(this)
fun UnPaidDto.toUnPaid(): UnPaid = ModelMapper.toUnPaid(this)
fun UserEncryptedIdDto.toUserEncryptedId(): UserEncryptedId = ModelMapper.toUserEncryptedId(this)
fun VerificationDto.toVerificiation(): Verification = ModelMapper.toVerificiation(this)
