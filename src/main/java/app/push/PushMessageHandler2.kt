/*
 * Collects incoming push messages from WheelPushManager and routes each one by its runtime type,
 * and for call messages also by its type string, to a handler object under PushMessageHandler. It
 * also implements PopupNotifier, turning a text, a URL and an optional callId into either a posted
 * notification or a popup activity followed by a notification. handleNotificationEvent builds the
 * main-activity notification for both of these paths; handlePopupEvent reaches it through a
 * handler post and launchPopupActivity. Collection starts only when initialize is called, and it
 * runs until coroutineScope is cancelled or the upstream flow fails.
 */
package app.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.message.CallContentMessage
import app.message.CallDetailCallMessage
import app.message.CallDetailMessage
import app.message.CallMessage
import app.message.CallObjectMessage
import app.message.ContentCallMessage
import app.message.DefaultSendMessage
import app.message.FareMessage
import app.message.LocationSendMessage
import app.message.NotificationMessage
import app.message.PlainMessage
import app.message.PushMessage
import app.message.TypedMessage
import app.message.UserCallMessage
import app.message.WaitTimeMessage
import app.navigation2.AppNavigator
import app.push.api.PopupNotifier
import app.push.api.WheelPushManager
import app.core.NotificationHelperApi
import app.core.NotificationType
import app.ui.state.applicationContext
import com.kakao.wheel.presentation.etc.PushPopupActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scheme.AppLogger
import scheme.SplashImageStore

/**
 * 푸시 메시지 처리 핸들러
 */
internal class PushMessageHandler2(
    private val context: Context,
    private val wheelPushManager: WheelPushManager,
    private val coroutineScope: CoroutineScope,
    private val notificationManager: NotificationHelperApi,
    private val navigationManager: AppNavigator,
) : PopupNotifier {

    /**
     * An exception from a handler is logged for that message only, so later messages are still
     * handled. flowOn applies upstream, so the handlers run on the main
     * dispatcher.
     */
    override fun initialize() {
        // Cancellation is rethrown rather than logged, so cancelling coroutineScope stops
        // collection. The outer catch sees only errors thrown by fcmMessageFlow itself, and once
        // it logs one the collection ends.
        wheelPushManager.fcmMessageFlow
            .onEach {
                try {
                    handlePushMessage(it)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLogger.log(e)
                }
            }
            .catch { AppLogger.log(it) }
            .flowOn(Dispatchers.Main.immediate)
            .launchIn(coroutineScope)
    }

    private fun launchPopupActivity(
        url: Uri,
        title: String?,
        body: String?,
        callId: String?,
        notificationType: NotificationType,
    ) {
        val intent = PushPopupActivity.newIntent(applicationContext, url, title, body)
        // Request code 0 with FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
        // this intent's extras instead of a new one being created, so the latest title and body
        // win. FLAG_IMMUTABLE keeps the receiving side from altering the intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )
        // A failed send is only printed, so the notification below is still posted even when the
        // popup did not open.
        try {
            pendingIntent.send()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Flags of 0 leave the main-activity intent's own flags unchanged, and the notification
        // shows the popup body as its text.
        handleNotificationEvent(body, 0, url, callId, notificationType)
    }

    // 디바이스 기본 앱(브라우저)으로 열리도록 ACTION_VIEW 인텐트 사용
    override fun handleLandingNotification(
        landingTitle: String?,
        url: Uri?,
        notificationType: NotificationType,
    ) {
        // A null or empty title shows nothing. A null url is allowed and simply leaves the
        // ACTION_VIEW intent without data.
        if (landingTitle.isNullOrEmpty()) {
            return
        }
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = url
        }
        notificationManager.show(landingTitle, intent, notificationType)
    }

    override fun handleNotificationEvent(
        text: String?,
        intentFlags: Int,
        url: Uri,
        callId: String?,
        notificationType: NotificationType,
    ) {
        // Null or empty text drops the event, so no intent is built and nothing is shown.
        if (text.isNullOrEmpty()) {
            return
        }
        val intent = navigationManager.getMainActivityIntent(uri = url)
        // TextUtils.isEmpty treats null as empty, so the callId extra is added only when there is
        // a non-empty id.
        if (!TextUtils.isEmpty(callId)) {
            intent.putExtra("callId", callId)
        }
        // A non-zero value replaces the flags set by getMainActivityIntent rather than merging
        // with them. For example, passing FLAG_ACTIVITY_NEW_TASK leaves only that flag set, while
        // 0 keeps the original flags.
        if (intentFlags != 0) {
            intent.flags = intentFlags
        }
        notificationManager.show(text, intent, notificationType)
    }

    override fun handlePopupEvent(
        title: String,
        body: String?,
        url: Uri,
        callId: String?,
        notificationType: NotificationType,
    ) {
        if (body.isNullOrEmpty()) return

        // The popup is posted to SplashImageStore.handler instead of running inline, so it starts
        // after this call returns, on that handler's thread.
        SplashImageStore.handler.post { launchPopupActivity(url, title, body, callId, notificationType) }
    }

    override suspend fun handlePushMessage(message: TypedMessage?) {
        // Branches are tested from top to bottom and the first matching type wins, so a message
        // that is an instance of several listed types goes to the earliest branch.
        when (message) {
            is CallDetailCallMessage -> {
                // Only the three listed type strings are dispatched. Any other value matches no
                // branch and the message is ignored.
                when (message.type) {
                    "DISPATCH"  -> PushMessageHandler.WaitingHandler.handle(message)
                    "DRIVE"     -> PushMessageHandler.OperationStartHandler.handle(message)
                    "ARRIVAL"   -> PushMessageHandler.DriverArrivalHandler.handle(message)
                }
            }

            is CallObjectMessage -> {
                // Type strings not listed here are ignored in the same way.
                when (message.type) {
                    "DRIVE_COMPLETE"    -> PushMessageHandler.OperationEndHandler.handle(message)
                    "DISPATCH_FAIL"     -> PushMessageHandler.BrandSoundFailHandler.handle(message)
                    "DISPATCH_STOP"     -> PushMessageHandler.DriverCancelHandler.handle(message)
                    "DISPATCH_REPORTED" -> PushMessageHandler.AdminCancelHandler.handle(message)
                }
            }

            is ContentCallMessage -> {
                PushMessageHandler.DriverMessageHandler.handle(message)
            }

            is DefaultSendMessage -> {
                PushMessageHandler.DriverEnRouteHandler.handle(message)
            }

            is WaitTimeMessage -> {
                PushMessageHandler.SoundPlayHandler.handle(message)
            }

            is PushMessage -> {
                PushMessageHandler.DefaultMessageHandler.handle(message)
            }

            // Push Type 이 Notification 인 경우
            is NotificationMessage -> {
                PushMessageHandler.LandingHandler.handle(message)
            }

            is CallDetailMessage -> {
                PushMessageHandler.AutoRetryHandler.handle(message)
            }

            is CallContentMessage -> {
                PushMessageHandler.NearbyDestinationHandler.handle(message)
            }

            is LocationSendMessage,
            is FareMessage,
            is PlainMessage,
            is UserCallMessage,
            is CallMessage,
            null -> Unit
        }
    }

    companion object {
        private const val FLAG_UPDATE_CURRENT = PendingIntent.FLAG_UPDATE_CURRENT
        private const val FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE
    }
}
