/*
 * Turns an incoming typed push message into user-facing output chosen by the current screen state.
 * Callers invoke handle on one of the singleton handler objects; it reads
 * ScreenStateMonitor.BGstatus at that moment and passes it to that handler's handlePushMessage.
 * Each handler casts the message to the subtype it needs and runs any side work, such as
 * analytics, location work or a wait check. It then branches: screen off usually gives a popup
 * with a title, app in background a system notification, and app in foreground a toast, a sound or
 * nothing. The injected context and popup notifier live in the sealed base class and are shared by
 * every handler.
 */
package app.push

import app.analytics.logEvent
import app.analytics.logScreenName
import android.content.Context
import android.net.Uri
import com.kakao.wheel.application.WheelApplication
import com.kakao.wheel.presentation.chat.ChatActivity
import com.kakao.wheel.presentation.common.ScreenStateMonitor
import com.kakao.wheel.presentation.common.ScreenStateMonitor.ScreenState
import com.kakao.wheel.presentation.common.ScreenStateMonitor.ScreenState.APP_ON_BG
import com.kakao.wheel.presentation.common.ScreenStateMonitor.ScreenState.APP_ON_FG
import com.kakao.wheel.presentation.common.ScreenStateMonitor.ScreenState.SCREEN_OFF
import com.kakao.wheel.presentation.driving.worker.DriverWaitWorker
import com.kakao.wheel.presentation.main.MainActivity
import com.kakao.wheel.service.LocationNotifyService
import events.CallCanceledEvent
import app.events.RxBus
import app.message.CallContentMessage
import app.message.CallDetailCallMessage
import app.message.CallDetailMessage
import app.message.CallMessage
import app.message.CallObjectMessage
import app.message.NotificationMessage
import app.message.TypedMessage
import app.model3.Call
import app.core.NotificationType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.push.api.PopupNotifier
import com.kakao.wheel.R
import sound.SoundPlayer
import app.dialog3.PushMessageHelper
import app.ui.state.toast
import com.kakao.wheel.R as AppR

/**
 * Sealed so the set of handlers is closed to this file; each handler is a stateless object, so one
 * instance serves all messages of its kind.
 */
sealed class PushMessageHandler : KoinComponent {

    /**
     * Resolved lazily by Koin on first access, so a handler object can exist before Koin starts
     * but must not handle a message until it has.
     */
    protected val context: Context by inject()
    /**
     * Every branch below routes through this notifier. handlePopupEvent takes a title, text,
     * target URI, call id and notification type. handleNotificationEvent takes the text, an int
     * passed as 0 in every call here, and the same last three.
     */
    protected val popupNotifier: PopupNotifier by inject()

