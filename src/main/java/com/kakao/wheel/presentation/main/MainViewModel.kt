package com.kakao.wheel.presentation.main

import android.net.Uri
import app.map2.SchemeHandler
import app.model3.PromotionInfo
import app.navigation.NavigationEvent
import app.navigation.Screen
import app.ui.state.Event
import com.kakao.wheel.domain.model.CallArgLocationItem
import core.base.error.ApiException
import core.base.error.InitAfterNoNetworkApiException
import core.base.error.InitApiException
import timber.log.Timber
import wheel.location.usecase.SaveLocationUseCase

open class MainViewModel {

    // 스킴 처리 결과를 받는 콜백
    private class MainSchemeCallback(
        private val uri: Uri?,
        private val viewModel: MainViewModel
    ) :
        SchemeHandler.SchemeCallback {

        /**
         * Only a uri whose host is "call" is acted on. A null uri or any other host leaves the
         * callback with no effect, so nothing is shown or saved.
         */
        override fun onCallSchemeHandleOK(
            start: CallArgLocationItem?,
            destination: CallArgLocationItem?
        ) {
            // call 스킴일 때만 경로 표시 후 히스토리 저장
            if ("call" == uri?.host) {
                // The route event goes out before the history writes, so it never waits on them.
                viewModel.sendAction(MainEvent.ShowRoute(true,  start, destination))

                // Both saves share one try, so an exception while saving the start skips the
                // destination save as well. Either failure is only logged as a warning, and the
                // route sent just above stays shown.
                try {
                    // 출발지 히스토리 저장
                    if (start != null) {
                        viewModel.putHistoryLocationItem( start, SaveLocationUseCase.HistoryMarker.HISTORY_START)
                    }
                    // 목적지 히스토리 저장
                    if (destination != null) {
                        viewModel.putHistoryLocationItem(destination,  SaveLocationUseCase.HistoryMarker.HISTORY_END)
                    }
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
        }

        override fun onCallSchemeHandleFail() {
            // A failed scheme falls back to the ongoing call status page, passing null.
            viewModel.gotoPageWithOnGoingCallStatus(null)
        }

        override fun onShowOutLinkUrl(url: String) {
            viewModel.showExternalWebView.value = Event(url)
        }

        override fun onShowWebviewUrl(webviewurl: String) {

            viewModel.showEventPopup.value =
                Event(
                    PromotionInfo(webviewurl, 0)
                )
        }

        override fun onSchemeConsumed() {
            //INTENT USED
            viewModel.clearIntentData()
        }

        override fun onShowCouponPage(couponId: String) {
            viewModel.navigateToPage.value = Event(
                NavigationEvent(
                    Screen.Coupon,
                    couponId
                )
            )

        }

        override fun onShowNotice(openNoticeId: String) {
            val uri: Uri
            // An empty id opens the plain notice URL. Otherwise open_notice_id is appended, e.g.
            // id "12" gives noticeUrl?open_notice_id=12. buildUpon works on a builder, so
            // config.noticeUrl itself is left as is.
            if (openNoticeId.isEmpty()) {
                uri = viewModel.config.noticeUrl.buildUpon().build()
            } else {
                uri = viewModel.config.noticeUrl.buildUpon()
                    .appendQueryParameter("open_notice_id", openNoticeId).build()
            }
            viewModel.showWebView.value = Event(uri)
        }

        override fun onShowPage(page: String) {
            // Page names not listed are silently ignored. "coupon" opens the coupon screen with no
            // coupon id, unlike onShowCouponPage.
            when (page) {
                "cs" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.CS
                    )
                )

                "cars_registration" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.CarsRegister
                    )
                )

                "lock" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Lock
                    )
                )

                "coupon" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Coupon
                    )
                )

                "phonenumber" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.PhoneNumber
                    )
                )

                "cars" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Cars
                    )
                )

                "mypage" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.MyPage
                    )
                )

                "help" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Help
                    )
                )

                "notice" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Notice
                    )
                )

                "driving_history" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.DrivingHistory
                    )
                )

                "payment_history" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.PaymentHistory
                    )
                )

                "withdrawal" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Withdrawal
                    )
                )

                "simple_message" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.SimpleMessage
                    )
                )

                "service_policy" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.ServicePolicy
                    )
                )

                "privacy_policy" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.PrivacyPolicy
                    )
                )

                "location_policy" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.LocationPolicy
                    )
                )

                "opensource" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.OpenSource
                    )
                )

                "card" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Card
                    )
                )

                "setting" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Setting
                    )
                )
            }
        }
    }


    /**
     * This is the only handler here that returns false. Every other handler returns true.
     */
    private class InitNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            return false
        }

    }
    private class InitRetrySuccess(private val viewModel: MainViewModel) {
        /**
         * The error passed in is not read. Any call simply reruns init().
         */
        suspend operator fun invoke(result: ApiException): Boolean {
            viewModel.init()
            return true
        }
    }

    /**
     * isRetry picks the wrapper: InitAfterNoNetworkApiException for a retry, InitApiException
     * otherwise.
     */
    private class InitErrorLogger (private val viewModel: MainViewModel, private val isRetry: Boolean) {
        suspend operator fun invoke(exception: Throwable): Boolean {
            viewModel.crashlyticsManager.logException(
                if (isRetry)
                   InitAfterNoNetworkApiException(exception)
                else InitApiException(exception))
            return true
        }
    }


    /**
     * A missing network during retry is ignored, and the handler returns true.
     */
    private class RetryNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            // Do nothing
            return true
        }
    }
    private class RetryApiErrorHandler(private val viewModel: MainViewModel) {
        suspend operator fun invoke(error: ApiException): Boolean {
            // Idle is sent only when handleApiException returns false.
            if (!viewModel.handleApiException(error)) {
                viewModel.sendAction(MainEvent.Idle)
            }
            return true
        }
    }
    private class RetryErrorLogger(private val viewModel: MainViewModel) {
        suspend operator fun invoke(exception: Throwable): Boolean {
            viewModel.crashlyticsManager.logException(InitApiException(exception))
            viewModel.sendAction(MainEvent.Idle)
            return true
        }
    }

    /**
     * A missing network during sync is ignored, and the handler returns true.
     */
    private class SyncNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            return true
        }
    }
    private class SyncApiErrorHandler(private val viewModel: MainViewModel) {
        suspend operator fun invoke(error: ApiException): Boolean {
            if (!viewModel.handleApiException(error)) {
                viewModel.sendAction(MainEvent.Idle)
            }
            return true
        }
    }

    /**
     * A missing network on resume is ignored, and the handler returns true.
     */
    private class ResumeNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            return true
        }
    }

    private class ResumeApiErrorHandler(
        private val viewModel: MainViewModel,
        private val isInitCallComplete: Boolean
    ) {
        suspend operator fun invoke(error: ApiException): Boolean{
            // If the custom scheme is not handled, properties are loaded instead. When it is
            // handled, Idle is sent only if the init call has not completed yet.
            if (!viewModel.handleCustomScheme(null)) {
                viewModel.loadProperties()
            } else {
                if (!isInitCallComplete) {
                    viewModel.sendAction(MainEvent.Idle)
                }
            }
            return true
        }
    }

    private class ResumeErrorLogger(private val viewModel: MainViewModel) {
        suspend operator fun invoke(exception: Throwable): Boolean {
            // Unlike the init and retry loggers, this one writes to Timber instead of
            // crashlyticsManager.
            viewModel.sendAction(MainEvent.Idle)
            Timber.e(InitApiException(exception))
            return true
        }
    }


}
