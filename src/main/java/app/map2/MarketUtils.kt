/*
 * Sends the user to an app-market page. The Activity and Fragment extensions first toast a
 * warning, then get a PaymentIntentFactory from Koin and launch its talkMarketIntent, toasting a
 * formatted error if the launch throws. showAppMarket prefers a market URI and falls back to the
 * Play Store web page; showAppMarketDetail launches from the application context.
 */
package app.map2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.core.PaymentIntentFactory
import app.resources.StringResourceIds
import app.ui.state.toast
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

fun Activity.starTalkMarketActivity() {
    val context: Context = this

    // The warning toast comes before the launch attempt, so it shows whether or not the market
    // opens.
    val errorMessage = getString(StringResourceIds.kakao_talk_warning_message)
    context.toast(errorMessage)

    // Resolved from the Koin root scope
    val dependency = object : KoinComponent {
        val value: PaymentIntentFactory by inject()
    }.value

    try {
        startActivity(dependency.talkMarketIntent)
    } catch (th: Throwable) {
        val appName = "카카오톡"
        val fmtMessage = getString(StringResourceIds.common_error_fail_open_market, appName)
        context.toast(fmtMessage)
    }

}

fun Fragment.starTalkMarketActivity() {
    // A detached fragment has no context, so nothing is shown or launched.
    val context: Context = this.context ?: return
    val errorMessage = context.getString(StringResourceIds.kakao_talk_warning_message)
    context.toast(errorMessage)

    // Resolved from the Koin root scope
    val dependency = object : KoinComponent {
        val value: PaymentIntentFactory by inject()
    }.value

    try {
        startActivity(dependency.talkMarketIntent)
    } catch (th: Throwable) {
        val appName = "카카오톡"
        val fmtMessage = context.getString(StringResourceIds.common_error_fail_open_market, appName)
        context.toast(fmtMessage)
    }

}

fun showAppMarket(context: Context, packageId: String) {

    val appMarketIntent = Intent(Intent.ACTION_VIEW, "market://details?id=$packageId".toUri())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // A null result means no installed app handles market URIs, which selects the web URL.
    if (appMarketIntent.resolveActivity(context.packageManager) != null) {
        context.startActivity(appMarketIntent)
    } else {
        val appMarketWebIntent = Intent(Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=$packageId".toUri())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(appMarketWebIntent)
    }

}

fun showAppMarketDetail(appName: String, launchingAppPackageName: String) {
    // The application context is not an Activity, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
    val applicationContext: Context = app.ui.state.applicationContext

    try {
        // 어플별 Deep link 를 통한 상세 이동
        applicationContext.startActivity(
            Intent(Intent.ACTION_VIEW, "market://details?id=$launchingAppPackageName".toUri())
                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        )
    } catch (e: Exception) {
        // 마켓 어플이 없을 경우
        val errMessage = applicationContext.getString(StringResourceIds.common_error_fail_open_market, appName)
        applicationContext.toast(errMessage)
    }

}
