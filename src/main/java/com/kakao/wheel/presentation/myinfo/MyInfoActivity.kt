/*
 * Shows the account settings screen and turns view-model output into UI work. The activity
 * data-binds its layout to MyInfoViewModel and watches its LiveData for toasts, the loading
 * indicator and navigation requests. It also collects the action flow to show dated confirmation
 * dialogs or open the marketing web page. A phone-number change goes through ModificationActivity
 * with request code 1002, and a successful result is reported back through
 * viewModel.changePhoneNumber. The optional Screen from the intent reaches viewModel.init only
 * after observation is in place.
 */
package com.kakao.wheel.presentation.myinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.core.net.toUri
import app.model.VerifyType
import app.navigation.Screen
import app.resources3.DialogBuilder
import app.ui.binding.ActivityMyInfoBinding
import app.ui.state.LiveDataObserverWrapper
import app.ui.state.toast
import com.kakao.wheel.R
import com.kakao.wheel.presentation.common.BaseActivity2
import com.kakao.wheel.presentation.etc.WithdrawalActivity
import com.kakao.wheel.presentation.user.register.ModificationActivity
import com.kakao.wheel.presentation.web.WebViewActivity
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyInfoActivity : BaseActivity2() {

    private val viewModel: MyInfoViewModel by viewModel()

    /**
     * With a null parent the inflated view is attached nowhere; it becomes the screen only through
     * setContentView in onCreate.
     */
    private val binding: ActivityMyInfoBinding by lazy {
        ActivityMyInfoBinding.inflate(layoutInflater, null, true)
    }

    private fun observeViewModel(myInfoViewModel: MyInfoViewModel) {
        with(myInfoViewModel) {
            showToast.observe(
                this@MyInfoActivity,
                LiveDataObserverWrapper { message ->
                    toast(message)
                }
            )
            showLoading.observe(
                this@MyInfoActivity,
                LiveDataObserverWrapper { isShow ->
                    if (isShow) {
                        showLoading()
                    } else if (!isShow) {
                        dismissLoading()
                    }
                }
            )
            // Request code 1002 must equal the one onActivityResult checks, or the result is
            // ignored and changePhoneNumber never runs.
            navigateToModifyPhoneNumber.observe(
                this@MyInfoActivity,
                LiveDataObserverWrapper {
                    // When checkDoubleTab() returns true the request is dropped and no screen is
                    // started; the sign-out branch below uses the same guard.
                    if (checkDoubleTab()) return@LiveDataObserverWrapper

                    // 전화번호 변경 요청 코드
                    startActivityForResult(
                        ModificationActivity.newIntent(
                            this@MyInfoActivity, VerifyType.PHONE_CHANGE_FROM_SETTING
                        ),
                        1002
                    )
                }
            )
            navigateToSignOut.observe(
                this@MyInfoActivity,
                LiveDataObserverWrapper {
                    if (checkDoubleTab()) return@LiveDataObserverWrapper

                    startActivity(WithdrawalActivity.newIntent(this@MyInfoActivity))
                }
            )
        }
    }

    private fun observeActions() {
        // Collection runs in lifecycleScope, so it is cancelled only when the activity is
        // destroyed, not when it is merely stopped.
        viewModel.action.onEach {
            when (it) {
                is MyInfoEvent.CheckedToggle -> showPushAlarm(it.isChecked)
                is MyInfoEvent.CheckedUpdate -> showNightPushAlarm(it.isChecked)
                is MyInfoEvent.CheckedChange -> showMarketingPushAlarm(it.isChecked)
                is MyInfoEvent.UrlClick -> openMarketingWebPage(it.url)
            }
        }.launchIn(lifecycleScope)
    }

    private fun underlineMarketingLink() {
        // The assignment replaces every paint flag already on the view with the underline flag
        // alone.
        binding.marketingLink.paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun openMarketingWebPage(url: String) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            // toUri wraps Uri.parse, which does not reject malformed strings.
            data = url.toUri()
            putExtra(Intent.EXTRA_TITLE, getString(R.string.my_info_marketing_push_title))
        }
        startActivity(intent)
    }

    private fun showMarketingPushAlarm(checked: Boolean) {
        // The message depends on checked. The sub-message is today's date in the device's default
        // time zone, written as a four-digit year, month and day separated by dots. The night and
        // general push dialogs below differ only in their message resources.
        DateTimeFormatter.ofPattern("yyyy.MM.dd").let { dateFormatter ->
            val message = getString(if (checked) R.string.accept_marketing_push_alarm else R.string.decline_marketing_push_alarm)
            DialogBuilder(this)
                .setMessage(message)
                .setSubMessage(dateFormatter.format(ZonedDateTime.now()))
                .setPositiveButton(R.string.confirm, null)
                .show()
        }
    }

    private fun showNightPushAlarm(checked: Boolean) {
        DateTimeFormatter.ofPattern("yyyy.MM.dd").let { dateFormatter ->
            val message = getString(if (checked) R.string.accept_night_push_alarm else R.string.decline_night_push_alarm)
            DialogBuilder(this)
                .setMessage(message)
                .setSubMessage(dateFormatter.format(ZonedDateTime.now()))
                .setPositiveButton(R.string.confirm, null)
                .show()
        }
    }

    private fun showPushAlarm(checked: Boolean) {
        DateTimeFormatter.ofPattern("yyyy.MM.dd").let { dateFormatter ->
            val message = getString(if (checked) R.string.accept_push_alarm else R.string.decline_push_alarm)
            DialogBuilder(this)
                .setMessage(message)
                .setSubMessage(dateFormatter.format(ZonedDateTime.now()))
                .setPositiveButton(R.string.confirm, null)
                .show()
        }
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition must come right after finish() to apply the end_enter/end_exit
        // pair to this closing transition.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and any result code other than RESULT_OK, leave the view model
        // untouched.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            viewModel.changePhoneNumber()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed right after super.onCreate so that the start_enter/start_exit pair replaces the
        // default opening animation.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        // With a lifecycle owner set, LiveData-backed expressions in the layout update while this
        // activity is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setContentView(binding.root)

        title = getString(R.string.setting_my_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The observers and the action collector are attached before init, so whatever init
        // publishes already has listeners.
        observeViewModel(viewModel)
        observeActions()

        @Suppress("DEPRECATION")
        val page = intent.getSerializableExtra(KEY_PAGE) as? Screen
        viewModel.init(page)

        underlineMarketingLink()
    }

    companion object {

        const val KEY_PAGE = "PAGE"

        fun newIntent(context: Context, page: Screen? = null): Intent {
            return Intent(context, MyInfoActivity::class.java)
                .putExtra(KEY_PAGE, page)
        }
    }
}
