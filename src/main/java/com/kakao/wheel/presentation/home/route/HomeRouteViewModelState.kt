/*
 * Holds an immutable snapshot of the home route screen's state and turns it into the model the
 * view renders. toUIModel copies most fields across unchanged but works out the route type again
 * from the start location, end location and selected service item. It does not use the stored
 * homeRouteType for this. A few fields stay inside this state and never reach the UI model.
 */
package com.kakao.wheel.presentation.home.route

import app.booking.BottomBanner
import app.booking.Card
import app.booking.CardWrapper
import app.booking.Fare
import app.booking.FareProvider
import app.booking.HomeCoupon
import app.booking.LocationInfo
import app.booking.ServiceItem
import app.booking.TopBanner
import app.booking.UiState
import app.home.HomeRouteType
import app.home.HomeRouteUIModel
import app.model3.CallRequest
import app.model3.CarInfo
import app.model3.RecommendedPlace
import app.model3.RegisteredCouponContainer

/**
 * Defaults give an empty state: both locations are CurrentLocation, counts are zero, flags are
 * false and optional data is null. Some isShow fields hold payloads rather than booleans: a
 * registered coupon container, a list of strings, a location detail and a list of cars. As a data
 * class it offers value equality and copy().
 */
internal data class HomeRouteViewModelState(
    val startLocationDetail: LocationInfo = LocationInfo.CurrentLocation,
    val endLocationDetail: LocationInfo = LocationInfo.CurrentLocation,
    val recommendDestination: RecommendedPlace? = null,
    val defaultServiceItem: ServiceItem? = null,
    val customServiceItem: Fare? = null,
    val normalServiceItem: ServiceItem.StandardItem? = null,
    val economyServiceItem: ServiceItem.EconomyItem? = null,
    val selectedServiceItem: FareProvider? = null,
    val serviceItemErrorMessage: String? = null,
    val selectedCard: Card? = null,
    val selectedCoupon: HomeCoupon? = null,
    val selectedUserCar: CarInfo? = null,
    val couponCount: Int = 0,
    val couponList: List<HomeCoupon>? = null,
    val cardWrapper: CardWrapper? = null,
    val banner: BottomBanner? = null,
    val topBanner: TopBanner? = null,
    val estimatedFareText: UiState? = null,
    val pinCode: String? = null,
    val callRequest: CallRequest? = null,
    val isShowAddCouponDialog: Boolean = false,
    val addCouponDialogErrorMessage: String? = null,
    val isShowAddCouponResultDialog: RegisteredCouponContainer? = null,
    val isShowPayAgreementDialog: List<String>? = null,
    val isShowCurrentLocationConfirmDialog: LocationInfo.LocationDetail? = null,
    val isShowCarSelectDialog: List<CarInfo>? = null,
    val isPinCodeFailed: Boolean = false,
    val isCalling: Boolean = false,
    val isLocationUpdating: Boolean = false,
    val forcedEstimatedUpdate: Boolean = false,
    val isShowNewSettingMenu: Boolean = false,
    val homeRouteType: HomeRouteType = HomeRouteType.HOME
) {
    fun toUIModel(): HomeRouteUIModel {
        // The type is worked out again on every call from three fields. So a route type stored
        // through the homeRouteType field has no effect on the result; only the location and
        // service item fields decide it.
        val type = HomeRouteType.getHomeRouteType(
            startLocationDetail,
            endLocationDetail,
            selectedServiceItem
        )
        // The result leaves out selectedUserCar, pinCode, callRequest, isPinCodeFailed and
        // isLocationUpdating. A change to any of these alone gives the same UI model as before.
        return HomeRouteUIModel(
            startLocationDetail = startLocationDetail,
            endLocationDetail = endLocationDetail,
            recommendDestination = recommendDestination,
            defaultServiceItem = defaultServiceItem,
            customServiceItem = customServiceItem,
            normalServiceItem = normalServiceItem,
            economyServiceItem = economyServiceItem,
            selectedServiceItem = selectedServiceItem,
            serviceItemErrorMessage = serviceItemErrorMessage,
            selectedCard = selectedCard,
            selectedCoupon = selectedCoupon,
            couponCount = couponCount,
            couponList = couponList,
            cardWrapper = cardWrapper,
            banner = banner,
            topBanner = topBanner,
            estimatedFareText = estimatedFareText,
            isShowAddCouponDialog = isShowAddCouponDialog,
            addCouponDialogErrorMessage = addCouponDialogErrorMessage,
            isShowAddCouponResultDialog = isShowAddCouponResultDialog,
            isShowPayAgreementDialog = isShowPayAgreementDialog,
            isShowCurrentLocationConfirmDialog = isShowCurrentLocationConfirmDialog,
            isShowCarSelectDialog = isShowCarSelectDialog,
            isCalling = isCalling,
            forcedEstimatedUpdate = forcedEstimatedUpdate,
            isShowNewSettingMenu = isShowNewSettingMenu,
            homeRouteType = type,
        )
    }
}
