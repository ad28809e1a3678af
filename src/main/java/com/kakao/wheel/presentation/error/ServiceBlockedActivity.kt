/*
 * Shows the blocked-user screen with the reason from the launch intent, or a default string, and a
 * button that opens the inquiry address from remoteConfig. Each resume calls the injected
 * GetUserInfo and passes any failure to checkErrorOr. The blocked-user callback is empty so this
 * screen ignores it, while onNormalState sends the user to the main screen.
 */
package com.kakao.wheel.presentation.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import core.base.error.ServerError
import app.resources.StringResourceIds
import app.ui.binding.ServiceBlockedBinding
import app.ui.state.checkErrorOr
import app.user.GetUserInfo
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ServiceBlockedActivity : BaseActivity() {
    private val viewModel: GetUserInfo by inject()

    private val binding by lazy {
        ServiceBlockedBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Clearing the task makes this screen the only one in the stack, so Back cannot return to
         * earlier screens.
         */
        fun newIntent(context: Context, reason: String?): Intent =
            Intent(context, ServiceBlockedActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).putExtra("reason", reason)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applySystemInsets(binding.root, true, true)

        intent.getStringExtra("reason").run {
            // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one
            // both show the default reason.
            binding.blockedReason.text = if (TextUtils.isEmpty(this)) getString(StringResourceIds.service_blocked_default_reason) else this
        }

        binding.csBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                // Ignore clicks within 500 ms of the last handled one
                if (SystemClock.uptimeMillis() - lastClickTime < 500) {
                    return
                }
                // Two guards apply: the 500 ms window above and checkDoubleTab. Clicks at 10000
                // and 10300 ms open one viewer, and 10600 ms passes again because the skipped
                // click did not update lastClickTime.
                if (!checkDoubleTab()) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = remoteConfig.inquiryBaseUri
                    startActivity(intent)
                }
                lastClickTime = SystemClock.uptimeMillis()
            }
        })
    }

    override fun onUserBlocked(serverError: ServerError?) {
        // do nothing ...
    }

    override fun onNormalState() {
        goToMain()
    }

    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            viewModel().onFailure {
                it.checkErrorOr(onApiError = { apiException ->
                    if (apiException.serverError?.code == ServerError.BLOCKED_USER) {
                        apiException.code()
                    }
                    false
                })
            }
        }
    }
}
