package com.kakao.wheel.presentation.user.register

import agreement3.AcceptAgreementViewModel
import agreement3.PhoneVerificationListener
import agreement3.UserCarSaveListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.binding.ActivityModificationBinding
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.presentation.common.BaseActivity
import app.model.VerifyType
import core.base.error.ServerError
import app.ui.state.observeEvent
import app.ui.state.toast
import app.navigation.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.AttrRes
import app.ride2.ViewIds
import app.ui.util.EdgeToEdgeUtils

/**
 * 개인정보를 변경하는 Activity.
 *
 * 개인정보는 다음을 포함한다.
 * - 차종
 * - 약관동의
 * - 휴대폰 번호
 */
class ModificationActivity : BaseActivity(),
    AgreementFragment.AgreementConfirmListener,
    UserCarSaveListener,
    PhoneVerificationListener {

    /**
     * The extra keys written here must match the keys read in onCreate and showInitialFragment.
     */
    companion object {

        /**
         * 개인정보 변경 기본 인텐트 정보를 만듦.
         */
        fun newIntent(
            context: Context,
            mode: VerifyType,
            page: Screen? = null
        ): Intent = Intent(context, ModificationActivity::class.java)
            .putExtra("modification_mode_key", mode)
            .putExtra("PAGE", page)
    }

    /**
     * 개인 정보 변경 Mode 값.
     * 변경 작업 종료 이후, 종료완료된 작업이 어떤것이었는지 확인 용도.
     */
    private var mode: VerifyType? = null

    private val viewModel: AcceptAgreementViewModel by viewModel()

    /**
     * UI 반영을 위한 Binding.
     */
    private val binding by lazy {
        ActivityModificationBinding.inflate(layoutInflater, null, true)
    }

    private fun observeViewModel(viewModel: AcceptAgreementViewModel) {

        viewModel.apply {

            // 메세지 표시 처리
            showToast.observeEvent(this@ModificationActivity) { message ->
                toast(message)
            }


            // 메인화면으로 이동 처리
            navigateToMain.observeEvent(this@ModificationActivity) {
                goToMain()
            }

            // 로딩 보여줌/감춤 상태 처리
            showLoading.observeEvent(this@ModificationActivity) { show ->
                when {
                    // The two branches cover true and false, so each event either shows or
                    // dismisses the loading indicator.
                    show -> showLoading()
                    show.not() -> dismissLoading()
                }
            }

            // Activity 종료
            finishActivity.observeEvent(this@ModificationActivity) {
                finish()
            }

            // 전화번호 변경이 완료된 처리
            navigateToPhoneNumberSuccess.observeEvent(this@ModificationActivity) {
                // Each mode decides how the caller is told. PHONE_VERIFY_BY_TAKEN goes to main.
                // CAR and PHONE_CHANGE_FROM_SETTING return RESULT_OK. Any other mode finishes with
                // the default result, RESULT_CANCELED.
                when (mode) {

                    VerifyType.PHONE_VERIFY_BY_TAKEN ->
                        goToMain()

                    VerifyType.CAR,
                    VerifyType.PHONE_CHANGE_FROM_SETTING ->
                        setResult(Activity.RESULT_OK)

                    else -> {
                        ;
                    }
                }
                finish()
            }
        }
    }




    /**
     * Replace the main page, the fragment container's child with specified [Fragment].
     *
     * @param fragment the fragment to replace.
     */
    private fun showFragment(fragment: Fragment) {
        // replace keeps a single fragment in the container. Since nothing is added to the back
        // stack, Back leaves the activity instead of returning to a previous fragment.
        supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).commit()
    }

    /**
     * mode 에 맞는 첫 화면을 보여준다. 알 수 없는 mode 이면 종료한다.
     */
    private fun showInitialFragment(mode: VerifyType?) {

        // A null mode or a mode without a first screen closes the activity at once.
        when(mode) {

            VerifyType.AGREEMENT -> {
                showFragment(AgreementFragment.newInstance(true))
            }

            VerifyType.CAR -> {
                // PAGE is optional. A missing or non-Screen extra yields null.
                val page: Screen? = intent.getSerializableExtra("PAGE") as? Screen
                showFragment(RegisterCarInfoFragment.newInstance(true, page))
            }

            VerifyType.PHONE_CHANGE_FROM_SETTING,
            VerifyType.PHONE_VERIFY_BY_TAKEN -> {
                showFragment(RegisterVerificationFragment.newInstance(this, true))
            }

            else -> this.finish()
        }
    }

    override fun onPhoneNumberDuplicated(error: ServerError?) {

        // In PHONE_VERIFY_BY_TAKEN mode a duplicated number is not passed to the base handling.
        if(mode == VerifyType.PHONE_VERIFY_BY_TAKEN) {
            return;
        }

        super.onPhoneNumberDuplicated(error)
    }

    override fun onPhoneRegisterNeeded(error: ServerError?) {
        ;
    }

    /**
     * The exit animation is set after super.finish() so that it applies to this closing
     * transition.
     */
    override fun finish() {
        super.finish()
        // 화면 종료가 될 때야, 애니메이션 처리가 된다.
        overridePendingTransition(AttrRes.end_enter, AttrRes.end_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 전화번호 변경 취소 처리
     */
    override fun onCancelPhoneNumberVerification() {
        // Cancelling phone verification uses the same view model handler as cancelling the car
        // save.
        viewModel.onCancelSaveUserCar()
    }

    /**
     * 차정보 취소 처리
     */
    override fun onCancelSaveUserCar() {
        viewModel.onCancelSaveUserCar()
    }


    /**
     * [AgreementFragment] 에서 약관동의가 확인되면 수행함.
     */
    override fun onConfirmAgreement(agreements: List<Agreement>) {
        viewModel.acceptAgreement(agreements)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applySystemInsets(binding.root, false, true)
        EdgeToEdgeUtils.enableEdgeToEdgeOnDarkTop(this)

        // 화면 시작시 animation 처리
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)

        binding.lifecycleOwner = this
        setContentView(binding.root)

        // The intent must carry a VerifyType. The non-null cast throws if the extra is
        // missing.
        mode = intent.getSerializableExtra("modification_mode_key") as VerifyType
        // After recreation, the mode saved in onSaveInstanceState takes precedence over the intent
        // extra.
        if(savedInstanceState != null) {
            mode = savedInstanceState.getSerializable("KEY_MODE_KEY") as VerifyType
        }

        // This runs after mode is resolved because the first fragment depends on it.
        if (savedInstanceState == null) {
            showInitialFragment(mode)
        }

        observeViewModel(viewModel)
    }

    override fun onPhoneNumberVerified() {
        viewModel.onPhoneNumberVerified()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("KEY_MODE_KEY", mode)
    }

    /**
     * [RegisterCarInfoFragment] 에서 차정보 저장이 완료되면 수행됨.
     */
    override fun onUserCarSaved() {
        viewModel.onUserCarSaved()
    }

}
