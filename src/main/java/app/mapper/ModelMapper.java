/*
 * Converts between the wire-format DTOs and the app's model and domain objects using static
 * methods. Some methods come in pairs, one for each direction. Larger mappers such as the call,
 * owner, properties and estimated-route converters build their result by calling the smaller
 * mappers for each nested field. String codes become enums, mostly by case-insensitive name
 * matching, and each method picks its own fallback when nothing matches. The reverse methods write
 * enum names back, usually lowercased. Missing nested objects mostly stay null, missing lists
 * mostly become empty lists, and a few strict string helpers throw on unknown values, which the
 * estimated-route wrapper catches so it can drop individual items.
 */
package app.mapper;

import adid.AdidInfo;

import android.net.Uri;

import app.model3.AgreementContainer;
import app.model3.AiFare;
import app.model3.BannerInfo;
import app.model3.MainBottomBanner;
import app.model3.Call;
import app.model3.CallDetail;
import app.model3.CallPayment;
import app.model3.CallRequest;
import app.model3.CallRequestInfo;
import app.model3.CallUserAppParameter;
import app.model3.CarInfo;
import app.model3.CardInfo;
import app.model3.ChangeFixedFare;
import app.model3.ChatMessage;
import app.model3.Coupon;
import app.model3.DefaultCouponContainer;
import app.model3.Driver;
import app.model3.DriverRating;
import app.model3.Driving;
import app.model3.Edge;
import app.model3.EmergencyMessage;
import app.model3.EstimateRoute;
import app.model3.EstimatedInfo;
import app.model3.EstimatedRouteContainer;
import app.model3.EstimatedRouteWrapper;
import app.model3.EstimationResult;
import app.model3.EventPopupInfo;
import app.model3.EventPushAdditionalInfo;
import app.model3.EventPushState;
import app.model3.FareInfo;
import app.model3.FareRangeInfo;
import app.model3.FixedFareRange;
import app.model3.FixedFareRangeInfo;
import app.model3.FrequentMessage;
import app.model3.FrequentMessageContainer;
import app.model3.Friend;
import app.model3.HistoryBoundary;
import app.model3.InstallRefInfo;
import app.model3.LocationInfos;
import app.model3.MLRecommendFare;
import app.model3.MLRecommendSurgeFare;
import app.model3.MLSurgeFare;
import app.model3.MapCoordinate;
import app.model3.MeterFare;
import app.model3.OutBack;
import app.model3.Owner;
import app.model3.PayAgreement;
import app.model3.PaymentConfig;
import app.model3.PaymentDetail;
import app.model3.PaymentDetailContainer;
import app.model3.PaymentHistory;
import app.model3.PoliceResponse;
import app.model3.PresetMessage;
import app.model3.PromotionDate;
import app.model3.PromotionFriendList;
import app.model3.PromotionInfo;
import app.model3.Properties;
import app.model3.CheckedValue;
import app.model3.RecommendFare;
import app.model3.RecommendedPlace;
import app.model3.RegisterCarInfo;
import app.model3.RegisteredCouponContainer;
import app.model3.RetryFare;
import app.model3.SendDriverRating;
import app.model3.ServiceItem;
import app.model3.BannerKind;
import app.model3.SuperUserAppInfo;
import app.model3.SurgeFare;
import app.model3.TUserVerification;
import app.model3.TypedValue2;
import app.model3.UIComponent;
import app.model3.UserEncryptedId;
import app.model3.UserHomeBanner;
import app.model3.Verification;
import app.model3.ViewFare;
import app.model3.WayPoint;
import app.model3.WayPointFare;

import com.kakao.wheel.domain.model.Agreement;
import com.kakao.wheel.domain.model.CallArgLocationItem;
import com.kakao.wheel.domain.model.CallCancelReason;
import com.kakao.wheel.domain.model.CallLocationParameter;
import com.kakao.wheel.domain.model.CarModel;
import com.kakao.wheel.domain.model.HistoryLocationItem;
import com.kakao.wheel.domain.model.IdentityAgreement;
import com.kakao.wheel.domain.model.LocationItem;
import com.kakao.wheel.domain.model.MembershipStatus;
import com.kakao.wheel.domain.model.PayConnectToken;
import com.kakao.wheel.domain.model.UnPaid;

import app.core.CrashlyticsUserModel;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import location.dto.LocInfosDto;
import location.dto.RouteInfoDto;
import location.dto.SearchAddressDto;
import location.dto.SearchAllDto;
import location.dto.SearchPlaceDto;

import app.model3.RouteInfo;
import app.model3.SearchAllResult;
import app.model3.SearchLocationResult;

import wheel.data.dto.AdidInfoDto;
import wheel.data.dto.AgreementContainerDto;
import wheel.data.dto.AgreementDto;
import wheel.data.dto.AiFareDto;
import wheel.data.dto.BannerInfoDto;
import wheel.data.dto.CallCancelReasonDto;
import wheel.data.dto.CallDetailDto;
import wheel.data.dto.CallDto;
import wheel.data.dto.CallLocationParameterDto;
import wheel.data.dto.CallRequestDto;
import wheel.data.dto.CallRequestInfoDto;
import wheel.data.dto.CallUserAppParameterDto;
import wheel.data.dto.CarInfoDto;
import wheel.data.dto.CarModelDto;
import wheel.data.dto.CardInfoDto;
import wheel.data.dto.ChangeFixedFareDto;
import wheel.data.dto.ChatMessageDto;
import wheel.data.dto.CouponContainerDto;
import wheel.data.dto.CouponDto;
import wheel.data.dto.DriverDto;
import wheel.data.dto.DriverRatingDto;
import wheel.data.dto.DrivingDto;
import wheel.data.dto.EmergencyMessageDto;
import wheel.data.dto.EstimateRouteDto;
import wheel.data.dto.EstimatedInfoDto;
import wheel.data.dto.EstimatedRouteContainerDto;
import wheel.data.dto.EstimatedRouteWrapperDto;
import wheel.data.dto.EventPopupInfoDto;
import wheel.data.dto.EventPushAdditionalInfoDto;
import wheel.data.dto.EventPushStateDto;
import wheel.data.dto.FareInfoDto;
import wheel.data.dto.FareRangeInfoDto;
import wheel.data.dto.FixedFareRangeDto;
import wheel.data.dto.FixedFareRangeInfoDto;
import wheel.data.dto.FrequentMessageContainerDto;
import wheel.data.dto.FrequentMessageDto;
import wheel.data.dto.FriendDto;
import wheel.data.dto.HistoryLocationItemDto;
import wheel.data.dto.IdentityAgreementDto;
import wheel.data.dto.InstallRefInfoDto;
import wheel.data.dto.LocationItemDto;
import wheel.data.dto.MLRecommendFareDto;
import wheel.data.dto.MLRecommendSurgeFareDto;
import wheel.data.dto.MLSurgeFareDto;
import wheel.data.dto.MainBottomBannerDto;
import wheel.data.dto.MapCoordinateDto;
import wheel.data.dto.MembershipStatusDto;
import wheel.data.dto.MeterFareDto;
import wheel.data.dto.OutBackDto;
import wheel.data.dto.OwnerDto;
import wheel.data.dto.PayAgreementDto;
import wheel.data.dto.PayConnectTokenDto;
import wheel.data.dto.CallPaymentDto;
import wheel.data.dto.PaymentConfigDto;
import wheel.data.dto.PaymentDetailContainerDto;
import wheel.data.dto.PaymentDetailDto;
import wheel.data.dto.PaymentHistoryDto;
import wheel.data.dto.PoliceResponseDto;
import wheel.data.dto.PoliceTypeDto;
import wheel.data.dto.PresetMessageDto;
import wheel.data.dto.PromotionDateDto;
import wheel.data.dto.PromotionFriendListDto;
import wheel.data.dto.PromotionInfoDto;
import wheel.data.dto.PropertiesDto;
import wheel.data.dto.RatingCategoryDto;
import wheel.data.dto.RecommendFareDto;
import wheel.data.dto.RecommendedPlaceDto;
import wheel.data.dto.RegisterCarInfoDto;
import wheel.data.dto.RegisteredCouponContainerDto;
import wheel.data.dto.RetryFareDto;
import wheel.data.dto.SendDriverRatingDto;
import wheel.data.dto.ServiceItemDto;
import wheel.data.dto.SuperUserAppInfoDto;
import wheel.data.dto.SurgeFareDto;
import wheel.data.dto.UIComponentDto;
import wheel.data.dto.UnPaidDto;
import wheel.data.dto.UserEncryptedIdDto;
import wheel.data.dto.UserHomeBannerDto;
import wheel.data.dto.TUserVerificationDto;
import wheel.data.dto.VerificationDto;
import wheel.data.dto.ViewFareDto;
import wheel.data.dto.WayPointDto;
import wheel.data.dto.WayPointFareDto;

import wheel.location.usecase.SaveLocationUseCase;

/**
 * Abstract with only static members and no fields, so it cannot be instantiated directly and keeps
 * no state between calls. Every method can be called on its own, in any order.
 */
public abstract class ModelMapper {

    /**
     * Copies latitude then longitude into the user-app parameter. The overload below builds the
     * same DTO from a CallUserAppParameter, whose getters are named lat and lng instead.
     */
    public static final CallUserAppParameterDto toCallUserAppParameterDto(MapCoordinate coordinate) {
        return new CallUserAppParameterDto(coordinate.getLatitude(), coordinate.getLongitude());
    }

    /**
     * The wrapped location item goes through toLocationItemDto, and the marker's enum name is
     * stored as the history source. The timestamp is Instant.now() taken at mapping time, so
     * mapping the same item twice gives two different timestamps.
     */
    public static final HistoryLocationItemDto toHistoryLocationItemDto(CallArgLocationItem item,
            SaveLocationUseCase.HistoryMarker historySource) {
        return new HistoryLocationItemDto(toLocationItemDto(item.getLocationItem()), historySource.name(), Instant.now());
    }

