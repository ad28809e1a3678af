/*
 * Shows a push message as a confirm popup that can appear over the lock screen and wake the
 * device. The positive button opens MainActivity with the intent's data URI, and the negative
 * button just closes the popup. While the popup is resumed, it collects live push and connection
 * messages, which replace the shown text and change that URI to the chat or main screen. The
 * companion tracks the current instance and the isPushPopupActivity flag. A new intent starts a
 * fresh popup rather than updating this one.
 */
package com.kakao.wheel.presentation.etc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.dialog2.ConfirmDialogViewModel
import app.dialog3.PushMessageHelper
import app.message.TypedMessage
import app.push.api.WheelPushManager
import app.ride2.LayoutIds
import app.ui.binding.PushPopupBinding
import app.ui.state.observeEvent
import com.kakao.wheel.presentation.chat.ChatActivity
import com.kakao.wheel.presentation.common.BaseActivity
import com.kakao.wheel.presentation.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushPopupActivity: BaseActivity() {

    companion object {
        /**
         * The most recently created popup. onDestroy clears it only while it still points at the
         * instance being destroyed, so a replacement started from onNewIntent is never wiped by
         * the old popup finishing.
         */
        private var shown: PushPopupActivity? = null

        /**
         * Does nothing once the activity is finishing, and swallows any exception from the window.
         */
        private fun clearWindowFlag(activity: PushPopupActivity) {
            if(!activity.isFinishing) {
                try {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                } catch (_: Exception) {
                }
            }
        }

        fun newIntent(context: Context, uri: Uri?, title: String?, message: String?): Intent {
            return Intent(context, PushPopupActivity::class.java)
                .setData(uri)
                .putExtra("title", title)
                .putExtra("message", message)
        }
    }

    private val pushViewModel: WheelPushManager by inject()
    private val popupViewModel: ConfirmDialogViewModel by viewModel()

    private var resumeJob: Job? = null

    private lateinit var binding: PushPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<PushPopupBinding>(this, LayoutIds.activity_push_popup).apply {
            lifecycleOwner = this@PushPopupActivity
            viewModel = popupViewModel

            applySystemInsets(root, true, true)

            // intent.data may have been overwritten by onReceiveEvent, so the screen opened is the
            // one chosen by the latest live message.
            popupViewModel.positiveButtonClicked.observeEvent(this@PushPopupActivity) {
                goToMain(intent.data)
                finish()
            }

            popupViewModel.negativeButtonClicked.observeEvent(this@PushPopupActivity) {
                finish()
            }
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        // Stop turning the screen on once the popup has been shown for a while
        val popupActivity = this
        // Captures the activity in a local value and checks isFinishing, so a popup closed within
        // the 3000 ms is left alone.
        Handler().postDelayed({ clearWindowFlag(popupActivity) }, 3000)

        showMessageFromIntent()

        shown = this
        isPushPopupActivity = true
    }

    override fun onDestroy() {
        if (shown === this) {
            shown = null
            isPushPopupActivity = false
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The new popup is built with the same extra keys and finishes this one. Whichever
        // onCreate or onDestroy runs first, the identity check in onDestroy keeps shown on the new
        // instance.
        startActivity(newIntent(this, intent.data, intent.getStringExtra("title"), intent.getStringExtra("message")))
        finish()
    }

    override fun onPause() {
        // Stops collecting, so messages that arrive while paused never change the popup.
        resumeJob?.cancel()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Cancelling first keeps at most one collector running, even if onResume repeats without
        // onPause.
        resumeJob?.cancel()
        resumeJob = pushViewModel.connectionAndFcmMessageFlow
            .onEach(::onReceiveEvent)
            .launchIn(lifecycleScope)
    }

    private fun onReceiveEvent(message: TypedMessage) {
        if (isFinishing) return

        // For example, type "MESSAGE" makes the positive button open ChatActivity.URI, and any
        // other type opens MainActivity.URI.
        intent.data = when (message.type) {
            "MESSAGE" -> ChatActivity.URI
            else -> MainActivity.URI
        }

        val pushMessage = PushMessageHelper.getPushMessageString(message)
        // A null or empty string leaves the current text unchanged, though intent.data has already
        // been retargeted.
        if (!pushMessage.isNullOrEmpty()) {
            popupViewModel.setMessageText(pushMessage)
        }
    }

    private fun showMessageFromIntent() {
        // Without a message extra, the view model text is not set here.
        val message = intent.getStringExtra("message") ?: return
        popupViewModel.setMessageText(message)
    }
}
