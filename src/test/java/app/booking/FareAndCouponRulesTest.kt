/*
 * Checks how the mapper turns a chosen fare into a call request, and how coupon prices are
 * formatted. Each fare kind fills different request fields. An AI standard item sends the AI fare
 * plus its item and quote. A custom fare sends only its own amount. A meter fare sends no fare at
 * all. Coupon formatting is checked against the app's string resources, which Robolectric
 * supplies.
 */
package app.booking

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.model3.AiFare
import app.model3.EstimatedInfo
import app.model3.FareInfo
import app.model3.ServiceItem.DisplayType
import app.model3.ServiceItem.PaymentType
import app.model3.UIComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.fare.getWonFare

/** The fare and coupon rules that the home screen's call request and fare rows rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FareAndCouponRulesTest {
    /**
     * minFare 25000 is the value expected back as estimatedMinFare in the AI-fare request.
     */
    private val estimate = EstimatedInfo(distance = 12000, time = 1500, fare = 30000, minFare = 25000, maxFare = 40000)
    /**
     * AiFare(32000) is the fare that an AI standard item sends, and "quote-1" is expected as its
     * quoteUuid.
     */
    private val fareInfo = FareInfo(AiFare(32000), 20000, 50000, 45000, "", listOf(UIComponent.FareType.AI, UIComponent.FareType.CUSTOM), estimate, "quote-1", 0)
    private val start = LocationInfo.LocationDetail(37.39, 127.11, "판교역", null, null, LocationInfo.LocationDetail.LocationType.PLACE, GeneratedFrom.PLACE_RESULT, false, "P1")
    /**
     * The end point comes from HISTORY, so the request's destination must keep that source.
     */
    private val end = LocationInfo.LocationDetail(37.49, 127.02, "강남역", null, null, LocationInfo.LocationDetail.LocationType.PLACE, GeneratedFrom.HISTORY, false, "P2")
    private val card = Card("card-1", "My card")

    @Test
    fun callRequestCarriesTheFareOfTheChosenKind() {
        // The first enum constants are used because only the fareInfo carried by the item is under
        // test.
        val standard = ServiceItem.StandardItem("item-1", DisplayType.values().first(), PaymentType.values().first(), true, fareInfo, null)
        val byAi = MapperKt.makeCallRequest(start, end, card, null, null, standard)
        assertEquals(32000L, byAi.fare)
        assertEquals(5, byAi.surgePriceKind)
        assertEquals("item-1", byAi.serviceItemId)
        assertEquals("quote-1", byAi.quoteUuid)
        assertEquals(25000, byAi.estimatedMinFare)

        // The first argument, 27000, is the amount sent. The request then has no surge kind and no
        // service item id.
        val custom = Fare.CustomFare(27000, 20000, 50000, 45000, "", fareInfo)
        val byCustom = MapperKt.makeCallRequest(start, end, card, null, null, custom)
        assertEquals(27000L, byCustom.fare)
        assertNull(byCustom.surgePriceKind)
        assertNull(byCustom.serviceItemId)

        // A meter fare sends a null fare even though it is given 30000.
        val meter = Fare.MeterFare(30000, 20000, 50000, 45000, "", estimate, fareInfo)
        assertNull(MapperKt.makeCallRequest(start, end, card, null, null, meter).fare)
    }

    @Test
    fun offlineCardSendsNoCardKeyAndLocationsKeepTheirSource() {
        // A card whose id is "offline" leaves autopayCardKey null.
        val request = MapperKt.makeCallRequest(start, end, Card("offline", "Cash"), null, null, Fare.CustomFare(27000, 20000, 50000, 45000, "", fareInfo))
        assertNull(request.autopayCardKey)
        assertEquals("강남역", request.destination.name)
        assertEquals(com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource.HISTORY, request.destination.generateFrom)
    }

    @Test
    fun couponPriceIsClampedAtZeroAndPercentTakesItsShare() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A 5000 AMOUNT coupon on a 3000 fare would give -2000, which is clamped to 0 and
        // formatted as "0".
        val amount = HomeCoupon(id = "c1", name = "5000", discountType = HomeCoupon.DiscountType.AMOUNT, discountValue = 5000)
        assertEquals(context.getString(com.kakao.wheel.R.string.won_format, "0"), context.getWonFare(amount, 3000))
        // 20% of 20000 is 4000, leaving 16000. That amount is shown in the ten-thousand-won format
        // as "1.6".
        val percent = HomeCoupon(id = "c2", name = "20%", discountType = HomeCoupon.DiscountType.PERCENT, discountValue = 20)
        assertEquals(context.getString(com.kakao.wheel.R.string.ten_thousand_won_foramt, "1.6"), context.getWonFare(percent, 20000))
    }
}
