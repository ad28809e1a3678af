/*
 * Turns fares into won display strings after a HomeCoupon discount, checks whether the device has
 * a usable network, and opens an app's store page. The fare helpers work out the discounted fare,
 * clamp it at zero, and pass the discounted and original fares to getWonFareWithCoupon. The
 * network and store helpers use the shared applicationContext rather than a caller's context.
 */
package ui.fare

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import app.booking.HomeCoupon
import app.resources.StringResourceIds
import app.ui.state.applicationContext
import app.ui.state.getWonFareWithCoupon
import app.ui.state.toast

fun Context.getWonFare(homeCoupon: HomeCoupon, fare: Int): String {
    return when (homeCoupon.discountType) {
        HomeCoupon.DiscountType.AMOUNT -> {
            // Fixed-amount coupon, for example a fare of 5000 with a 7000 discount gives
            // max(-2000, 0) = 0.
            getWonFareWithCoupon(Math.max(fare - homeCoupon.discountValue, 0), fare)
        }
        HomeCoupon.DiscountType.PERCENT -> {
            // Integer math, for example a fare of 4555 at 10 percent gives 45550 / 100 = 455 off,
            // so 4100.
            getWonFareWithCoupon(Math.max(fare - fare * homeCoupon.discountValue / 100, 0), fare)
        }
    }
}

/**
 * Discounts the called fare and the taxi fare separately and places them, called fare first, into
 * estimated_meter_format.
 */
fun Context.getMeterWonFare(homeCoupon: HomeCoupon, calledFare: Int, taxiFare: Int): String {
    return when (homeCoupon.discountType) {
        HomeCoupon.DiscountType.AMOUNT -> {
            getString(StringResourceIds.estimated_meter_format,
                    getWonFareWithCoupon(Math.max(calledFare - homeCoupon.discountValue, 0), calledFare),
                    getWonFareWithCoupon(Math.max(taxiFare - homeCoupon.discountValue, 0), taxiFare))
        }
        HomeCoupon.DiscountType.PERCENT -> {
            getString(StringResourceIds.estimated_meter_format,
                    getWonFareWithCoupon(Math.max(calledFare - calledFare * homeCoupon.discountValue / 100, 0), calledFare),
                    getWonFareWithCoupon(Math.max(taxiFare - taxiFare * homeCoupon.discountValue / 100, 0), taxiFare))
        }
    }
}

fun isOnline(): Boolean = applicationContext
        .let {
            val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // No active network or no capabilities means offline.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            return when {
                // A VPN transport counts as online without checking the internet capability.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> true
                else -> false
            }
        }

fun showAppMarketDetail(appName: String, launchingAppPackageName: String) {
    val context = applicationContext
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$launchingAppPackageName"))
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } catch (e: Exception) {
        context.toast(context.getString(StringResourceIds.common_error_fail_open_market, appName))
    }
}
