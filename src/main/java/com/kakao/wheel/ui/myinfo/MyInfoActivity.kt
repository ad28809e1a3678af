/*
 * Shows the user's account settings, bound to MyInfoViewModel through data binding, and turns the
 * view model's LiveData events into toasts, a loading indicator, a push-consent dialog and
 * navigation. A phone change runs as a result request, and only a RESULT_OK reply makes the view
 * model apply the change. Account withdrawal opens WithdrawalActivity. Matching slide animations
 * are applied when the screen opens and when it finishes.
 */
package com.kakao.wheel.ui.myinfo

import android.content.Intent
import android.os.Bundle
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.base.ui.BaseActivity2
import com.kakao.wheel.base.ui.observer.ObserverWrapper
import com.kakao.wheel.databinding.ActivityMyInfoBinding
import com.kakao.wheel.extension.toast
import com.kakao.wheel.ui.etc.WithdrawalActivity
import com.kakao.wheel.ui.main.MainPage
import com.kakao.wheel.ui.user.register.ModificationActivity
import com.kakao.wheel.view.AlertDialogBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.r

class MyInfoActivity : BaseActivity2() {
    private val viewModel by viewModel<MyInfoViewModel>()
    private val binding: ActivityMyInfoBinding by lazy {
        ActivityMyInfoBinding.inflate(layoutInflater, null, true)
    }

    private fun observeViewModel(viewModel: MyInfoViewModel) {
        viewModel.showToast.observe(this, ObserverWrapper { toast(it) })
        // A true value shows the loading indicator and a false value dismisses it.
        viewModel.showLoading.observe(this, ObserverWrapper {
            when {
                it -> this.showLoading()
                !it -> this.dismissLoading()
            }
        })
        viewModel.showPushEventPopup.observe(this, ObserverWrapper {
            this.showPushAlarmDialog(it)
        })

        viewModel.navigateToModifyPhoneNumber.observe(this, ObserverWrapper {
            // When checkDoubleTab returns true, the event is dropped and no second screen opens.
            // The sign-out observer below does the same.
            if (checkDoubleTab()) {
                return@ObserverWrapper
            }
            startActivityForResult(
                ModificationActivity.newIntent(ModificationActivity.ModificationMode.PHONE_CHANGE_FROM_SETTING),
                REQUEST_CHANGE_PHONE_NUMBER
            )
        })

        viewModel.navigateToSignOut.observe(this, ObserverWrapper {
            if (checkDoubleTab()) {
                return@ObserverWrapper
            }
            startActivity(WithdrawalActivity.newIntent())
        })
    }

    /**
     * The message text depends on whether push alarms were accepted. The sub-message formats
     * r.now() with a four-digit year, then a two-digit month and day, separated by dots.
     */
    private fun showPushAlarmDialog(isAccepted: Boolean) {
        val dtf = DateTimeFormatter.ofPattern("yyyy.MM.dd")
        val message =
            getString(if (isAccepted) R.string.accept_push_alarm else R.string.decline_push_alarm)
        AlertDialogBuilder(this)
            .setMessage(message)
            .setSubMessage(dtf.format(r.now()))
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    override fun finish() {
        super.finish()
        // Pairs with the start animation set in onCreate, so every way of closing this screen uses
        // the exit animation.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Matches only the request code used when opening ModificationActivity; a cancelled change
        // leaves the view model untouched.
        if (requestCode == REQUEST_CHANGE_PHONE_NUMBER && resultCode == RESULT_OK) {
            // 전화번호 변경
            viewModel.changePhoneNumber()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        // The lifecycle owner is set before the view is shown so that bound LiveData fields update
        // the layout.
        with(binding) {
            lifecycleOwner = this@MyInfoActivity
            setViewModel(this@MyInfoActivity.viewModel)
        }
        setContentView(binding.root)
        title = getString(R.string.setting_my_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The observers are attached before init runs, so they are in place for whatever init
        // posts.
        observeViewModel(viewModel)
        // A missing extra, or one that is not a MainPage, reaches init as null.
        viewModel.init((intent.getSerializableExtra(KEY_PAGE) as? MainPage))
    }

    companion object {
        private const val REQUEST_CHANGE_PHONE_NUMBER = 1002

        const val KEY_PAGE = "PAGE"

        /**
         * With the default argument, the extra is still put, but it is null.
         */
        fun newIntent(page: MainPage? = null): Intent {
            return Intent(BaseApplication.context, MyInfoActivity::class.java)
                .putExtra(KEY_PAGE, page)
        }
    }
}