    /**
     * A null DTO yields an empty result with page, page size and data count all set to 0. A
     * non-null DTO with a null place list keeps its own paging numbers but gets an empty item
     * list.
     */
    public static final SearchLocationResult toSearchLocationResult(SearchPlaceDto dto) {
        SearchLocationResult result;
        if (dto == null) {
            result = new SearchLocationResult(CollectionsKt.emptyList(), 0, 0, 0);
        } else {
            List<LocationItemDto> places = dto.getPlaces();
            List<LocationItem> list;
            if (places != null) {
                // The places value is a List, and therefore a Collection, so
                // collectionSizeOrDefault returns its real size and the ArrayList gets exactly
                // that capacity. The 10 applies only to iterables that are not collections.
                list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(places, 10));
                for (LocationItemDto place : places) {
                    // Each place goes through toLocationItem, which matches the type string
                    // without regard to case and leaves the type null when no LocationType name
                    // matches. Entries are never dropped, so the output keeps the input's length
                    // and order.
                    list.add(toLocationItem(place));
                }
            } else {
                list = CollectionsKt.emptyList();
            }
            int page = dto.getPage();
            int pageSize = dto.getPageSize();
            int datas = dto.getDatas();
            result = new SearchLocationResult(list, page, pageSize, datas);
        }
        return result;
    }

    /**
     * Builds the same wire parameter as the MapCoordinate overload; only the source getters
     * differ.
     */
    public static final CallUserAppParameterDto toCallUserAppParameterDto(CallUserAppParameter parameter) {
        return new CallUserAppParameterDto(parameter.getLat(), parameter.getLng());
    }

    /**
     * Unlike the other overload, the history source comes from the item's own history-type enum
     * name. For example, HISTORY_END is written as "HISTORY_END", and toHistoryLocationItem reads
     * that back without regard to case.
     */
    public static final HistoryLocationItemDto toHistoryLocationItemDto(HistoryLocationItem item) {
        return new HistoryLocationItemDto(toLocationItemDto(item.getLocation()), item.getHistoryType().name(), Instant.now());
    }

    /**
     * Mirrors the place overload for address results. A null DTO gives an empty result with all
     * paging numbers at 0; a null address list gives an empty list that keeps the DTO's paging
     * numbers.
     */
    public static final SearchLocationResult toSearchLocationResult(SearchAddressDto dto) {
        SearchLocationResult result;
        if (dto == null) {
            result = new SearchLocationResult(CollectionsKt.emptyList(), 0, 0, 0);
        } else {
            List<LocationItemDto> addresses = dto.getAddresses();
            List<LocationItem> list;
            if (addresses != null) {
                list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(addresses, 10));
                for (LocationItemDto address : addresses) {
                    list.add(toLocationItem(address));
                }
            } else {
                list = CollectionsKt.emptyList();
            }
            int page = dto.getPage();
            int pageSize = dto.getPageSize();
            int datas = dto.getDatas();
            result = new SearchLocationResult(list, page, pageSize, datas);
        }
        return result;
    }

    /**
     * Null input becomes an empty list. Each entry goes through toShowComponent, so unrecognised
     * strings become BannerKind.UNKNOWN rather than being dropped, and the output keeps the
     * input's length and order.
     */
    private static final List<BannerKind> toShowComponentList(List<String> list) {
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList<BannerKind> components = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (String component : list) {
            components.add(toShowComponent(component));
        }
        return components;
    }

    public static final AdidInfo toAdidInfo(AdidInfoDto dto) {
        // Copies the advertising id and the limit-ad-tracking flag without changing them.
        return new AdidInfo(dto.getAdid(), dto.getLimitAdTrackingEnabled());
    }

    /**
     * The URL string is parsed into a Uri only when present; a null URL stays null in the model.
     * Title, summary, kind and version are copied unchanged.
     */
    public static final Agreement toAgreement(AgreementDto dto) {
        String title = dto.getTitle();
        Uri uri = dto.getUrl() != null ? Uri.parse(dto.getUrl()) : null;
        String summary = dto.getSummary();
        String kind = dto.getKind();
        int version = dto.getVersion();
        return new Agreement(title, uri, summary, kind, version);
    }

    /**
     * The three agreement groups (main, third-party and optional) are converted independently with
     * toAgreement. Any null group becomes an empty list, so the container built here never holds a
     * null list.
     */
    public static final AgreementContainer toAgreementContainer(AgreementContainerDto dto) {
        List<AgreementDto> agreements = dto.getAgreements();
        List<Agreement> agreementList;
        if (agreements != null) {
            agreementList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(agreements, 10));
            for (AgreementDto agreement : agreements) {
                agreementList.add(toAgreement(agreement));
            }
        } else {
            agreementList = CollectionsKt.emptyList();
        }
        List<AgreementDto> thirdPartyAgreements = dto.getThirdPartyAgreements();
        List<Agreement> thirdPartyList;
        if (thirdPartyAgreements != null) {
            thirdPartyList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(thirdPartyAgreements, 10));
            for (AgreementDto agreement : thirdPartyAgreements) {
                thirdPartyList.add(toAgreement(agreement));
            }
        } else {
            thirdPartyList = CollectionsKt.emptyList();
        }
        List<AgreementDto> optionalAgreements = dto.getOptionalAgreements();
        List<Agreement> optionalList;
        if (optionalAgreements != null) {
            optionalList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(optionalAgreements, 10));
            for (AgreementDto agreement : optionalAgreements) {
                optionalList.add(toAgreement(agreement));
            }
        } else {
            optionalList = CollectionsKt.emptyList();
        }
        return new AgreementContainer(agreementList, thirdPartyList, optionalList);
    }

    /**
     * Reverse of toAgreement: a present Uri is written back with toString, and a null Uri stays
     * null.
     */
    public static final AgreementDto toAgreementDto(Agreement agreement) {
        Uri url = agreement.getUrl();
        return new AgreementDto(agreement.getTitle(), url != null ? url.toString() : null, agreement.getSummary(),
                agreement.getKind(), agreement.getVersion());
    }

    /**
     * A null fare in the DTO becomes 0 in the model, so after mapping a missing AI fare cannot be
     * told apart from an explicit zero.
     */
    public static final AiFare toAiFare(AiFareDto dto) {
        Integer fare = dto.getFare();
        return new AiFare(fare != null ? fare.intValue() : 0);
    }

    public static final BannerInfo toBannerInfo(BannerInfoDto dto) {
        String imageUrl = dto.getImageUrl();
        String scheme = dto.getScheme();
        // Plain copy of the image URL and scheme, with no parsing or defaulting.
        BannerInfo bannerinfo = new BannerInfo(imageUrl, scheme);
        return bannerinfo;
    }

    public static final Call toCall(CallDto dto) {
        // The DTO carries the estimate as five flat fields, so they are gathered into one
        // EstimateRoute here. Its id is null because the call DTO has no route id; toCallDto later
        // splits the route back into flat fields.
        EstimateRoute estimateRoute = new EstimateRoute(dto.getEstimatedDistance(), dto.getEstimatedTime(), null,
                dto.getEstimatedFare(), dto.getEstimatedMinFare(), dto.getEstimatedMaxFare());
        String id = dto.getId();
        // toServiceType accepts only NORMAL or ECONOMY, in any letter case. Any other value makes
        // it throw IllegalStateException, and a null makes it throw NullPointerException, so an
        // unknown service type makes the whole call mapping fail.
        ServiceItem.ServiceType serviceType = toServiceType(dto.getServiceType());
        String fareTypeName = dto.getFareType();
        Call.FareType fareType = null;
        // The fare type is found by a case-insensitive match against the FareType names. When the
        // string is missing or matches no name, the fare type stays null, and toCallDto later
        // writes that null as "meter".
        if (fareTypeName != null) {
            for (Call.FareType candidate : Call.FareType.values()) {
                if (StringsKt.equals(candidate.name(), fareTypeName, true)) {
                    fareType = candidate;
                    break;
                }
            }
        }
        int fixedFare = dto.getFixedFare();
        String userId = dto.getUserId();
        String driverId = dto.getDriverId();
        String statusName = dto.getStatus();
        // Status starts as UNKNOWN and keeps that value both when the DTO has no status and when
        // the string matches no CallStatus name. The mapped Call therefore always has a non-null
        // status.
        Call.CallStatus callStatus = Call.CallStatus.UNKNOWN;
        if (statusName != null) {
            for (Call.CallStatus candidate : Call.CallStatus.values()) {
                if (StringsKt.equals(candidate.name(), statusName, true)) {
                    callStatus = candidate;
                    break;
                }
            }
        }
        boolean manualGear = dto.getManualGear();
        int carType = dto.getCarType();
        // The integer kind is decoded by toCallKind: for example, 10 gives NORMAL, 10500 gives
        // SURGED and 7 gives UNKNOWN.
        Call.CallKind callKind = toCallKind(dto.getKind());
        Instant updatedAt = dto.getUpdatedAt();
        Instant createdAt = dto.getCreatedAt();
        Instant statusUpdatedAt = dto.getStatusUpdatedAt();
        String originCallId = dto.getOriginCallId();
        int retryCount = dto.getRetryCount();
        String key = dto.getKey();
        DriverDto driver = dto.getDriver();
        // Each optional nested object (driver, driving, surge, payment, rating, stopover) stays
        // null when absent, and otherwise goes through its own mapper.
        Driver driverModel = driver != null ? toDriver(driver) : null;
        DrivingDto driving = dto.getDriving();
        Driving drivingModel = driving != null ? toDriving(driving) : null;
        // Origin and destination are mapped without a null check, so toLocationItem is called
        // directly on what the DTO returns. A null location would throw on its first getter.
        LocationItem origin = toLocationItem(dto.getOrigin());
        LocationItem destination = toLocationItem(dto.getDestination());
        SurgeFareDto surge = dto.getSurge();
        SurgeFare surgeFare = surge != null ? toSurgeFare(surge) : null;
        CallPaymentDto payment = dto.getPayment();
        CallPayment callPayment = payment != null ? toCallPayment(payment) : null;
        DriverRatingDto driverRating = dto.getDriverRating();
        DriverRating driverRatingModel = driverRating != null ? toDriverRating(driverRating) : null;
        WayPointDto stopover = dto.getStopover();
        WayPoint wayPoint = stopover != null ? toWayPoint(stopover) : null;
        String nextRetryMessage = dto.getNextRetryMessage();
        String paymentTypeName = dto.getPaymentType();
        // Payment type stays null when missing or unmatched, and toCallDto writes that null back
        // as "unknown".
        Call.PaymentType paymentType = null;
        if (paymentTypeName != null) {
            for (Call.PaymentType candidate : Call.PaymentType.values()) {
                if (StringsKt.equals(candidate.name(), paymentTypeName, true)) {
                    paymentType = candidate;
                    break;
                }
            }
        }
        CallRequestInfoDto callRequestInfo = dto.getCallRequestInfo();
        CallRequestInfo callRequestInfoModel = callRequestInfo != null ? toCallRequestInfo(callRequestInfo) : null;
        RetryFareDto retryFare = dto.getRetryFare();
        RetryFare retryFareModel = retryFare != null ? toRetryFare(retryFare) : null;
        List<String> tags = dto.getTags();
        // Missing tags become an empty list. Present tags map one to one through toCallTag, and
        // unrecognised strings become CallTag.UNKNOWN instead of being removed.
        List<Call.CallTag> callTagList = tags != null ? toCallTagList(tags) : CollectionsKt.emptyList();
        // The arguments are positional and must follow the Call constructor's order exactly.
        // Several neighbours share a type, such as the three Instants and the string ids, so
        // swapping two of them would still compile while silently mixing up the data.
        return new Call(id, serviceType, fareType, fixedFare, userId, driverId, callStatus, manualGear, carType,
                callKind, updatedAt, createdAt, statusUpdatedAt, originCallId, retryCount, estimateRoute, key,
                driverModel, drivingModel, origin, destination, surgeFare, callPayment, driverRatingModel, wayPoint,
                nextRetryMessage, paymentType, callRequestInfoModel, retryFareModel, callTagList);
    }

    /**
     * Drops entries whose reason text is empty and keeps the rest in the map's iteration order.
     * For example, {a:"Too slow", b:""} yields one reason with key a. A null value would throw
     * when length() is called on it.
     */
    public static final List<CallCancelReason> toCallCancelReasonList(CallCancelReasonDto dto) {
        List<Map.Entry<String, String>> filtered = new ArrayList<>();
        for (Map.Entry<String, String> entry : dto.getCancelReasons().entrySet()) {
            if (entry.getValue().length() > 0) {
                filtered.add(entry);
            }
        }
        // The capacity comes from the filtered list's size, so it matches the number of reasons
        // that survived the empty-text filter.
        Collection<CallCancelReason> reasons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (Map.Entry<String, String> entry : filtered) {
            reasons.add(new CallCancelReason(entry.getKey(), entry.getValue()));
        }
        // toList copies the mapped reasons into the list that is returned.
        return CollectionsKt.toList(reasons);
    }

    /**
     * Call, coupon and estimated route are optional and stay null when absent. The card is always
     * passed to toCardInfo, which turns a null card into the non-selected placeholder card rather
     * than null.
     */
    public static final CallDetail toCallDetail(CallDetailDto dto) {
        CallDto call = dto.getCall();
        CouponDto coupon = dto.getCoupon();
        EstimateRouteDto estimatedRoute = dto.getEstimatedRoute();
        return new CallDetail(call != null ? toCall(call) : null, toCardInfo(dto.getCard()),
                coupon != null ? toCoupon(coupon) : null,
                estimatedRoute != null ? toEstimatedRoute(estimatedRoute) : null);
    }

    /**
     * Reverse of toCallDetail. The card goes through toCardInfoDto, which writes null when the
     * card equals the offline-payment placeholder, so that placeholder never reaches the DTO.
     */
    public static final CallDetailDto toCallDetailDto(CallDetail detail) {
        Call call = detail.getCall();
        Coupon coupon = detail.getCoupon();
        EstimateRoute estimatedRoute = detail.getEstimatedRoute();
        return new CallDetailDto(call != null ? toCallDto(call) : null, toCardInfoDto(detail.getCard()),
                coupon != null ? toCouponDto(coupon) : null,
                estimatedRoute != null ? toEstimatedRouteDto(estimatedRoute) : null);
    }

    /**
     * Flattens a Call into the DTO layout. Enums become lowercased names, and the estimated
     * route's five numbers go into separate fields. The route id is not written, so it is lost on
     * a round trip through toCall.
     */
    public static final CallDto toCallDto(Call call) {
        String id = call.getId();
        String serviceType = toServiceStringType(call.getServiceType());
        Call.FareType fareType = call.getFareType();
        // A null fare type is written as "meter"; FareType.METER and null therefore produce the
        // same string.
        String fareTypeName = (fareType == null ? Call.FareType.METER : fareType).name().toLowerCase();
        int fixedFare = call.getFixedFare();
        String userId = call.getUserId();
        String driverId = call.getDriverId();
        Call.CallStatus status = call.getStatus();
        // Unlike fare and payment types, the status is written as null when absent rather than
        // given a default name.
        String statusName = status != null ? status.name().toLowerCase() : null;
        boolean manualGear = call.getManualGear();
        int carType = call.getCarType();
        // toInt turns the kind into its numeric code. SURGED is always written as 10000, so a call
        // read from a code of 10500 is written back as 10000.
        int kind = toInt(call.getKind());
        Instant updatedAt = call.getUpdatedAt();
        Instant createdAt = call.getCreatedAt();
        Instant statusUpdatedAt = call.getStatusUpdatedAt();
        String originCallId = call.getOriginCallId();
        int retryCount = call.getRetryCount();
        // getEstimatedRoute is dereferenced five times with no null check, so the Call must carry
        // an estimated route. Calls built by toCall always have one.
        int time = call.getEstimatedRoute().getTime();
        int fare = call.getEstimatedRoute().getFare();
        int distance = call.getEstimatedRoute().getDistance();
        int minFare = call.getEstimatedRoute().getMinFare();
        int maxFare = call.getEstimatedRoute().getMaxFare();
        String key = call.getKey();
        Driver driver = call.getDriver();
        DriverDto driverDto = driver != null ? toDriverDto(driver) : null;
        Driving driving = call.getDriving();
        DrivingDto drivingDto = driving != null ? toDrivingDto(driving) : null;
        // Origin and destination are converted unconditionally, so a Call without either would
        // throw inside toLocationItemDto.
        LocationItemDto origin = toLocationItemDto(call.getOrigin());
        LocationItemDto destination = toLocationItemDto(call.getDestination());
        SurgeFare surge = call.getSurge();
        SurgeFareDto surgeDto = surge != null ? toSurgeFareDto(surge) : null;
        CallPayment payment = call.getPayment();
        CallPaymentDto paymentDto = payment != null ? toCallPaymentDto(payment) : null;
        DriverRating driverRating = call.getDriverRating();
        DriverRatingDto driverRatingDto = driverRating != null ? toDriverRatingDto(driverRating) : null;
        WayPoint stopover = call.getStopover();
        WayPointDto wayPointDto = stopover != null ? toWayPointDto(stopover) : null;
        String nextRetryMessage = call.getNextRetryMessage();
        Call.PaymentType paymentType = call.getPaymentType();
        // A null payment type is written as "unknown", the lowercased name of PaymentType.UNKNOWN,
        // so null and UNKNOWN produce the same string.
        String paymentTypeName = (paymentType == null ? Call.PaymentType.UNKNOWN : paymentType).name().toLowerCase();
        CallRequestInfo callRequestInfo = call.getCallRequestInfo();
        CallRequestInfoDto callRequestInfoDto = callRequestInfo != null ? toCallRequestInfoDto(callRequestInfo) : null;
        RetryFare retryFare = call.getRetryFare();
        RetryFareDto retryFareDto = retryFare != null ? toRetryFareDto(retryFare) : null;
        // The tags list must be non-null because it is iterated directly. CallTag.UNKNOWN entries
        // come out as empty strings.
        List<String> tags = toCallTagStringList(call.getTags());
        return new CallDto(id, serviceType, fareTypeName, fixedFare, userId, driverId, statusName, manualGear, carType,
                kind, updatedAt, createdAt, statusUpdatedAt, originCallId, retryCount, time, fare, distance, minFare,
                maxFare, key, driverDto, drivingDto, origin, destination, surgeDto, paymentDto, driverRatingDto,
                wayPointDto, nextRetryMessage, paymentTypeName, callRequestInfoDto, retryFareDto, tags);
    }

    // Kind codes: 5 recommend fare, 10 normal, 20 forced, 30 abnormal, 40 added list, 10000 and above surged
    public static final Call.CallKind toCallKind(int kind) {
        // -1 is the explicit unknown code. Every value that is not listed, such as 0, 15 or a
        // negative number other than -1, falls through to the final check and also yields UNKNOWN.
        if (kind == -1) {
            return Call.CallKind.UNKNOWN;
        } else if (kind == 5) {
            return Call.CallKind.RECOMMEND_FARE;
        } else if (kind == 10) {
            return Call.CallKind.NORMAL;
        } else if (kind == 20) {
            return Call.CallKind.FORCED;
        } else if (kind == 30) {
            return Call.CallKind.ABNORMAL;
        } else if (kind == 40) {
            return Call.CallKind.ADDED_LIST;
        } else if (kind == 10000) {
            return Call.CallKind.SURGED;
        }
        // Any code above 10000 also counts as surged, so 10250 gives SURGED. toInt writes SURGED
        // back as 10000, so the exact surge code does not survive a round trip.
        return kind > 10000 ? Call.CallKind.SURGED : Call.CallKind.UNKNOWN;
    }

    /**
     * The location type and source enums are turned into their wire strings. Both helpers switch
     * on the enum, so a null type or source throws NullPointerException.
     */
    public static final CallLocationParameterDto toCallLocationParameterDto(CallLocationParameter parameter) {
        return new CallLocationParameterDto(parameter.getName(), toLocationTypeString(parameter.getType()),
                parameter.getLat(), parameter.getLng(), parameter.getPlaceId(),
                toGeneratedFromString(parameter.getGenerateFrom()));
    }

    /**
     * Payment status stays null when missing or unmatched. Card and coupon are mapped only when
     * present, so here a missing card stays null rather than becoming the placeholder card that
     * toCallDetail uses.
     */
    public static final CallPayment toCallPayment(CallPaymentDto dto) {
        String id = dto.getId();
        int fare = dto.getFare();
        int adjustFare = dto.getAdjustFare();
        int discount = dto.getDiscount();
        String status = dto.getStatus();
        CallPayment.PaymentStatus paymentStatus = null;
        if (status != null) {
            for (CallPayment.PaymentStatus candidate : CallPayment.PaymentStatus.values()) {
                if (StringsKt.equals(candidate.name(), status, true)) {
                    paymentStatus = candidate;
                    break;
                }
            }
        }
        String payId = dto.getPayId();
        CardInfoDto card = dto.getCard();
        CardInfo cardInfo = card != null ? toCardInfo(card) : null;
        CouponDto coupon = dto.getCoupon();
        Coupon couponModel = coupon != null ? toCoupon(coupon) : null;
        String receiptUrl = dto.getReceiptUrl();
        return new CallPayment(id, fare, adjustFare, discount, paymentStatus, payId, cardInfo, couponModel, receiptUrl);
    }

    /**
     * Reverse of toCallPayment: the status is lowercased or left null. The card goes through
     * toCardInfoDto, which writes null for the offline-payment placeholder.
     */
    public static final CallPaymentDto toCallPaymentDto(CallPayment payment) {
        String id = payment.getId();
        int fare = payment.getFare();
        int adjustFare = payment.getAdjustFare();
        int discount = payment.getDiscount();
        CallPayment.PaymentStatus status = payment.getStatus();
        String statusName = status != null ? status.name().toLowerCase() : null;
        String payId = payment.getPayId();
        CardInfo card = payment.getCard();
        CardInfoDto cardDto = card != null ? toCardInfoDto(card) : null;
        Coupon coupon = payment.getCoupon();
        CouponDto couponDto = coupon != null ? toCouponDto(coupon) : null;
        String receiptUrl = payment.getReceiptUrl();
        return new CallPaymentDto(id, fare, adjustFare, discount, statusName, payId, cardDto, couponDto, receiptUrl);
    }

    /**
     * Origin and destination are converted without a null check, so both must be present; the
     * user-app coordinate is optional. The other fields are copied by position, with the estimate
     * fields in time, distance, fare, min and max order.
     */
    public static final CallRequestDto toCallRequestDto(CallRequest request) {
        MapCoordinate userApp = request.getUserApp();
        return new CallRequestDto(toCallLocationParameterDto(request.getOrigin()),
                toCallLocationParameterDto(request.getDestination()),
                userApp != null ? toCallUserAppParameterDto(userApp) : null, request.getUserCarId(),
                request.getFare(), request.getAutopayCardKey(), request.getPin(), request.getCouponId(),
                request.getSurgePriceKind(), request.getQuoteUuid(), request.getEstimatedTime(),
                request.getEstimatedDistance(), request.getEstimatedFare(), request.getEstimatedMinFare(),
                request.getEstimatedMaxFare(), request.getServiceItemId());
    }

    public static final CallRequestInfo toCallRequestInfo(CallRequestInfoDto dto) {
        // Moves the single dispatch-probability value from the DTO's snake-case getter into the
        // model.
        return new CallRequestInfo(dto.getEstimated_dispatch_probability());
    }

    public static final CallRequestInfoDto toCallRequestInfoDto(CallRequestInfo info) {
        return new CallRequestInfoDto(info.getEstimatedDispatchProbability());
    }

    /**
     * Matches the four known tag strings without regard to case, so "AUTO_RETRY" and "auto_retry"
     * both give AUTO_RETRY. Anything else, including null, gives UNKNOWN because the
     * case-insensitive equals returns false for it.
     */
    public static final Call.CallTag toCallTag(String tag) {
        Call.CallTag callTag;
        if (StringsKt.equals(tag, "supporters", true))
            callTag = Call.CallTag.SUPPORTERS;
        else if (StringsKt.equals(tag, "auto_retry", true))
            callTag = Call.CallTag.AUTO_RETRY;
        else if (StringsKt.equals(tag, "ai", true))
            callTag = Call.CallTag.AI;
        else
            callTag = StringsKt.equals(tag, "commission_auto_retry", true) ? Call.CallTag.COMMISSION_AUTO_RETRY
                    : Call.CallTag.UNKNOWN;
        return callTag;
    }

    public static final List<Call.CallTag> toCallTagList(List<String> tags) {
        // tags must be non-null because it is iterated directly. The output has one tag per
        // string, in the same order.
        ArrayList<Call.CallTag> callTags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));
        for (String tag : tags) {
            callTags.add(toCallTag(tag));
        }
        return callTags;
    }

    /**
     * Inverse of toCallTag for the four known tags. UNKNOWN, and any constant not listed, becomes
     * an empty string, so an unrecognised tag read from the server is written back as "". A null
     * tag throws when the switch is evaluated.
     */
    public static final String toCallTagString(Call.CallTag callTag) {
        String string;
        switch (callTag) {
            case SUPPORTERS:
                string = "supporters";
                break;
            case AUTO_RETRY:
                string = "auto_retry";
                break;
            case AI:
                string = "ai";
                break;
            case COMMISSION_AUTO_RETRY:
                string = "commission_auto_retry";
                break;
            default:
                string = "";
                break;
        }
        return string;
    }

    public static final List<String> toCallTagStringList(List<? extends Call.CallTag> callTags) {
        // callTags must be non-null. The output keeps the input's order and has one string per
        // tag.
        ArrayList<String> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(callTags, 10));
        for (Call.CallTag callTag : callTags) {
            tags.add(toCallTagString(callTag));
        }
        return tags;
    }

    public static final CarInfo toCarInfo(CarInfoDto dto) {
        // Only a manualGear value of exactly 1 means Manual; 0 and every other value, such as 2 or
        // -1, read as Auto.
        return new CarInfo(dto.getId(), dto.getUserId(), dto.getModelId(), dto.getManufacturerName(),
                dto.getModelName(), dto.getManualGear() == 1 ? CarInfo.GearType.Manual : CarInfo.GearType.Auto,
                dto.getSeaterCount());
    }

    /**
     * Writes Manual as 1 and Auto as 0. A null gear type throws when the switch is evaluated, and
     * any GearType constant not listed reaches the default branch and throws
     * NoWhenBranchMatchedException.
     */
    public static final CarInfoDto toCarInfoDto(CarInfo carInfo) {
        String id = carInfo.getId();
        String userId = carInfo.getUserId();
        Integer modelId = carInfo.getModelId();
        String manufacturerName = carInfo.getManufacturerName();
        String modelName = carInfo.getModelName();
        CarInfo.GearType gearType = carInfo.getGearType();
        int manualGear = 1;
        switch (gearType) {
            case Auto:
                manualGear = 0;
                break;
            case Manual:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int seaterCount = carInfo.getSeaterCount();
        return new CarInfoDto(id, userId, modelId, manufacturerName, modelName, manualGear, seaterCount);
    }

    /**
     * A null seat list becomes an empty list. A present list is passed through unchanged, with no
     * per-element conversion.
     */
    public static final CarModel toCarModel(CarModelDto dto) {
        List<Integer> seaters = dto.getSeaters();
        return new CarModel(dto.getId(), dto.getName(), dto.isDomestic(),
                seaters == null ? CollectionsKt.emptyList() : seaters);
    }

    /**
     * A null DTO maps to the shared non-selected payment card from CardInfo's companion, so
     * callers always get a card object. The status defaults to HOLD when it is missing or matches
     * no CardStatus name.
     */
    public static final CardInfo toCardInfo(CardInfoDto dto) {
        CardInfo cardInfo;
        if (dto == null)
            cardInfo = CardInfo.Companion.getNonSelectedPaymentCardInfo();
        else {
            String cardKey = dto.getCardKey();
            String cardName = dto.getCardName();
            boolean businessCard = dto.isBusinessCard();
            String status = dto.getStatus();
            CardInfo.CardStatus cardStatus = CardInfo.CardStatus.HOLD;
            if (status != null) {
                for (CardInfo.CardStatus candidate : CardInfo.CardStatus.values()) {
                    if (StringsKt.equals(candidate.name(), status, true)) {
                        cardStatus = candidate;
                        break;
                    }
                }
            }
            String cardNum = dto.getCardNum();
            cardInfo = new CardInfo(cardKey, cardName, businessCard, cardStatus, cardNum);
        }
        return cardInfo;
    }

    /**
     * Returns null when the card equals the offline-payment placeholder, compared with equals, so
     * that card is never sent. The status is written uppercased, while most mappers here
     * lowercase; toCardInfo matches without regard to case, so either form reads back.
     */
    public static final CardInfoDto toCardInfoDto(CardInfo cardInfo) {
        CardInfoDto cardInfoDto;
        if (Intrinsics.areEqual(cardInfo, CardInfo.Companion.getOfflinePaymentCardInfo()))
            cardInfoDto = null;
        else {
            String cardKey = cardInfo.getCardKey();
            String cardName = cardInfo.getCardName();
            boolean businessCard = cardInfo.isBusinessCard();
            CardInfo.CardStatus status = cardInfo.getStatus();
            String statusName = null;
            if (status != null) {
                statusName = status.name().toUpperCase();
            }
            String cardNum = cardInfo.getCardNum();
            cardInfoDto = new CardInfoDto(cardKey, cardName, businessCard, statusName, cardNum);
        }
        return cardInfoDto;
    }

    public static final ChangeFixedFare toChangeFixedFare(ChangeFixedFareDto dto) {
        int retryCount = dto.getRetryCount();
        int timeInterval = dto.getTimeInterval();
        // Copies the retry count and time interval unchanged.
        ChangeFixedFare changeFixedFare = new ChangeFixedFare(retryCount, timeInterval);
        return changeFixedFare;
    }

    public static final ChatMessage toChatMessage(ChatMessageDto dto) {
        String id = dto.getId();
        // The sender type is resolved by toSenderType, which treats anything other than exactly
        // "Driver" as USER.
        ChatMessage.SenderType senderType = toSenderType(dto.getSenderType());
        String callId = dto.getCallId();
        String senderId = dto.getSenderId();
        String content = dto.getContent();
        Instant createdAt = dto.getCreatedAt();
        ChatMessage chatMessage = new ChatMessage(id, senderType, callId, senderId, content, createdAt);
        return chatMessage;
    }

    public static final Coupon toCoupon(CouponDto dto) {
        String id = dto.getId();
        String name = dto.getName();
        String discountTypeName = dto.getDiscountType();
        // The discount type defaults to PERCENT when it is missing or matches no DiscountType
        // name, so the model never holds null here.
        Coupon.DiscountType discountType = Coupon.DiscountType.PERCENT;
        if (discountTypeName != null) {
            for (Coupon.DiscountType candidate : Coupon.DiscountType.values()) {
                if (StringsKt.equals(candidate.name(), discountTypeName, true)) {
                    discountType = candidate;
                    break;
                }
            }
        }
        Instant usableUntil = dto.getUsableUntil();
        Instant usableFrom = dto.getUsableFrom();
        Instant usedAt = dto.getUsedAt();
        Instant sendedAt = dto.getSendedAt();
        int discountValue = dto.getDiscountValue();
        int limitValue = dto.getLimitValue();
        boolean transferable = dto.getTransferable();
        boolean transferableGive = dto.getTransferableGive();
        boolean transferableTake = dto.getTransferableTake();
        String friendName = dto.getFriendName();
        boolean using = dto.isUsing();
        boolean expired = dto.isExpired();
        return new Coupon(id, name, discountType, usableUntil, usableFrom, usedAt, sendedAt, discountValue,
                limitValue, transferable, transferableGive, transferableTake, friendName, using, expired);
    }

    /**
     * The count and the most recent creation time are copied unchanged. The coupon is optional and
     * stays null when absent.
     */
    public static final DefaultCouponContainer toCouponContainer(CouponContainerDto dto) {
        CouponDto coupon = dto.getCoupon();
        return new DefaultCouponContainer(dto.getCount(), dto.getMostRecentlyCreatedAt(),
                coupon != null ? toCoupon(coupon) : null);
    }

    public static final CouponDto toCouponDto(Coupon coupon) {
        String id = coupon.getId();
        String name = coupon.getName();
        // getDiscountType is dereferenced without a null check, which holds for coupons from
        // toCoupon because that method always sets it. The name is lowercased, and toCoupon reads
        // it back without regard to case.
        String discountType = coupon.getDiscountType().name().toLowerCase();
        Instant usableUntil = coupon.getUsableUntil();
        Instant usableFrom = coupon.getUsableFrom();
        Instant usedAt = coupon.getUsedAt();
        Instant sendedAt = coupon.getSendedAt();
        int discountValue = coupon.getDiscountValue();
        int limitValue = coupon.getLimitValue();
        boolean transferable = coupon.getTransferable();
        boolean transferableGive = coupon.getTransferableGive();
        boolean transferableTake = coupon.getTransferableTake();
        String friendName = coupon.getFriendName();
        boolean using = coupon.isUsing();
        boolean expired = coupon.isExpired();
        return new CouponDto(id, name, discountType, usableUntil, usableFrom, usedAt, sendedAt, discountValue,
                limitValue, transferable, transferableGive, transferableTake, friendName, using, expired);
    }

    /**
     * Builds a small user summary: the owner id, the owner status as its raw enum name (not
     * lowercased, unlike toOwnerDto), and the current call's status name. The call status name is
     * null when there is no current call or the call has no status.
     */
    public static final CrashlyticsUserModel toCrashlyticsUserModel(Owner owner) {
        String id = owner.getId();
        String status = owner.getStatus().name();
        Call currentCall = owner.getCurrentCall();
        Call.CallStatus callStatus;
        String callStatusName;
        if (currentCall != null && (callStatus = currentCall.getStatus()) != null) {
            callStatusName = callStatus.name();
        } else {
            callStatusName = null;
        }
        return new CrashlyticsUserModel(id, status, callStatusName);
    }

    public static final ServiceItem.DisplayType toDisplayType(String displayType) {
        // Uppercasing with Locale.ROOT keeps the comparison independent of the device locale. Only
        // NORMAL_ITEM or ECONOMY_ITEM are accepted; any other value throws IllegalStateException,
        // which toEstimatedRouteWrapper catches so it can skip that item.
        String upper = displayType.toUpperCase(Locale.ROOT);
        ServiceItem.DisplayType result;
        if (Intrinsics.areEqual(upper, "NORMAL_ITEM")) {
            result = ServiceItem.DisplayType.NORMAL_ITEM;
        } else {
            if (!Intrinsics.areEqual(upper, "ECONOMY_ITEM")) {
                throw new IllegalStateException("unknown displayType");
            }
            result = ServiceItem.DisplayType.ECONOMY_ITEM;
        }
        return result;
    }

    public static final Driver toDriver(DriverDto driverDto) {
        // The insurance is optional and is mapped only when present. The other driver fields,
        // including the average star rating and the trained flag, are copied in constructor order.
        DriverDto.InsuranceDto insurance = driverDto.getInsurance();
        return new Driver(driverDto.getId(), driverDto.getPhone(), driverDto.getName(), driverDto.getProfileImg(),
                driverDto.getLicenceNumber(), driverDto.getBizType(), driverDto.getAvgStar(),
                insurance != null ? toInsurance(insurance) : null, driverDto.isTrained());
    }

    /**
     * Reverse of toDriver, using the same field order and optional insurance.
     */
    public static final DriverDto toDriverDto(Driver driver) {
        Driver.Insurance insurance = driver.getInsurance();
        return new DriverDto(driver.getId(), driver.getPhone(), driver.getName(), driver.getProfileImg(),
                driver.getLicenceNumber(), driver.getBizType(), driver.getAvgStar(),
                insurance != null ? toInsuranceDto(insurance) : null, driver.isTrained());
    }

    public static final DriverRating toDriverRating(DriverRatingDto dto) {
        // Copies the score and block flag.
        return new DriverRating(dto.getScore(), dto.getBlock());
    }

    public static final DriverRatingDto toDriverRatingDto(DriverRating driverRating) {
        return new DriverRatingDto(driverRating.getScore(), driverRating.getBlock());
    }

    public static final Driving toDriving(DrivingDto dto) {
        // Copies the driving id, call id, start and end times and distance in constructor order.
        return new Driving(dto.getId(), dto.getCallId(), dto.getStartAt(), dto.getEndAt(), dto.getDistance());
    }

    public static final DrivingDto toDrivingDto(Driving driving) {
        // Reverse of toDriving, using the same field order.
        return new DrivingDto(driving.getId(), driving.getCallId(), driving.getStartAt(), driving.getEndAt(),
                driving.getDistance());
    }

    public static final EmergencyMessage toEmergencyMessage(EmergencyMessageDto dto) {
        // Wraps the single message string.
        return new EmergencyMessage(dto.getMessage());
    }

    public static final EstimatedInfo toEstimatedInfo(EstimatedInfoDto dto) {
        // Constructor order is distance, time, fare, min fare, max fare.
        return new EstimatedInfo(dto.getDistance(), dto.getTime(), dto.getFare(), dto.getMinFare(), dto.getMaxFare());
    }

    /**
     * Unlike the EstimateRoute built in toCall, this one keeps the DTO's route id. The constructor
     * takes the id third, between time and fare.
     */
    public static final EstimateRoute toEstimatedRoute(EstimateRouteDto dto) {
        int distance = dto.getDistance();
        int time = dto.getTime();
        int fare = dto.getFare();
        int minFare = dto.getMinFare();
        int maxFare = dto.getMaxFare();
        String id = dto.getId();
        EstimateRoute estimateRoute = new EstimateRoute(distance, time, id, fare, minFare, maxFare);
        return estimateRoute;
    }

    /**
     * Each of the five nested parts is optional and stays null when absent. The pricing session id
     * and uuid are copied unchanged.
     */
    public static final EstimatedRouteContainer toEstimatedRouteContainer(EstimatedRouteContainerDto dto) {
        EstimateRouteDto estimatedRoute = dto.getEstimatedRoute();
        SurgeFareDto surgeFare = dto.getSurgeFare();
        FareRangeInfoDto fareRangeInfo = dto.getFareRangeInfo();
        OutBackDto outBack = dto.getOutBack();
        RecommendFareDto recommendFare = dto.getRecommendFare();
        return new EstimatedRouteContainer(estimatedRoute != null ? toEstimatedRoute(estimatedRoute) : null,
                surgeFare != null ? toSurgeFare(surgeFare) : null,
                fareRangeInfo != null ? toFareRangeInfo(fareRangeInfo) : null,
                outBack != null ? toOutBack(outBack) : null,
                recommendFare != null ? toRecommendFare(recommendFare) : null,
                dto.getPricingSessionId(), dto.getUuid());
    }

    /**
     * Reverse of toEstimatedRouteContainer. The fare range goes through toFareRageInfoDto, and
     * each nested part stays null when absent.
     */
    public static final EstimatedRouteContainerDto toEstimatedRouteContainerDto(EstimatedRouteContainer container) {
        EstimateRoute estimatedRoute = container.getEstimatedRoute();
        SurgeFare surgeFare = container.getSurgeFare();
        FareRangeInfo fareRangeInfo = container.getFareRangeInfo();
        OutBack outBack = container.getOutBack();
        RecommendFare recommendFare = container.getRecommendFare();
        return new EstimatedRouteContainerDto(estimatedRoute != null ? toEstimatedRouteDto(estimatedRoute) : null,
                surgeFare != null ? toSurgeFareDto(surgeFare) : null,
                fareRangeInfo != null ? toFareRageInfoDto(fareRangeInfo) : null,
                outBack != null ? toOutBackDto(outBack) : null,
                recommendFare != null ? toRecommendFareDto(recommendFare) : null,
                container.getPricingSessionId(), container.getUuid());
    }

    /**
     * Always wraps the container in Valid. This method never produces any other EstimationResult
     * case.
     */
    public static final EstimationResult toEstimatedRouteContainerWithState(EstimatedRouteContainerDto dto) {
        return new EstimationResult.Valid(toEstimatedRouteContainer(dto));
    }

    /**
     * Mirror of toEstimatedRoute, with the id again in third position so that a round trip keeps
     * it.
     */
    public static final EstimateRouteDto toEstimatedRouteDto(EstimateRoute estimateRoute) {
        int distance = estimateRoute.getDistance();
        int time = estimateRoute.getTime();
        int fare = estimateRoute.getFare();
        int minFare = estimateRoute.getMinFare();
        int maxFare = estimateRoute.getMaxFare();
        String id = estimateRoute.getId();
        return new EstimateRouteDto(distance, time, id, fare, minFare, maxFare);
    }

    public static final EstimatedRouteWrapper toEstimatedRouteWrapper(EstimatedRouteWrapperDto dto) {
        // Converts the list item by item. Any exception from toServiceItem (an unknown service,
        // display or payment type, or missing fare info) drops only that item, so the result can
        // be shorter than the input. For example, three items where one has serviceType "PREMIUM"
        // yield two.
        ArrayList<ServiceItem> serviceItems = new ArrayList<>();
        for (ServiceItemDto itemDto : dto.getServiceItem()) {
            ServiceItem serviceItem = null;
            try {
                serviceItem = toServiceItem(itemDto);
            } catch (Exception e) {
                // items that cannot be mapped are skipped
            }
            // serviceItem is still null only when conversion threw, so only successfully mapped
            // items are added.
            if (serviceItem != null) {
                serviceItems.add(serviceItem);
            }
        }
        // The default type uses the lenient converter, so an unknown value gives null instead of
        // throwing. This call is outside the try block, so a null string, which fails when
        // uppercased, would still fail the whole mapping.
        ServiceItem.ServiceType defaultServiceType = toServiceTypeOrNull(dto.getDefaultServiceType());
        return new EstimatedRouteWrapper(serviceItems, defaultServiceType);
    }

    public static final EventPopupInfo toEventPopupInfo(EventPopupInfoDto dto) {
        // Copies the event URL, the prevent date and the don't-show-again flag.
        return new EventPopupInfo(dto.getEventUrl(), dto.getPreventDate(), dto.isNoShowAgain());
    }

    public static final EventPopupInfoDto toEventPopupInfoDto(EventPopupInfo info) {
        return new EventPopupInfoDto(info.getEventUrl(), info.getPreventDate(), info.isNoShowAgain());
    }

    public static final EventPushAdditionalInfo toEventPushAdditionalInfo(EventPushAdditionalInfoDto dto) {
        // Wraps the marketing URL.
        return new EventPushAdditionalInfo(dto.getMarketingUrl());
    }

    public static final EventPushState toEventPushState(EventPushStateDto dto) {
        // The three consent flags are copied unchanged; the additional info is optional.
        EventPushAdditionalInfoDto additionalInfo = dto.getAdditionalInfo();
        return new EventPushState(dto.getAccept(), dto.getNightAccept(), dto.getMarketingAccept(),
                additionalInfo != null ? toEventPushAdditionalInfo(additionalInfo) : null);
    }

    public static final FareInfo toFareInfo(FareInfoDto dto) {
        // A missing AI fare stays null, while a present one turns a null fare into 0 through
        // toAiFare.
        AiFareDto aiFare = dto.getAiFare();
        AiFare aiFareModel = aiFare != null ? toAiFare(aiFare) : null;
        FixedFareRangeDto fixedFareRange = dto.getFixedFareRange();
        // Without a fixed fare range the fallbacks are min 10000, max 300000 and warn boundary
        // 10000. Each field re-reads the DTO's range, and all four reads see the same object.
        int min = fixedFareRange != null ? fixedFareRange.getMin() : 10000;
        FixedFareRangeDto fixedFareRange1 = dto.getFixedFareRange();
        int max = fixedFareRange1 != null ? fixedFareRange1.getMax() : 300000;
        FixedFareRangeDto fixedFareRange2 = dto.getFixedFareRange();
        int warnUpperBoundary = fixedFareRange2 != null ? fixedFareRange2.getWarnUpperBoundary() : 10000;
        FixedFareRangeDto fixedFareRange3 = dto.getFixedFareRange();
        String message;
        // The message becomes "" when the range is missing or its message is null, so FareInfo
        // always gets a non-null string.
        if (fixedFareRange3 == null || (message = fixedFareRange3.getMessage()) == null) {
            message = "";
        }
        UIComponentDto uiComponent = dto.getUiComponent();
        List<String> fareTypeList;
        List<UIComponent.FareType> fareTypes;
        // The fare types come from the UI component's list, and are empty when either the
        // component or its list is missing. Unknown strings become UIComponent.FareType.UNKNOWN
        // through toFareType.
        if (uiComponent != null && (fareTypeList = uiComponent.getFareTypeList()) != null) {
            ArrayList<UIComponent.FareType> list = new ArrayList<>(
                    CollectionsKt.collectionSizeOrDefault(fareTypeList, 10));
            for (String fareType : fareTypeList) {
                list.add(toFareType(fareType));
            }
            fareTypes = list;
        } else {
            fareTypes = CollectionsKt.emptyList();
        }
        EstimatedInfoDto estimatedInfoDto = dto.getEstimatedInfoDto();
        EstimatedInfo estimatedInfo = estimatedInfoDto != null ? toEstimatedInfo(estimatedInfoDto) : null;
        String quoteUuid = dto.getQuoteUuid();
        int retryCallAdditionalFare = dto.getRetryCallAdditionalFare();
        // Constructor order: AI fare, range min, max, warn boundary, message, fare types,
        // estimate, quote uuid, retry surcharge.
        return new FareInfo(aiFareModel, min, max, warnUpperBoundary, message, fareTypes, estimatedInfo, quoteUuid,
                retryCallAdditionalFare);
    }

    /**
     * Reverse of toFareRangeInfo. The nested fixed range is optional, and the message and default
     * min and max fares are copied unchanged.
     */
    public static final FareRangeInfoDto toFareRageInfoDto(FareRangeInfo info) {
        FixedFareRangeInfo fixedFareRangeInfo = info.getFixedFareRangeInfo();
        return new FareRangeInfoDto(fixedFareRangeInfo != null ? toFixedFareRangeInfoDto(fixedFareRangeInfo) : null,
                info.getMessage(), info.getDefaultMinFare(), info.getDefaultMaxFare());
    }

    public static final FareRangeInfo toFareRangeInfo(FareRangeInfoDto dto) {
        // The nested fixed fare range info is mapped only when present; the message and default
        // fares are copied unchanged.
        FixedFareRangeInfoDto fixedFareRangeInfo = dto.getFixedFareRangeInfo();
        return new FareRangeInfo(fixedFareRangeInfo != null ? toFixedFareRangeInfo(fixedFareRangeInfo) : null,
                dto.getMessage(), dto.getDefaultMinFare(), dto.getDefaultMaxFare());
    }

    public static final UIComponent.FareType toFareType(String fareType) {
        // Matching ignores case because of the uppercase conversion: "meter" gives METER, and
        // "fixed" gives UNKNOWN. A null input throws on toUpperCase.
        String upper = fareType.toUpperCase(Locale.ROOT);
        switch (upper) {
            case "CUSTOM":
                return UIComponent.FareType.CUSTOM;
            case "METER":
                return UIComponent.FareType.METER;
            case "AI":
                return UIComponent.FareType.AI;
            default:
                return UIComponent.FareType.UNKNOWN;
        }
    }

    public static final RouteInfo toFindRoute(RouteInfoDto dto) {
        // Copies distance, time and toll.
        return new RouteInfo(dto.getDistance(), dto.getTime(), dto.getToll());
    }

    public static final FixedFareRange toFixedFareRange(FixedFareRangeDto dto) {
        // Unlike toFareInfo, this uses no defaults; a null message stays null.
        return new FixedFareRange(dto.getMin(), dto.getMax(), dto.getWarnUpperBoundary(), dto.getMessage());
    }

    public static final FixedFareRangeInfo toFixedFareRangeInfo(FixedFareRangeInfoDto dto) {
        // Copies the id, the min and max fares, the begin and end estimated fares and the max
        // ratio in constructor order.
        return new FixedFareRangeInfo(dto.getId(), dto.getMinFare(), dto.getMaxFare(), dto.getBeginEstimatedFare(),
                dto.getEndEstimatedFare(), dto.getMaxRatio());
    }

    public static final FixedFareRangeInfoDto toFixedFareRangeInfoDto(FixedFareRangeInfo info) {
        // Reverse of toFixedFareRangeInfo, using the same order.
        return new FixedFareRangeInfoDto(info.getId(), info.getMinFare(), info.getMaxFare(),
                info.getBeginEstimatedFare(), info.getEndEstimatedFare(), info.getMaxRatio());
    }

    public static final FrequentMessage toFrequentMessage(FrequentMessageDto frequentMessageDto) {
        // Copies the message id and text.
        FrequentMessage frequentMessage = new FrequentMessage(frequentMessageDto.getId(),
                frequentMessageDto.getMessage());
        return frequentMessage;
    }

    public static final FrequentMessageContainer toFrequestMessageContainer(FrequentMessageContainerDto dto) {
        // Both message lists must be non-null because each is iterated directly. Each list is
        // mapped in order, with no filtering.
        List<PresetMessageDto> presetMessages = dto.getPresetMessages();
        ArrayList<PresetMessage> presetList = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(presetMessages, 10));
        for (PresetMessageDto presetMessage : presetMessages) {
            presetList.add(toPresetMessage(presetMessage));
        }
        List<FrequentMessageDto> frequentMessages = dto.getFrequentMessages();
        ArrayList<FrequentMessage> frequentList = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(frequentMessages, 10));
        for (FrequentMessageDto frequentMessage : frequentMessages) {
            frequentList.add(toFrequentMessage(frequentMessage));
        }
        return new FrequentMessageContainer(presetList, frequentList);
    }

    public static final Friend toFriend(FriendDto friendDto) {
        // Copies the display name, image URL and the two user ids unchanged.
        Friend friend = new Friend(friendDto.getName(), friendDto.getImageUrl(), friendDto.getTalkUserId(),
                friendDto.getOpenApiUserId());
        return friend;
    }

    public static final FriendDto toFriendDto(Friend friend) {
        // Reverse of toFriend, using the same order.
        return new FriendDto(friend.getName(), friend.getImageUrl(), friend.getTalkUserId(),
                friend.getOpenApiUserId());
    }

    /**
     * Both search-result sources collapse to "SEARCH", so the wire value cannot tell an address
     * hit from a place hit. Every other source is written as its own name. A null source throws
     * when the switch is evaluated.
     */
    public static final String toGeneratedFromString(CallArgLocationItem.LocationSource source) {
        String string;
        switch (source) {
            case ADDRESS_RESULT:
            case PLACE_RESULT: {
                string = "SEARCH";
                break;
            }
            case CURRENT: {
                string = "CURRENT";
                break;
            }
            case EXTERNAL: {
                string = "EXTERNAL";
                break;
            }
            case MAP_POINT: {
                string = "MAP_POINT";
                break;
            }
            case HISTORY: {
                string = "HISTORY";
                break;
            }
            case UNKNOWN: {
                string = "UNKNOWN";
                break;
            }
            case RECOMMEND: {
                string = "RECOMMEND";
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return string;
    }

    /**
     * The history source is matched against HistoryBoundary names without regard to case and
     * defaults to HISTORY_START when missing or unmatched. The location is mapped without a null
     * check.
     */
    public static final HistoryLocationItem toHistoryLocationItem(HistoryLocationItemDto dto) {
        String historySource = dto.getHistorySource();
        HistoryBoundary historyBoundary = HistoryBoundary.HISTORY_START;
        if (historySource != null) {
            for (HistoryBoundary candidate : HistoryBoundary.values()) {
                if (StringsKt.equals(candidate.name(), historySource, true)) {
                    historyBoundary = candidate;
                    break;
                }
            }
        }
        LocationItem location = toLocationItem(dto.getLocation());
        return new HistoryLocationItem(historyBoundary, location);
    }

    /**
     * Maps START to HISTORY_START and END to HISTORY_END. A null edge throws when the switch is
     * evaluated, and any other constant throws NoWhenBranchMatchedException.
     */
    public static final HistoryBoundary toHistoryType(Edge edge) {
        HistoryBoundary historyBoundary;
        switch (edge) {
            case START: {
                historyBoundary = HistoryBoundary.HISTORY_START;
                break;
            }
            case END: {
                historyBoundary = HistoryBoundary.HISTORY_END;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return historyBoundary;
    }

    /**
     * Same URL handling as toAgreement: the string is parsed into a Uri only when present. The
     * code is copied unchanged.
     */
    public static final IdentityAgreement toIdentityAgreement(IdentityAgreementDto dto) {
        String title = dto.getTitle();
        String url = dto.getUrl();
        Uri uri = url != null ? Uri.parse(url) : null;
        String code = dto.getCode();
        return new IdentityAgreement(title, uri, code);
    }

    public static final InstallRefInfo toInstallRefInfo(InstallRefInfoDto dto) {
        // Copies the app name and the from-UI value unchanged.
        return new InstallRefInfo(dto.getAppName(), dto.getFromUI());
    }

    public static final InstallRefInfoDto toInstallRefInfoDto(InstallRefInfo info) {
        // Reverse of toInstallRefInfo, using the same two fields.
        return new InstallRefInfoDto(info.getAppName(), info.getFromUI());
    }

    public static final Driver.Insurance toInsurance(DriverDto.InsuranceDto dto) {
        // Only the insurance company is carried across.
        return new Driver.Insurance(dto.getCompany());
    }

    public static final DriverDto.InsuranceDto toInsuranceDto(Driver.Insurance insurance) {
        return new DriverDto.InsuranceDto(insurance.getCompany());
    }

    /**
     * Inverse of toCallKind for the fixed codes; for example, ADDED_LIST gives 40 and UNKNOWN
     * gives -1. SURGED always becomes 10000 whatever code it was read from.
     */
    public static final int toInt(Call.CallKind callKind) {
        int n;
        switch (callKind) {
            case RECOMMEND_FARE: {
                n = 5;
                break;
            }
            case NORMAL: {
                n = 10;
                break;
            }
            case FORCED: {
                n = 20;
                break;
            }
            case ABNORMAL: {
                n = 30;
                break;
            }
            case ADDED_LIST: {
                n = 40;
                break;
            }
            case SURGED: {
                n = 10000;
                break;
            }
            case UNKNOWN: {
                n = -1;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return n;
    }

    /**
     * Missing latitude or longitude becomes 0.0, so an absent coordinate cannot be told apart from
     * a real zero coordinate after mapping.
     */
    public static final LocationInfos toLocInfos(LocInfosDto dto) {
        Double lat = dto.getLat();
        Double lng = dto.getLng();
        return new LocationInfos(dto.getPlace(), dto.getJibun(), dto.getRoad(), dto.getType(),
                lat != null ? lat.doubleValue() : 0.0, lng != null ? lng.doubleValue() : 0.0);
    }

    public static final LocationItem toLocationItem(LocationItemDto dto) {
        String name = dto.getName();
        String displayName = dto.getDisplayName();
        double lat = dto.getLat();
        double lng = dto.getLng();
        String hcode = dto.getHcode();
        String jibun = dto.getJibun();
        String road = dto.getRoad();
        String id = dto.getId();
        String category = dto.getCategory();
        String phone = dto.getPhone();
        String type = dto.getType();
        // The location type is matched against LocationType names without regard to case and stays
        // null when missing or unmatched.
        LocationItem.LocationType locationType = null;
        if (type != null) {
            for (LocationItem.LocationType candidate : LocationItem.LocationType.values()) {
                if (StringsKt.equals(candidate.name(), type, true)) {
                    locationType = candidate;
                    break;
                }
            }
        }
        // This constructor takes category before id, while toLocationItemDto passes id first. Each
        // call must follow its own constructor's positions, since all these values are strings and
        // a swap would still compile.
        return new LocationItem(name, displayName, lat, lng, hcode, jibun, road, category, id, phone, locationType);
    }

    /**
     * The type is written as its enum name unchanged, not lowercased; toLocationItem reads it back
     * without regard to case. A null type stays null.
     */
    public static final LocationItemDto toLocationItemDto(LocationItem item) {
        LocationItem.LocationType type = item.getType();
        return new LocationItemDto(item.getId(), item.getName(), item.getDisplayName(), item.getLat(), item.getLng(),
                item.getHcode(), item.getJibun(), item.getRoad(), item.getCategory(), item.getPhone(),
                type != null ? type.name() : null);
    }

    /**
     * Each LocationType constant is written as its own name. A null type throws when the switch is
     * evaluated.
     */
    public static final String toLocationTypeString(LocationItem.LocationType locationType) {
        String string;
        switch (locationType) {
            case PLACE: {
                string = "PLACE";
                break;
            }
            case JIBUN: {
                string = "JIBUN";
                break;
            }
            case ROAD: {
                string = "ROAD";
                break;
            }
            case ROAD_LINE: {
                string = "ROAD_LINE";
                break;
            }
            case REGION: {
                string = "REGION";
                break;
            }
            case UNKNOWN: {
                string = "UNKNOWN";
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return string;
    }

    public static final MLRecommendFare toMLRecommend(MLRecommendFareDto dto) {
        // Copies the four recommended fares, A to D, and the experiment key.
        return new MLRecommendFare(dto.getRecommendedFareA(), dto.getRecommendedFareB(), dto.getRecommendedFareC(),
                dto.getRecommendedFareD(), dto.getExpKey());
    }

    public static final MLRecommendFareDto toMLRecommendFareDto(MLRecommendFare fare) {
        // Reverse of toMLRecommend, using the same order.
        return new MLRecommendFareDto(fare.getRecommendedFareA(), fare.getRecommendedFareB(),
                fare.getRecommendedFareC(), fare.getRecommendedFareD(), fare.getExpKey());
    }

    public static final MLRecommendSurgeFare toMLRecommendSurgeFare(MLRecommendSurgeFareDto dto) {
        // Each of the four surge recommendations is optional and stays null when absent. The
        // experiment key is copied unchanged.
        MLSurgeFareDto recommendA = dto.getRecommendA();
        MLSurgeFareDto recommendB = dto.getRecommendB();
        MLSurgeFareDto recommendC = dto.getRecommendC();
        MLSurgeFareDto recommendD = dto.getRecommendD();
        return new MLRecommendSurgeFare(recommendA != null ? toMLSurgeFare(recommendA) : null,
                recommendB != null ? toMLSurgeFare(recommendB) : null,
                recommendC != null ? toMLSurgeFare(recommendC) : null,
                recommendD != null ? toMLSurgeFare(recommendD) : null, dto.getExpKey());
    }

    public static final MLRecommendSurgeFareDto toMLRecommendSurgeFareDto(MLRecommendSurgeFare fare) {
        // Reverse of toMLRecommendSurgeFare, with the same null handling for each slot.
        MLSurgeFare recommendA = fare.getRecommendA();
        MLSurgeFare recommendB = fare.getRecommendB();
        MLSurgeFare recommendC = fare.getRecommendC();
        MLSurgeFare recommendD = fare.getRecommendD();
        return new MLRecommendSurgeFareDto(recommendA != null ? toMLSurgeFareDto(recommendA) : null,
                recommendB != null ? toMLSurgeFareDto(recommendB) : null,
                recommendC != null ? toMLSurgeFareDto(recommendC) : null,
                recommendD != null ? toMLSurgeFareDto(recommendD) : null, fare.getExpKey());
    }

    public static final MLSurgeFare toMLSurgeFare(MLSurgeFareDto dto) {
        // Wraps the single surge fare value.
        return new MLSurgeFare(dto.getSurgeFare());
    }

    public static final MLSurgeFareDto toMLSurgeFareDto(MLSurgeFare fare) {
        // Reverse of toMLSurgeFare.
        return new MLSurgeFareDto(fare.getSurgeFare());
    }

    public static final MainBottomBanner toMainBottomBanner(MainBottomBannerDto dto) {
        String type = dto.getType();
        // The banner type defaults to URL when the type string is missing or matches no BannerType
        // name.
        MainBottomBanner.BannerType bannerType = MainBottomBanner.BannerType.URL;
        if (type != null) {
            for (MainBottomBanner.BannerType candidate : MainBottomBanner.BannerType.values()) {
                if (StringsKt.equals(candidate.name(), type, true)) {
                    bannerType = candidate;
                    break;
                }
            }
        }
        String imageUrl = dto.getImageUrl();
        String linkUrl = dto.getLinkUrl();
        String background = dto.getBackground();
        MainBottomBanner bottomBanner = new MainBottomBanner(bannerType, imageUrl, linkUrl, background);
        return bottomBanner;
    }

    public static final MapCoordinateDto toMapCoorindateDto(MapCoordinate coordinate) {
        // Copies latitude then longitude.
        return new MapCoordinateDto(coordinate.getLatitude(), coordinate.getLongitude());
    }

    public static final MembershipStatus toMembershipStatus(MembershipStatusDto dto) {
        String status = dto.getStatus();
        // The membership state stays null when the status is missing or matches no MembershipState
        // name.
        MembershipStatus.MembershipState membershipStatus = null;
        if (status != null) {
            for (MembershipStatus.MembershipState candidate : MembershipStatus.MembershipState.values()) {
                if (StringsKt.equals(candidate.name(), status, true)) {
                    membershipStatus = candidate;
                    break;
                }
            }
        }
        return new MembershipStatus(membershipStatus);
    }

    public static final MeterFare toMeterFare(MeterFareDto dto) {
        // Copies the fare and base fare.
        return new MeterFare(dto.getFare(), dto.getBaseFare());
    }

    public static final Coupon toNullableCoupon(CouponDto dto) {
        // A coupon DTO without an id is treated as no coupon and gives null; otherwise the full
        // toCoupon conversion runs.
        return dto.getId() == null ? null : toCoupon(dto);
    }

    public static final OutBack toOutBack(OutBackDto dto) {
        // Copies the title, message and fare.
        return new OutBack(dto.getTitle(), dto.getMessage(), dto.getFare());
    }

    public static final OutBackDto toOutBackDto(OutBack outBack) {
        // Reverse of toOutBack.
        return new OutBackDto(outBack.getTitle(), outBack.getMessage(), outBack.getFare());
    }

    public static final Owner toOwner(OwnerDto dto) {
        String id = dto.getId();
        String phone = dto.getPhone();
        String name = dto.getName();
        String ongoingCallId = dto.getOngoingCallId();
        String status = dto.getStatus();
        // The owner status defaults to NORMAL when it is missing or matches no OwnerStatus name.
        Owner.OwnerStatus ownerStatus = Owner.OwnerStatus.NORMAL;
        if (status != null) {
            for (Owner.OwnerStatus candidate : Owner.OwnerStatus.values()) {
                if (StringsKt.equals(candidate.name(), status, true)) {
                    ownerStatus = candidate;
                    break;
                }
            }
        }
        boolean agreementsRequired = dto.getAgreementsRequired();
        boolean pinCodeExisted = dto.getPinCodeExisted();
        boolean unpaid = dto.getUnpaid();
        String payAgreement = dto.getPayAgreement();
        CallDto currentCall = dto.getCurrentCall();
        // The current call is optional. When present it goes through toCall, which throws on an
        // unknown service type, so such a call makes the whole owner mapping fail.
        Call call = currentCall != null ? toCall(currentCall) : null;
        return new Owner(id, phone, name, ongoingCallId, ownerStatus, agreementsRequired, pinCodeExisted, unpaid,
                payAgreement, call);
    }

    public static final OwnerDto toOwnerDto(Owner owner) {
        String id = owner.getId();
        String phone = owner.getPhone();
        String name = owner.getName();
        String ongoingCallId = owner.getOngoingCallId();
        // The status is dereferenced and lowercased, so an owner with a null status throws here;
        // owners from toOwner always have one.
        String status = owner.getStatus().name().toLowerCase();
        boolean agreementsRequired = owner.getAgreementsRequired();
        boolean pinCodeExisted = owner.getPinCodeExisted();
        boolean unpaid = owner.getUnpaid();
        String payAgreement = owner.getPayAgreement();
        Call currentCall = owner.getCurrentCall();
        CallDto callDto = currentCall != null ? toCallDto(currentCall) : null;
        return new OwnerDto(id, phone, name, ongoingCallId, status, agreementsRequired, pinCodeExisted, unpaid,
                payAgreement, callDto);
    }

    public static final PayAgreement toPayAgreement(PayAgreementDto dto) {
        // Copies the agreement contents and version.
        return new PayAgreement(dto.getContents(), dto.getVersion());
    }

    public static final PayConnectToken toPayConnectToken(PayConnectTokenDto dto) {
        // Wraps the token string.
        return new PayConnectToken(dto.getToken());
    }

    public static final PaymentConfig toPaymentConfig(PaymentConfigDto dto) {
        String defaultTab = dto.getDefaultTab();
        // The default tab is METER when the DTO's tab is missing or matches no PaymentTab name.
        PaymentConfig.PaymentTab paymentTab = PaymentConfig.PaymentTab.METER;
        if (defaultTab != null) {
            for (PaymentConfig.PaymentTab candidate : PaymentConfig.PaymentTab.values()) {
                if (StringsKt.equals(candidate.name(), defaultTab, true)) {
                    paymentTab = candidate;
                    break;
                }
            }
        }
        float alertRatio = dto.getAlertRatio();
        int minAmount = dto.getMinAmount();
        int maxAmount = dto.getMaxAmount();
        float minRatio = dto.getMinRatio();
        float maxRatio = dto.getMaxRatio();
        String meterFareGuide = dto.getMeterFareGuide();
        // A fixed Korean-language guide text replaces a missing meter-fare guide, so the model
        // never holds null here.
        if (meterFareGuide == null) {
            meterFareGuide = "실제 운행거리와 시간에 따라 요금이 계산됩니다.";
        }
        String fixedFareGuide = dto.getFixedFareGuide();
        // The same fallback applies to the fixed-fare guide, with its own fixed text.
        if (fixedFareGuide == null) {
            fixedFareGuide = "편한 귀가를 위해 합리적인 요금으로 호출해보세요.";
        }
        PaymentConfig paymentConfig = new PaymentConfig(paymentTab, alertRatio, minAmount, maxAmount, minRatio,
                maxRatio, meterFareGuide, fixedFareGuide);
        return paymentConfig;
    }

    public static final PaymentDetail toPaymentDetail(PaymentDetailDto dto) {
        String id = dto.getId();
        int fare = dto.getFare();
        int adjustFare = dto.getAdjustFare();
        int surgePrice = dto.getSurgePrice();
        int discount = dto.getDiscount();
        String status = dto.getStatus();
        // Unlike the payment method below, the status stays null when unmatched; the commission
        // prices stay boxed Integers, so a null from the server stays null.
        CallPayment.PaymentStatus paymentStatus = null;
        if (status != null) {
            for (CallPayment.PaymentStatus candidate : CallPayment.PaymentStatus.values()) {
                if (StringsKt.equals(candidate.name(), status, true)) {
                    paymentStatus = candidate;
                    break;
                }
            }
        }
        String payId = dto.getPayId();
        String receiptUrl = dto.getReceiptUrl();
        int base = dto.getBase();
        Integer commissionSupplyPrice = dto.getCommissionSupplyPrice();
        Integer commissionSurtaxPrice = dto.getCommissionSurtaxPrice();
        String paymentType = dto.getPaymentType();
        // The payment method defaults to UNKNOWN when the payment type string is missing or
        // matches no PaymentMethod name.
        PaymentDetail.PaymentMethod paymentMethod = PaymentDetail.PaymentMethod.UNKNOWN;
        if (paymentType != null) {
            for (PaymentDetail.PaymentMethod candidate : PaymentDetail.PaymentMethod.values()) {
                if (StringsKt.equals(candidate.name(), paymentType, true)) {
                    paymentMethod = candidate;
                    break;
                }
            }
        }
        Instant paidAt = dto.getPaidAt();
        int etcFee = dto.getEtcFee();
        String cardName = dto.getCardName();
        String payApproveNo = dto.getPayApproveNo();
        PaymentDetail paymentDetail = new PaymentDetail(id, fare, adjustFare, surgePrice, discount, paymentStatus,
                payId, receiptUrl, base, commissionSupplyPrice, commissionSurtaxPrice, paymentMethod, paidAt, etcFee,
                cardName, payApproveNo);
        return paymentDetail;
    }

    public static final PaymentDetailContainer toPaymentDetailContainer(PaymentDetailContainerDto dto) {
        // All four parts are optional. A missing card stays null here rather than becoming the
        // placeholder card that toCallDetail uses.
        CallDto call = dto.getCall();
        PaymentDetailDto payment = dto.getPayment();
        CardInfoDto card = dto.getCard();
        DrivingDto driving = dto.getDriving();
        return new PaymentDetailContainer(call != null ? toCall(call) : null,
                payment != null ? toPaymentDetail(payment) : null,
                card != null ? toCardInfo(card) : null,
                driving != null ? toDriving(driving) : null);
    }

    public static final PaymentHistory toPaymentHistory(PaymentHistoryDto dto) {
        // The status text is converted by toPaymentHistoryStatus; the other fields are copied
        // unchanged.
        return new PaymentHistory(dto.getId(), dto.getRequestAmount(), toPaymentHistoryStatus(dto.getStatus()),
                dto.getTransactedAt(), dto.getCardName());
    }

    public static final PaymentHistory.HistoryStatus toPaymentHistoryStatus(String status) {
        PaymentHistory.HistoryStatus historyStatus;
        // Exact, case-sensitive matches on four fixed Korean labels select CANCELLED,
        // CANCEL_FAILED, COMPLETED or FAILED, and any other text gives UNKNOWN. A null status
        // throws NullPointerException because a Java string switch calls hashCode on it.
        switch (status) {
            case "취소성공": {
                historyStatus = PaymentHistory.HistoryStatus.CANCELLED;
                break;
            }
            case "취소실패": {
                historyStatus = PaymentHistory.HistoryStatus.CANCEL_FAILED;
                break;
            }
            case "결제성공": {
                historyStatus = PaymentHistory.HistoryStatus.COMPLETED;
                break;
            }
            case "결제실패": {
                historyStatus = PaymentHistory.HistoryStatus.FAILED;
                break;
            }
            default: {
                historyStatus = PaymentHistory.HistoryStatus.UNKNOWN;
            }
        }
        return historyStatus;
    }

    public static final ServiceItem.PaymentType toPaymentType(String paymentType) {
        // Only DRIVER_FARE, in any case, is accepted. Every other value throws
        // IllegalStateException, and toEstimatedRouteWrapper relies on that to drop the item.
        String upper = paymentType.toUpperCase(Locale.ROOT);
        if (!Intrinsics.areEqual(upper, "DRIVER_FARE")) {
            throw new IllegalStateException("unknown paymentType");
        }
        return ServiceItem.PaymentType.DRIVER_FARE;
    }

    public static final PoliceResponse toPoliceResponse(PoliceResponseDto dto) {
        // The types list must be non-null because it is iterated directly. Each entry becomes a
        // type and value pair, in order.
        List<PoliceTypeDto> types = dto.getTypes();
        ArrayList<TypedValue2> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
        for (PoliceTypeDto type : types) {
            list.add(toPoliceType(type));
        }
        boolean emergencyServiceOn = dto.getEmergencyServiceOn();
        PoliceResponse policeResponse = new PoliceResponse(list, emergencyServiceOn);
        return policeResponse;
    }

    public static final TypedValue2 toPoliceType(PoliceTypeDto dto) {
        // Copies the type and value into a TypedValue2.
        TypedValue2 typedValue2 = new TypedValue2(dto.getType(), dto.getValue());
        return typedValue2;
    }

    public static final PresetMessage toPresetMessage(PresetMessageDto dto) {
        // Wraps the message text.
        PresetMessage presetMessage = new PresetMessage(dto.getMessage());
        return presetMessage;
    }

    public static final PromotionDate toPromotionDate(PromotionDateDto dto) {
        // Copies the start, end and announcement dates unchanged.
        return new PromotionDate(dto.getStartDate(), dto.getEndDate(), dto.getAnnouncementDate());
    }

    public static final PromotionFriendList toPromotionFriendList(PromotionFriendListDto dto) {
        // Both friend lists become empty lists when null and are otherwise mapped in order. The
        // note is optional and is converted into a PromotionDate only when present.
        boolean invited = dto.getInvited();
        List<FriendDto> recommendFriends = dto.getRecommendFriends();
        List<Friend> recommendList;
        if (recommendFriends != null) {
            recommendList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recommendFriends, 10));
            for (FriendDto friend : recommendFriends) {
                recommendList.add(toFriend(friend));
            }
        } else {
            recommendList = CollectionsKt.emptyList();
        }
        List<FriendDto> friends = dto.getFriends();
        List<Friend> friendList;
        if (friends != null) {
            friendList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(friends, 10));
            for (FriendDto friend : friends) {
                friendList.add(toFriend(friend));
            }
        } else {
            friendList = CollectionsKt.emptyList();
        }
        PromotionDateDto note = dto.getNote();
        PromotionDate promotionDate = note != null ? toPromotionDate(note) : null;
        return new PromotionFriendList(invited, recommendList, friendList, promotionDate);
    }

    public static final PromotionInfo toPromotionInfo(PromotionInfoDto dto) {
        // Copies the promotion URL and exposure days.
        return new PromotionInfo(dto.getPromotionUrl(), dto.getExposureDays());
    }

    /**
     * Assembles the app-wide properties, filling fixed fallbacks for the payment config, web-view
     * host list, hide-user-number flag and splash end time. The optional nested parts stay null
     * when absent.
     */
    public static final Properties toProperties(PropertiesDto dto) {
        SuperUserAppInfoDto superUserAppInfo = dto.getSuperUserAppInfo();
        SuperUserAppInfo superUserAppInfoModel = superUserAppInfo != null ? toSuperUserAppInfo(superUserAppInfo)
                : null;
        String latestApiVersion = dto.getLatestApiVersion();
        PromotionInfoDto promotionInfo = dto.getPromotionInfo();
        PromotionInfo promotionInfoModel = promotionInfo != null ? toPromotionInfo(promotionInfo) : null;
        String minApiVersion = dto.getMinApiVersion();
        Instant lastCreatedDate = dto.getLastCreatedDate();
        int stopDrivingWithoutUserLimitMins = dto.getStopDrivingWithoutUserLimitMins();
        BannerInfoDto bannerInfo = dto.getBannerInfo();
        BannerInfo bannerInfoModel = bannerInfo != null ? toBannerInfo(bannerInfo) : null;
        int gpsAccuracyLimit = dto.getGpsAccuracyLimit();
        PaymentConfigDto paymentConfig = dto.getPaymentConfig();
        // A missing payment config is replaced by a default-constructed DTO, so the same fallbacks
        // as for a partial config apply, and the result is never null.
        PaymentConfig paymentConfigModel = toPaymentConfig(paymentConfig == null
                ? new PaymentConfigDto() : paymentConfig);
        // The change-fixed-fare and pay-agreement DTOs are passed without a null check, so a
        // response lacking either would throw inside its mapper.
        ChangeFixedFare changeFixedFare = toChangeFixedFare(dto.getChangeFixedFare());
        UserHomeBannerDto userHomeBanner = dto.getUserHomeBanner();
        UserHomeBanner userHomeBannerModel = userHomeBanner != null ? toUserHomeBanner(userHomeBanner) : null;
        String userCardRegisterTooltip = dto.getUserCardRegisterTooltip();
        PayAgreement payAgreement = toPayAgreement(dto.getPayAgreement());
        List<BannerKind> userShowComponents = toShowComponentList(dto.getUserShowComponent());
        List<String> userWebViewWhiteList = dto.getUserWebViewWhiteList();
        // When the server sends no host list, a fixed list of five hosts is used instead.
        if (userWebViewWhiteList == null) {
            userWebViewWhiteList = CollectionsKt.listOf(new String[]{"portal.example", "rides.example",
                    "corporate.example", "secure-auth.example", "api-staging.example"});
        }
        Boolean hideUserNumber = dto.getHideUserNumber();
        // The hide-user-number flag defaults to true when absent.
        boolean hideUserNumberValue = hideUserNumber != null ? hideUserNumber.booleanValue() : true;
        Instant splashImageShouldShowUntil = dto.getSplashImageShouldShowUntil();
        // Without a value from the server, a fixed instant is parsed from an ISO offset date-time
        // string on each call.
        Instant splashUntil = splashImageShouldShowUntil == null
                ? ZonedDateTime.parse("2019-01-31T23:59:59.000+09:00", DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .toInstant() : splashImageShouldShowUntil;
        List<MainBottomBannerDto> mainBottomBanner = dto.getMainBottomBanner();
        List<MainBottomBanner> bottomBanners;
        // A missing bottom-banner list becomes empty. Each banner's type defaults to URL through
        // toMainBottomBanner.
        if (mainBottomBanner != null) {
            ArrayList<MainBottomBanner> list = new ArrayList<>(
                    CollectionsKt.collectionSizeOrDefault(mainBottomBanner, 10));
            for (MainBottomBannerDto banner : mainBottomBanner) {
                list.add(toMainBottomBanner(banner));
            }
            bottomBanners = list;
        } else {
            bottomBanners = CollectionsKt.emptyList();
        }
        return new Properties(superUserAppInfoModel, latestApiVersion, promotionInfoModel, minApiVersion,
                lastCreatedDate, stopDrivingWithoutUserLimitMins, bannerInfoModel, gpsAccuracyLimit,
                paymentConfigModel, changeFixedFare, userHomeBannerModel, userCardRegisterTooltip, payAgreement,
                userShowComponents, userWebViewWhiteList, hideUserNumberValue, splashUntil, bottomBanners);
    }

    public static final List<CheckedValue> toRatingCategory(RatingCategoryDto dto) {
        // Converts the integer-keyed category map into CheckedValue entries in the map's iteration
        // order. A null key would throw when it is unboxed.
        Collection<Map.Entry<Integer, String>> entries = dto.getCategories().entrySet();
        ArrayList<CheckedValue> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Map.Entry<Integer, String> entry : entries) {
            list.add(new CheckedValue(entry.getKey().intValue(), entry.getValue()));
        }
        return list;
    }

    public static final RecommendFare toRecommendFare(RecommendFareDto dto) {
        Float ratio = dto.getRatio();
        MLRecommendFareDto mlRecommendFare = dto.getMlRecommendFare();
        MLRecommendSurgeFareDto mlRecommendSurgeFare = dto.getMlRecommendSurgeFare();
        // The float ratio is cast to int, which drops the fractional part: 1.9 becomes 1 and -0.5
        // becomes 0. A missing ratio stays null.
        return new RecommendFare(dto.getFare(),
                ratio != null ? Integer.valueOf((int) ratio.floatValue()) : null,
                dto.getExperimentFare(),
                mlRecommendFare != null ? toMLRecommend(mlRecommendFare) : null,
                mlRecommendSurgeFare != null ? toMLRecommendSurgeFare(mlRecommendSurgeFare) : null,
                dto.getRecommendedMessage());
    }

    public static final RecommendFareDto toRecommendFareDto(RecommendFare fare) {
        Integer ratio = fare.getRatio();
        MLRecommendFare mlRecommendFare = fare.getMlRecommendFare();
        MLRecommendSurgeFare mlRecommendSurgeFare = fare.getMlRecommendSurgeFare();
        // The integer ratio is widened back to a float, so 1 becomes 1.0 and any fraction removed
        // by toRecommendFare is not restored.
        return new RecommendFareDto(fare.getFare(), ratio != null ? Float.valueOf(ratio.intValue()) : null,
                fare.getExperimentFare(),
                mlRecommendFare != null ? toMLRecommendFareDto(mlRecommendFare) : null,
                mlRecommendSurgeFare != null ? toMLRecommendSurgeFareDto(mlRecommendSurgeFare) : null,
                fare.getRecommendedMessage());
    }

    public static final RecommendedPlace toRecommendedPlace(RecommendedPlaceDto dto) {
        // Copies the type, sub-type, coordinates, name, address, place id, place type and category
        // code from the DTO's snake-case getters.
        RecommendedPlace recommendedPlace = new RecommendedPlace(dto.getType(), dto.getSub_type(), dto.getLat(),
                dto.getLng(), dto.getName(), dto.getAddress(), dto.getPlace_id(), dto.getPlace_type(),
                dto.getT_place_category_code());
        return recommendedPlace;
    }

    public static final RegisterCarInfoDto toRegisterCarInfoDto(RegisterCarInfo registerCarInfo) {
        // The gear is written as a string, "0" for automatic and "1" otherwise, matching the 0 and
        // 1 integers that toCarInfoDto writes.
        RegisterCarInfoDto registerCarInfoDto = new RegisterCarInfoDto(registerCarInfo.getCarId(),
                registerCarInfo.getModelId(), registerCarInfo.isAuto() ? "0" : "1", registerCarInfo.getSeaterCount(),
                registerCarInfo.getManufacturerName(), registerCarInfo.getModelName());
        return registerCarInfoDto;
    }

    public static final RegisteredCouponContainer toRegisteredCouponContainer(RegisteredCouponContainerDto dto) {
        // The coupon is passed straight to toCoupon, so the DTO must contain one; a null would
        // throw on its first getter.
        return new RegisteredCouponContainer(dto.getCouponReloadRequired(), dto.getMessage(),
                toCoupon(dto.getCoupon()));
    }

    public static final RetryFare toRetryFare(RetryFareDto dto) {
        Integer currentFare = dto.getCurrentFare();
        // A null current fare becomes 0.
        return new RetryFare(currentFare != null ? currentFare.intValue() : 0);
    }

    public static final RetryFareDto toRetryFareDto(RetryFare retryFare) {
        // Boxes the fare back into an Integer; the value is never null here.
        return new RetryFareDto(Integer.valueOf(retryFare.getCurrentFare()));
    }

    public static final SearchAllResult toSearchAllResult(SearchAllDto dto) {
        // Each half goes through toSearchLocationResult, so a missing address or place result
        // becomes an empty result with zero paging numbers instead of null.
        return new SearchAllResult(toSearchLocationResult(dto.getAddressResult()),
                toSearchLocationResult(dto.getPlaceResult()));
    }

    public static final SendDriverRatingDto toSendDriverRatingDto(SendDriverRating rating) {
        // Copies the call id, score, content, block flag and categories unchanged.
        return new SendDriverRatingDto(rating.getCallId(), rating.getScore(), rating.getContent(),
                rating.getNeedBlock(), rating.getCategories());
    }

    public static final ChatMessage.SenderType toSenderType(String senderType) {
        // Only an exact, case-sensitive "Driver" gives DRIVER; "driver", null and any other value
        // give USER.
        return Intrinsics.areEqual(senderType, "Driver") ? ChatMessage.SenderType.DRIVER
                : ChatMessage.SenderType.USER;
    }

    public static final ServiceItem toServiceItem(ServiceItemDto dto) {
        // Each of the three strict string helpers can throw on an unknown value, and a null fare
        // info throws NullPointerException. toEstimatedRouteWrapper catches these exceptions to
        // drop the item.
        String serviceItemId = dto.getServiceItemId();
        ServiceItem.ServiceType serviceType = toServiceType(dto.getServiceType());
        ServiceItem.DisplayType displayType = toDisplayType(dto.getDisplayType());
        ServiceItem.PaymentType paymentType = toPaymentType(dto.getPaymentType());
        boolean active = dto.isActive();
        FareInfoDto fareInfo = dto.getFareInfo();
        if (fareInfo != null) {
            FareInfo fareInfoModel = toFareInfo(fareInfo);
            if (fareInfoModel != null) {
                String subTitle = dto.getSubTitle();
                return new ServiceItem(serviceItemId, serviceType, displayType, paymentType, active, fareInfoModel,
                        subTitle);
            }
        }
        throw new NullPointerException("fareInfo is null");
    }

    /**
     * NORMAL and ECONOMY are written as their names, and anything else becomes "UNKNOWN".
     * toServiceType would reject "UNKNOWN" if it were read back.
     */
    public static final String toServiceStringType(ServiceItem.ServiceType serviceType) {
        String string;
        switch (serviceType) {
            case NORMAL:
                string = "NORMAL";
                break;
            case ECONOMY:
                string = "ECONOMY";
                break;
            default:
                string = "UNKNOWN";
                break;
        }
        return string;
    }

    public static final ServiceItem.ServiceType toServiceType(String serviceType) {
        // This is the strict converter: case-insensitive NORMAL or ECONOMY, and anything else
        // throws IllegalStateException. It is used for call and service-item types.
        String upper = serviceType.toUpperCase(Locale.ROOT);
        ServiceItem.ServiceType result;
        if (Intrinsics.areEqual(upper, "NORMAL")) {
            result = ServiceItem.ServiceType.NORMAL;
        } else {
            if (!Intrinsics.areEqual(upper, "ECONOMY")) {
                throw new IllegalStateException("unknown serviceType");
            }
            result = ServiceItem.ServiceType.ECONOMY;
        }
        return result;
    }

    public static final ServiceItem.ServiceType toServiceTypeOrNull(String serviceType) {
        // The lenient variant returns null instead of throwing for unknown values, but a null
        // input still throws on toUpperCase.
        String upper = serviceType.toUpperCase(Locale.ROOT);
        return Intrinsics.areEqual(upper, "NORMAL") ? ServiceItem.ServiceType.NORMAL
                : Intrinsics.areEqual(upper, "ECONOMY") ? ServiceItem.ServiceType.ECONOMY : null;
    }

    public static final BannerKind toShowComponent(String component) {
        // Only HOME_RAIN_BANNER, in any case, gives RAIN_BANNER; every other value, including
        // null, gives UNKNOWN.
        return StringsKt.equals(component, "HOME_RAIN_BANNER", true) ? BannerKind.RAIN_BANNER
                : BannerKind.UNKNOWN;
    }

    public static final SuperUserAppInfo toSuperUserAppInfo(SuperUserAppInfoDto dto) {
        // Wraps the dispatch-probability toggle.
        SuperUserAppInfo superUserAppInfo = new SuperUserAppInfo(dto.getDispatchingViewToggleDispatchProbability());
        return superUserAppInfo;
    }

    public static final SurgeFare toSurgeFare(SurgeFareDto dto) {
        // Copies the id, name, reason, amount and ratio.
        return new SurgeFare(dto.getId(), dto.getName(), dto.getReason(), dto.getAmount(), dto.getRatio());
    }

    public static final SurgeFareDto toSurgeFareDto(SurgeFare surgeFare) {
        // Reverse of toSurgeFare, using the same order.
        return new SurgeFareDto(surgeFare.getId(), surgeFare.getName(), surgeFare.getReason(), surgeFare.getAmount(),
                surgeFare.getRatio());
    }

    public static final TUserVerification toTUserVerification(TUserVerificationDto dto) {
        // Wraps the verified flag from the DTO's snake-case getter.
        TUserVerification userVerification = new TUserVerification(dto.is_verified());
        return userVerification;
    }

    public static final UIComponent toUIComponent(UIComponentDto dto) {
        // The fare-type list must be non-null; unknown strings become UNKNOWN through toFareType.
        // The tooltip is copied unchanged.
        List<String> fareTypeList = dto.getFareTypeList();
        ArrayList<UIComponent.FareType> fareTypes = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(fareTypeList, 10));
        for (String fareType : fareTypeList) {
            fareTypes.add(toFareType(fareType));
        }
        String tooltip = dto.getTooltip();
        UIComponent uiComponent = new UIComponent(fareTypes, tooltip);
        return uiComponent;
    }

    public static final UnPaid toUnPaid(UnPaidDto dto) {
        // Copies the id, pay amount and card name.
        return new UnPaid(dto.getId(), dto.getPayAmount(), dto.getCardName());
    }

    public static final UserEncryptedId toUserEncryptedId(UserEncryptedIdDto dto) {
        // Wraps the id string unchanged.
        return new UserEncryptedId(dto.getId());
    }

    public static final UserHomeBanner toUserHomeBanner(UserHomeBannerDto dto) {
        String type = dto.getType();
        // The banner type defaults to URL when the type is missing or matches no BannerType name.
        UserHomeBanner.BannerType bannerType = UserHomeBanner.BannerType.URL;
        if (type != null) {
            for (UserHomeBanner.BannerType candidate : UserHomeBanner.BannerType.values()) {
                if (StringsKt.equals(candidate.name(), type, true)) {
                    bannerType = candidate;
                    break;
                }
            }
        }
        String content = dto.getContent();
        String text = dto.getText();
        return new UserHomeBanner(bannerType, content, text);
    }

    public static final Verification toVerificiation(VerificationDto dto) {
        // Copies the verification value, the current verify count and the maximum verify count.
        Verification verification = new Verification(dto.getVerification(), dto.getVerifyCount(),
                dto.getMaxVerifyCount());
        return verification;
    }

    public static final ViewFare toViewFare(ViewFareDto dto) {
        Integer discountRate = dto.getDiscountRate();
        Integer fare = dto.getFare();
        // A null discount rate or fare becomes 0.
        return new ViewFare(discountRate != null ? discountRate.intValue() : 0, fare != null ? fare.intValue() : 0);
    }

    public static final WayPoint toWayPoint(WayPointDto wayPointDto) {
        // Copies the display name, fare and after-dispatch value, which is read from the DTO's
        // snake-case getter.
        WayPoint wayPoint = new WayPoint(wayPointDto.getDisplayName(), wayPointDto.getFare(),
                wayPointDto.getAfter_dispatched());
        return wayPoint;
    }

    public static final WayPointDto toWayPointDto(WayPoint wayPoint) {
        // Reverse of toWayPoint, writing the after-dispatch value back in third position.
        return new WayPointDto(wayPoint.getDisplayName(), wayPoint.getFare(), wayPoint.getAfterDispatched());
    }

    public static final WayPointFare toWayPointFare(WayPointFareDto dto) {
        // Copies the distance and the min and max fares.
        return new WayPointFare(dto.getDistance(), dto.getMinFare(), dto.getMaxFare());
    }
}