    /**
     * Takes the state as a parameter so a handler can be driven with any ScreenState; every
     * handler ends in an empty else, so a state it does not list produces no output.
     */
    abstract suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState)

    /**
     * Samples the screen state once per message; a state change while the suspending handler runs
     * does not change the branch already chosen.
     */
    suspend fun handle(typedMessage: TypedMessage) {
        handlePushMessage(typedMessage, ScreenStateMonitor.BGstatus)
    }

    /**
     * DefaultMessageHandler
     */
    object DefaultMessageHandler : PushMessageHandler() {
        /**
         * Carries no call id and links to the main screen. Background and foreground post the same
         * notification, so unlike most handlers a foreground app still gets one.
         */
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState) {
            when(screenState) {
                // The popup title is read from the app name resource rather than written as a
                // literal.
                SCREEN_OFF -> popupNotifier.handlePopupEvent(WheelApplication.context.getString(AppR.string.app_name), PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, null, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0, MainActivity.URI, null, NotificationType.DrivingInfo)
                APP_ON_FG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0, MainActivity.URI, null, NotificationType.DrivingInfo)
                else -> {}
            }
        }
    }

    /**
     *  SoundPlayHandler
     */
    object SoundPlayHandler : PushMessageHandler(){
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState){
            // The cast throws ClassCastException for a message that is not a CallMessage, before
            // any output is made; the casts in the other handlers behave the same way.
            val callMessage = typedMessage as CallMessage
            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent("\uae30\uc0ac\ub2d8 \ub3c4\ucc29", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                // In the foreground only a sound or vibration is played, and no text is shown.
                APP_ON_FG -> SoundPlayer.playSoundOrVibrate(null)
                else -> {}
            }
        }
    }

    /**
     *  DriverMessageHandler
     */
    object DriverMessageHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState){
            val callMessage = typedMessage as CallMessage
            when(screenState) {
                // Unlike the other handlers, both the popup and the notification open
                // ChatActivity.URI instead of the main screen.
                SCREEN_OFF -> popupNotifier.handlePopupEvent(WheelApplication.context.getString(R.string.push_title_message), PushMessageHelper.getPushMessageString(typedMessage), ChatActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0, ChatActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_FG -> WheelApplication.context.toast("\uae30\uc0ac\ub2d8 \uba54\uc2dc\uc9c0\uac00 \ub3c4\ucc29\ud558\uc600\uc2b5\ub2c8\ub2e4.")
                else -> {}
            }
        }
    }

    /**
     *  DriverCancelHandler
     */
    object DriverCancelHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState){
            // This cast runs before the analytics check, so a message that is not a CallMessage
            // throws even where it would not have been logged.
            val callMessage = typedMessage as CallMessage
            // Analytics fire only when the message also carries a Call whose status is
            // CANCELED_AFTER_DISPATCH_BY_DRIVER. A plain CallMessage, for example, skips logging
            // but still gets the popup or notification below.
            if (typedMessage is CallObjectMessage && typedMessage.call.status == Call.CallStatus.CANCELED_AFTER_DISPATCH_BY_DRIVER) {
                logEvent(R.string.kin_new_call_cancel, R.string.kin_new_call_cancel_incoming, R.string.kin_new_call_cancel_incoming_cancel_by_driver)
                logScreenName(WheelApplication.context.getString(R.string.kin_screen_flow_waiting_cancel_call_driver))
            }

            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent(WheelApplication.context.getString(R.string.call_cancel_title), PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.BrandSoundWarning)
                // The notification is posted first, then CallCanceledEvent goes onto RxBus for its
                // subscribers. Screen-off and foreground do not post the event.
                APP_ON_BG -> {
                    popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0, MainActivity.URI, callMessage.callId, NotificationType.BrandSoundWarning)
                    RxBus.post(CallCanceledEvent)
                }
                else -> {}
            }
        }
    }

    /**
     *  AdminCancelHandler
     */
    object AdminCancelHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState) {
            val callMessage = typedMessage as CallMessage
            // Admin cancellations are logged before the screen-state branch, so they are counted
            // in every state, including foreground, where nothing is shown.
            logEvent(R.string.kin_new_call_cancel, R.string.kin_new_call_cancel_incoming, R.string.kin_new_call_cancel_incoming_cancel_by_admin)
            logScreenName(WheelApplication.context.getString(R.string.kin_screen_flow_waiting_cancel_call_admin))

            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent("\uac15\uc81c \uc6b4\ud589 \uc885\ub8cc", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0, MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                else -> {}
            }
        }
    }


    /**
     * OperationStartHandler
     */
    object OperationStartHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState){
            val callMessage = typedMessage as CallMessage
            // The ride's start location is sent in the background whatever the screen state.
            LocationNotifyService.enqueueWork(context, callMessage.callId, LocationNotifyService.NOTIFY_START)
            when(screenState) {
                SCREEN_OFF -> {
                    // This second cast to CallDetailCallMessage happens only on this branch. A
                    // CallMessage of another subtype works in background and foreground but throws
                    // here, after the location work has already been enqueued.
                    val callDetail = typedMessage as CallDetailCallMessage
                    // Only a FORCED call kind gets a full popup; any other kind falls to a plain
                    // notification with no title.
                    if (Call.CallKind.FORCED == callDetail.callKind) {
                        popupNotifier.handlePopupEvent("\uc6b4\ud589 \uc7ac\uc2dc\uc791", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                    }
                    else {
                        popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                    }
                }
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_FG -> WheelApplication.context.toast("\uc6b4\ud589\uc744 \uc2dc\uc791\ud569\ub2c8\ub2e4.")
                else -> {}
            }
        }
    }

    /**
     * OperationEndHandler
     */
    object OperationEndHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState){
            val callMessage = typedMessage as CallMessage
            // The ride's end location is sent in the background whatever the screen state.
            LocationNotifyService.enqueueWork(context, callMessage.callId, LocationNotifyService.NOTIFY_END)
            when(screenState) {
                // Screen-off and background share one branch that posts a notification and then
                // shows the same toast text the foreground gets.
                SCREEN_OFF, APP_ON_BG -> {
                    popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                    WheelApplication.context.toast("\uc6b4\ud589\uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4.")
                }
                APP_ON_FG -> WheelApplication.context.toast("\uc6b4\ud589\uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4.")
                else -> {}
            }
        }
    }

    /**
     * WaitingHandler
     */
    object WaitingHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState){
            val callMessage = typedMessage as CallMessage
            when(screenState) {
                // Uses the BrandSound notification type; the cancel and failure handlers use
                // BrandSoundWarning, and the rest use DrivingInfo.
                SCREEN_OFF -> popupNotifier.handlePopupEvent(WheelApplication.context.getString(R.string.wait_fragment_title), PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.BrandSound)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.BrandSound)
                else -> {}
            }
        }
    }

    /**
     * NearbyDestinationHandler
     */
    object NearbyDestinationHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState) {
            // Casts to CallContentMessage rather than CallMessage; its callId feeds both outputs.
            val callContentMessage = typedMessage as CallContentMessage
            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent("", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callContentMessage.callId, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callContentMessage.callId, NotificationType.DrivingInfo)
                else -> {}
            }
        }
    }

    /**
     * BrandSoundFailHandler
     */
    object BrandSoundFailHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState) {
            val callMessage = typedMessage as CallMessage
            // Like DriverCancelHandler, it uses BrandSoundWarning, and a foreground app gets no
            // output.
            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent("\ubc30\ucc28 \uc2e4\ud328", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.BrandSoundWarning)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, null, NotificationType.BrandSoundWarning)
                else -> {}
            }
        }
    }

    /**
     * AutoRetryHandler
     */
    object AutoRetryHandler : PushMessageHandler(){
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState){
            // Requires CallDetailMessage, a different type from the CallMessage that most other
            // call handlers cast to.
            val callMessage = typedMessage as CallDetailMessage
            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent("", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                else -> {}
            }
        }
    }

    /**
     * DriverArrivalHandler
     */
    object DriverArrivalHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState) {
            val callMessage = typedMessage as CallMessage
            // The wait check starts on every arrival message before the branch, so it runs even in
            // the foreground or in an unlisted state.
            DriverWaitWorker.startToCheckWaitNoti()
            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent("\uae30\uc0ac\ub2d8 \ub3c4\ucc29", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_FG -> context.toast(R.string.push_title_arrival)
                else -> {}
            }
        }
    }

    /**
     * DriverEnRouteHandler
     */
    object DriverEnRouteHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState) {
            val callMessage = typedMessage as CallMessage
            // The toast is shown before the branch, so it appears in every screen state, alongside
            // the popup or notification when the app is not in the foreground.
            WheelApplication.context.toast(R.string.we_ll_be_right_there_see_you_soon)
            when(screenState) {
                SCREEN_OFF -> popupNotifier.handlePopupEvent("\uace7 \ub3c4\ucc29", PushMessageHelper.getPushMessageString(typedMessage), MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                APP_ON_BG -> popupNotifier.handleNotificationEvent(PushMessageHelper.getPushMessageString(typedMessage), 0 , MainActivity.URI, callMessage.callId, NotificationType.DrivingInfo)
                else -> {}
            }
        }
    }

    /**
     * LandingHandler
     */
    object LandingHandler : PushMessageHandler() {
        override suspend fun handlePushMessage(typedMessage: TypedMessage, screenState: ScreenState) {
            // The smart cast makes uri usable after the check. Messages of another type, or with a
            // null or empty uri, are dropped without error, so this handler never throws on a
            // cast.
            if (typedMessage is NotificationMessage && !typedMessage.uri.isNullOrEmpty()) {
                when(screenState) {
                    // The notification opens the message's own uri instead of a fixed screen, and
                    // screen-off gets this landing notification rather than a popup.
                    SCREEN_OFF, APP_ON_BG -> popupNotifier.handleLandingNotification(PushMessageHelper.getPushMessageString(typedMessage), Uri.parse(typedMessage.uri), NotificationType.DrivingInfo)
                    else -> {}
                }
            }
        }
    }
}
