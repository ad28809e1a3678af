/*
 * Shows a popup for a push message that can appear over the lock screen and wake the display.
 * newIntent packs a URI as intent data plus title and message extras. onCreate binds
 * PushPopupViewModel, shows the message extra and wires the two buttons, and each onResume
 * subscribes to PushInfoUseCase so later pushes rewrite the intent data and the shown text. The
 * positive button opens MainActivity with whatever data the intent holds at that moment, so the
 * last received push picks the target. setPushPopupActivity is called with true in onCreate and
 * false in onDestroy.
 */
package com.kakao.wheel.ui.etc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.base.subscribeUseCase
import com.kakao.wheel.base.ui.BaseActivity
import com.kakao.wheel.databinding.PushPopupBinding
import com.kakao.wheel.domain.model.pushmodel.PushMessage
import com.kakao.wheel.domain.usecase.push.PushInfoUseCase
import com.kakao.wheel.ui.chat.ChatActivity
import com.kakao.wheel.ui.main.MainActivity
import com.kakao.wheel.util.getPushMessageString
import app.ui.state.observeEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushPopupActivity : BaseActivity() {

    private val useCase: PushInfoUseCase by inject()

    private val viewModel: PushPopupViewModel by viewModel()

    private fun onReceiveEvent(pushMessage: PushMessage) {
        if (isFinishing) return

        // This is the activity's own intent object, so the positive-button handler later reads the
        // data set here.
        val intent = intent
        with(intent) {
            // A type of "MESSAGE" routes to ChatActivity.URI; any other type, null included,
            // routes to MainActivity.URI.
            data = if (pushMessage.type == "MESSAGE") ChatActivity.URI else MainActivity.URI
        }

        with(pushMessage.getPushMessageString()) {
            // Null or empty text leaves the current message as it is, so the !! below cannot
            // throw.
            if (isNullOrEmpty().not()) {
                viewModel.setMessageText(this!!)
            }
        }
    }

    private fun showPushMessageText() {
        intent.getStringExtra(MESSAGE)?.let { message ->
            viewModel.setMessageText(message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<PushPopupBinding>(this, R.layout.activity_push_popup)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        viewModel.positiveButtonClicked.observeEvent(this) {
            replaceActivity(MainActivity.newIntent(intent.data))
        }

        viewModel.negativeButtonClicked.observeEvent(this) {
            finish()
        }

        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        // Stop forcing the screen on once the popup has been shown for a while
        Handler().postDelayed({
            // After 3000 ms only the turn-screen-on flag is cleared; show-when-locked stays set.
            if (!isFinishing) {
                try {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                } catch (ignored: Exception) {
                }
            }
        }, 3000)

        showPushMessageText()

        setPushPopupActivity(true)
    }

    override fun onDestroy() {
        setPushPopupActivity(false)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new popup is started from the incoming intent's data, title and message, and this
        // instance finishes.
        startActivity(PushPopupActivity.newIntent(intent.data, intent.getStringExtra(TITLE), intent.getStringExtra(MESSAGE)))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on each resume and hands the subscription to bind.
        useCase(Unit).subscribeUseCase {
            onSuccess(::onReceiveEvent)
        }.let { bind(it) }
    }

    companion object {
        /**
         * Extra keys shared by newIntent and the getStringExtra reads.
         */
        private val TITLE = "title"
        private val MESSAGE = "message"

        fun newIntent(uri: Uri?, title: String?, message: String?): Intent {
            return Intent(BaseApplication.context, PushPopupActivity::class.java)
                    .setData(uri)
                    .putExtra(TITLE, title)
                    .putExtra(MESSAGE, message)
        }
    }
}
