/*
 * Hosts one editing screen, picked by a ModificationMode taken from the launching intent or from
 * saved state, and forwards the hosted fragment's callbacks to ModificationViewModel. The view
 * model answers with one-shot events that show toasts or loading, finish the activity, or open
 * MainActivity. The mode must be set before observeViewModel runs, because the phone-success
 * handler reads it to decide what happens next. A null mode finishes at once.
 */
package com.kakao.wheel.ui.user.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.common.base.BaseActivity
import com.kakao.wheel.data.api.ServerError
import com.kakao.wheel.databinding.ActivityModificationBinding
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.ui.main.MainActivity
import com.kakao.wheel.ui.main.MainPage
import app.ui.state.observeEvent
import com.kakao.wheel.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModificationActivity : BaseActivity(), AgreementFragment.Listener, UserCarListener, PhoneVerificationListener {

    enum class ModificationMode {
        PHONE_CHANGE_FROM_SETTING,
        PHONE_VERIFY_BY_TAKEN,
        CAR,
        AGREEMENT
    }

    /**
     * Inflated on first access in onCreate; setContentView then installs its root.
     */
    private val binding: ActivityModificationBinding by lazy {
        ActivityModificationBinding.inflate(layoutInflater, null, true)
    }

    private val viewModel: ModificationViewModel by viewModel()
    private var mode: ModificationMode? = null

    companion object {

        /**
         * The page extra is read only in CAR mode, where it is cast with as? and so falls back to
         * null.
         */
        fun newIntent(mode: ModificationMode, page: MainPage? = null): Intent {
            return Intent(BaseApplication.context, ModificationActivity::class.java)
                    .putExtra("modification_mode_key", mode)
                    .putExtra("PAGE", page)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        binding.lifecycleOwner = this
        setContentView(binding.root)

        // The intent value is read first and replaced by the saved mode when the activity is
        // recreated, so a restored screen keeps its mode.
        mode = intent.getSerializableExtra("modification_mode_key") as ModificationMode

        if (savedInstanceState != null) {
            mode = savedInstanceState.getSerializable("KEY_MODE_KEY") as ModificationMode
        }

        // Runs on recreation too, so the container's fragment is replaced by a new instance each
        // time.
        showModeFragment(mode)
        observeViewModel(viewModel)
    }

    override fun onConfirmAgreement(agreements: List<Agreement>) {
        viewModel.acceptAgreement(agreements)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("KEY_MODE_KEY", mode)
    }

    override fun onPhoneNumberVerified() {
        viewModel.onPhoneNumberVerified()
    }

    override fun onCancelPhoneNumberVerification() {
        // Phone and car cancellation both go to the view model's onCancelSaveUserCar.
        viewModel.onCancelSaveUserCar()
    }

    override fun onUserCarSaved() {
        viewModel.onUserCarSaved()
    }

    override fun onCancelSaveUserCar() {
        viewModel.onCancelSaveUserCar()
    }

    private fun observeViewModel(viewModel: ModificationViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }

        viewModel.navigateToMain.observeEvent(this) {
            // NEW_TASK with CLEAR_TASK leaves MainActivity as the only activity in the new task.
            startActivity(MainActivity.newInstance(null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }

        viewModel.showLoading.observeEvent(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        viewModel.finishActivity.observeEvent(this) {
            finish()
        }

        viewModel.navigateToPhoneNumberSuccess.observeEvent(this) {
            // Both phone modes report RESULT_OK to the caller, CAR restarts MainActivity in a
            // cleared task, and AGREEMENT or null just close the screen.
            when (mode) {
                ModificationMode.PHONE_CHANGE_FROM_SETTING,
                ModificationMode.PHONE_VERIFY_BY_TAKEN -> setResult(Activity.RESULT_OK)
                ModificationMode.CAR -> startActivity(MainActivity.newInstance(null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                else -> {
                }
            }
            finish()
        }
    }

    /**
     * The body is empty, so a call with any ServerError does nothing.
     */
    override fun ignoreServerError(e: ServerError) {
    }

    override fun handleServerError(e: ServerError) {
        // The default error handling is skipped in this mode
        if (mode == ModificationMode.PHONE_VERIFY_BY_TAKEN) {
            return
        }
        super.handleServerError(e)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The two phone modes share one fragment type; any other value, including null, closes the
     * screen.
     */
    private fun showModeFragment(mode: ModificationMode?) {
        when (mode) {
            ModificationMode.PHONE_CHANGE_FROM_SETTING,
            ModificationMode.PHONE_VERIFY_BY_TAKEN -> {
                replaceFragment(
                        PhoneVerificationFragment.newInstance(
                                this,
                                true
                        )
                )
            }
            ModificationMode.CAR -> {
                replaceFragment(
                        MainPageFragment.newInstance(
                                true,
                                intent.getSerializableExtra("PAGE") as? MainPage
                        )
                )
            }
            ModificationMode.AGREEMENT -> {
                replaceFragment(
                        AgreementFragment.newInstance(
                                true
                        )
                )
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * replace leaves at most one fragment in the container, and with no back-stack entry a back
     * press leaves the activity instead of popping the fragment.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
    }
}
