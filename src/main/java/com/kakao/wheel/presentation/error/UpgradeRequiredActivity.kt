/*
 * Shows the upgrade-required screen, whose upgrade button opens the app's store page through a
 * market URI built from navigationCoordinator.applicationId. Before the store intent starts, a
 * click must pass a 500 ms uptime window and checkDoubleTab. The upgrade-needed callback is empty,
 * so the screen ignores further upgrade signals while it is shown.
 */
package com.kakao.wheel.presentation.error

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import core.base.error.ServerError
import app.ui.binding.UpgradeRequiredBinding
import com.kakao.wheel.presentation.common.BaseActivity

class UpgradeRequiredActivity : BaseActivity() {
    private val binding by lazy {
        UpgradeRequiredBinding.inflate(layoutInflater)
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, UpgradeRequiredActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applySystemInsets(binding.root, true, true)

        binding.upgrade.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                // Ignore clicks within 500 ms of the last handled one
                if (SystemClock.uptimeMillis() - lastClickTime < 500) {
                    return
                }
                if (!checkDoubleTab()) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.Builder().apply {
                                scheme("market")
                                authority("details")
                                appendQueryParameter("id", navigationCoordinator.applicationId)
                            }.build()
                        )
                    )
                }
                // Set after every click that passes the time window, whether or not checkDoubleTab
                // let the intent start.
                lastClickTime = SystemClock.uptimeMillis()
            }
        })
    }

    override fun onUpgradeNeeded(serverError: ServerError?) {
        // do nothing ...
    }
}
