/*
 * Routes URIs of the app's custom scheme to UI actions through a caller-supplied callback,
 * choosing the action by the URI host. handle reads the host and query parameters, checks for an
 * ongoing call id fetched from an injected use case and the passed call's status, and then calls
 * the matching callback method; the "shortcut" and "call" hosts are handed to CallSchemeHandler.
 * URLs for the webview and outlink hosts must first pass isWhiteListedUrl, which checks the URL's
 * host against a remotely configured domain list via isHostInDomain, before dispatchSchemeUrl
 * forwards them. switchPromotionCode separately starts an activity for one promotion code.
 */
package app.map2

import android.content.Intent
import android.net.Uri
import app.config.AppConfig
import app.model3.Call
import app.navigation2.AppNavigator
import app.ride.ClearOnGoingCallUseCase
import app.ui.state.applicationContext
import app.ui.state.toast
import app.userprefs.FetchOwnerUser
import app.userprefs.RatingCallIdSetter
import app.version.ConfigGetter
import com.kakao.wheel.domain.model.CallArgLocationItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SchemeHandler : KoinComponent {
    /**
     * Each dependency is resolved lazily by Koin on first access; go by the declared types, since
     * the field names do not describe them.
     */
    private val noticeUseCase: ClearOnGoingCallUseCase by inject()
    private val ongoingCallUseCase: FetchOwnerUser by inject()
    private val drivingRepository: RatingCallIdSetter by inject()
    private val remoteConfig: ConfigGetter by inject()
    private val promotionNavigator: AppNavigator by inject()


    /**
     * Most branches in handle call onSchemeConsumed before any checks, so it fires even when
     * nothing else is shown.
     */
    interface SchemeCallback {
        /**
         * 스킴 처리에 성공한 경우 호출
         */
        fun onSchemeConsumed();

        /**
         * 공지사항 표시
         */
        fun onShowNotice(id: String);

        fun onShowPage(page: String);
        fun onShowCouponPage(code: String)
        fun onShowPromotion(code: Int)

        /**
         * 웹뷰에 표시
         */
        fun onShowWebviewUrl(url: String);

        /**
         * 외부 브라우저에 표시
         */
        fun onShowOutLinkUrl(url: String);
        fun onCallSchemeHandleOK(start: CallArgLocationItem?, end: CallArgLocationItem?)
        fun onCallSchemeHandleFail()
    }

    /**
     * A fresh holder is created on every whitelist check just to read the injected AppConfig.
     */
    class AppFlavorHolder : KoinComponent {
        val value: AppConfig by inject()

    }

    /**
     * Returns true only for an https URL (or http in the alpha flavor) whose host matches some
     * whitelist entry. A null or empty URL shows a toast and returns false, and a null whitelist
     * also yields false.
     */
    private fun isWhiteListedUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return applicationContext.toast("잘못된 주소입니다.").let {
                false
            }
        }
        val flavor: AppConfig = AppFlavorHolder().value

        remoteConfig().userWebViewWhiteList?.forEach {
            if (Uri.parse(url).scheme.equals("https") || (flavor.isFlavorAlpha() && Uri.parse(url).scheme.equals(
                    "http"
                ))
            ) {
                // The URL is the same on every pass, so a backslash causes every entry to be
                // skipped, and the result is false.
                if (Uri.decode(url).contains("\\")) {
                    return@forEach // 백슬래시 포함되어있으면 무조건 비정상
                }
                if (isHostInDomain(Uri.parse(url).host, it)) {
                    return true
                }
            }
        }
        return false
    }

    private fun isHostInDomain(host: String?, domain: String): Boolean {
        if (host.isNullOrEmpty() || domain.isEmpty()) return false
        // With domain ".example.com", the host "a.example.com" matches but "example.com" does not.
        // With "example.com", both "example.com" and "m.example.com" match, while "badexample.com"
        // fails because the suffix must start with a dot.
        if (domain.startsWith(".")) return host.endsWith(domain)
        return host == domain || host.endsWith(".$domain")
    }

    /**
     * Hosts other than webview and outlink are silently ignored.
     */
    private fun dispatchSchemeUrl(host: String?, url: String, callback: SchemeCallback) {
        if (host == "webview") {
            callback.onShowWebviewUrl(url)
        } else if (host == "outlink") {
            callback.onShowOutLinkUrl(url)
        }
    }

    /*
        ◇ 스킴
        1. On-GOING CALL 없을 경우에만 반응하고, 이외의 경우 동작안함
    */

    suspend fun handle(url: Uri?, call: Call?, callback: SchemeCallback?): Boolean {
        val scheme = url?.scheme
        val host = url?.host
        // This is fetched before the scheme is checked, so it runs for every URI passed in. A
        // non-empty ongoingCallId blocks the promotion, navigate, notice and web branches.
        val ongoingCallId = ongoingCallUseCase().getOrNull()
        if (url != null && "kakaodriver" == scheme) {
            if (callback == null) {
                return false
            }
            when (host) {
                "promotions" -> {
                    callback.onSchemeConsumed()
                    if (ongoingCallId?.ongoingCallId.isNullOrEmpty() == false) return false

                    val code = try {
                        // A missing id returns false, and a non-numeric id is caught and also
                        // returns false.
                        Integer.parseInt(url.getQueryParameter("id") ?: return false)
                    } catch (e: Exception) {
                        return false
                    }
                    // Every path through this branch returns false, including the one that shows
                    // the promotion.
                    if (code == -1 || call != null) {
                        return false
                    } else {
                        callback.onShowPromotion(code)
                        return false
                    }
                }
                "navigate" -> {
                    callback.onSchemeConsumed()
                    if (ongoingCallId?.ongoingCallId.isNullOrEmpty() == false) return false

                    val page = url.getQueryParameter("page") ?: return false
                    val couponCode = try {
                        url.getQueryParameter("number")
                    } catch (e: Exception) {
                        null
                    }

                    // A "coupon" page without a number falls through to onShowPage("coupon").
                    if (page == "coupon" && couponCode != null) {
                        callback.onShowCouponPage(couponCode)
                    } else {
                        callback.onShowPage(page)
                    }

                    return false
                }
                "notice" -> {
                    callback.onSchemeConsumed()
                    val noticeID = url.getQueryParameter("id") ?: return false
                    if (ongoingCallId?.ongoingCallId.isNullOrEmpty()) {
                        if (call == null) {
                            callback.onShowNotice(noticeID)
                        } else {
                            // For a completed call, the call id is passed to the rating setter and
                            // the clear use case runs before the notice is shown. DRIVING and
                            // DISPATCHING_FAILED suppress it, and any other status shows it
                            // directly.
                            if (Call.CallStatus.DRIVING_COMPLETED == call.status) {
                                drivingRepository(call.id)
                                noticeUseCase()
                                callback.onShowNotice(noticeID)
                            } else if (!(Call.CallStatus.DRIVING == call.status ||
                                        Call.CallStatus.DISPATCHING_FAILED == call.status)
                            ) {
                                callback.onShowNotice(noticeID)
                            }
                        }
                    }
                    return false
                }
                "shortcut", "call" -> {
                    // This is the only branch whose return value comes from another handler.
                    return CallSchemeHandler.handle(url, call, callback)
                }
                "outlink", "webview" -> {
                    callback.onSchemeConsumed()
                    val page = url.getQueryParameter("url")
                    if (ongoingCallId?.ongoingCallId.isNullOrEmpty()) {
                        // A null url parameter fails inside isWhiteListedUrl, which shows its
                        // toast. The call-status rules match the notice branch.
                        if (isWhiteListedUrl(page) && page != null) {    // White List 검증
                            if (call == null) {
                                dispatchSchemeUrl(host, page, callback!!)
                            } else {
                                if (Call.CallStatus.DRIVING_COMPLETED == call.status) {
                                    drivingRepository(call.id)
                                    noticeUseCase()
                                    dispatchSchemeUrl(host, page, callback!!)
                                } else if (!(Call.CallStatus.DRIVING == call.status ||
                                            Call.CallStatus.DISPATCHING_FAILED == call.status)
                                ) {
                                    dispatchSchemeUrl(host, page, callback!!)
                                }
                            }
                        }
                    }
                    return false
                }
                else -> {
                    return false
                }
            }
        } else {
            return false
        }
    }

    fun switchPromotionCode(promotionCode: Int) {
        // Negative codes return early, and of the rest only 7979 has an effect.
        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from the application
        // context rather than from an activity.
        if (promotionCode < 0) return
        when (promotionCode) {
            7979 -> {
                val context = applicationContext
                val getIntent =
                    promotionNavigator.getPromotionFriendListActivityIntent(context)
                getIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(getIntent)
            }

            else -> {
            }
        }
    }
}
