/*
 * Holds one snapshot of the home route screen's state: start and end locations, fare and service
 * choices, payment card, coupons, banners and dialog contents. Each isShow field except
 * isShowAddCouponDialog and isShowNewSettingMenu is a nullable payload rather than a Boolean, so a
 * non-null value carries the data that dialog needs. As a data class it gets copy() for changing
 * single fields and equality that compares every field.
 */
package app.home

import app.booking.BottomBanner
import app.booking.Card
import app.booking.CardWrapper
import app.booking.FareProvider
import app.booking.Fare
import app.booking.HomeCoupon
import app.booking.LocationInfo
import app.booking.ServiceItem
import app.booking.TopBanner
import app.booking.UiState
import app.model3.CarInfo
import app.model3.RecommendedPlace
import app.model3.RegisteredCouponContainer

/**
 * Turns off detekt's ConstructorParameterNaming rule for this class's parameters; the selected
 * service is typed as FareProvider rather than as ServiceItem.
 */
@Suppress("detekt:ConstructorParameterNaming")
data class HomeRouteUIModel(
    val startLocationDetail: LocationInfo,
    val endLocationDetail: LocationInfo,

    // 推奨目的地
    val recommendDestination: RecommendedPlace?,
    val defaultServiceItem: ServiceItem?,
    val customServiceItem: Fare?,
    val normalServiceItem: ServiceItem.StandardItem?,
    val economyServiceItem: ServiceItem.EconomyItem?,

    // 配車サービス
    val selectedServiceItem: FareProvider?,
    val serviceItemErrorMessage: String?,

    // 支払い手段カード
    val selectedCard: Card?,

    // クーポンコード
    val selectedCoupon: HomeCoupon?,
    val couponCount: Int,
    val couponList: List<HomeCoupon>?,

    val cardWrapper: CardWrapper?,

    val banner: BottomBanner?,

    // トップエリアの告知バナー
    val topBanner: TopBanner?,

    val estimatedFareText: UiState?,

    // クーポンのコード入力ダイアログ
    val isShowAddCouponDialog: Boolean,
    val addCouponDialogErrorMessage: String?,
    val isShowAddCouponResultDialog: RegisteredCouponContainer?,

    // 支払い同意事項のアラート表示
    val isShowPayAgreementDialog: List<String>?,

    // 配車先の座標確認ダイアログ
    val isShowCurrentLocationConfirmDialog: LocationInfo.LocationDetail?,

    // 車種選択
    val isShowCarSelectDialog: List<CarInfo>?,

    val isCalling: Boolean,
    val forcedEstimatedUpdate: Boolean,

    // 新UIでの設定メニュー
    val isShowNewSettingMenu: Boolean,

    val homeRouteType: HomeRouteType,
)
