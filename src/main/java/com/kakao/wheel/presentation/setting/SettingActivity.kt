/*
 * Hosts the settings screen: it inflates a data-bound layout wired to a SettingViewModel, and
 * opens other screens, dialogs, browser intents and a chat share in response to one-shot events
 * the view model emits. Observers are registered in onCreate before init is called, so events
 * raised during init, such as a start page passed through the intent, are received. Most
 * navigation passes through checkNetworkThenProceed, so when offline a toast is shown instead.
 * navigateToPage maps each Screen value to the activity that shows it.
 */
package com.kakao.wheel.presentation.setting

import app.analytics.TrackedScreen
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.kakao.wheel.presentation.callhistory.CallHistoryActivity
import com.kakao.wheel.presentation.chat.frequentmessage.FrequentMessageActivity
import com.kakao.wheel.presentation.common.BaseActivity2
import com.kakao.wheel.presentation.coupon.CouponListActivity
import com.kakao.wheel.presentation.myinfo.MyInfoActivity
import com.kakao.wheel.presentation.paymenthistory.PaymentHistoryActivity
import com.kakao.wheel.presentation.paymentinfo.PaymentInfoActivity
import com.kakao.wheel.presentation.setting.customercenter.CustomerCenterActivity
import com.kakao.wheel.presentation.user.register.ModificationActivity
import com.kakao.wheel.presentation.web.WebViewActivity
import app.ui.binding.ActivitySettingBinding
import app.resources3.DialogBuilder
import app.ui.state.observeEvent
import app.map2.showAppMarketDetail
import app.model.VerifyType
import app.navigation.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.AttrRes
import app.resources.StringResourceIds
import app.settings.SettingViewModel
import app.dialog3.isOnline
import app.dialog3.sendSafeMsgV2
import app.ui.state.toast

class SettingActivity : BaseActivity2(), TrackedScreen {

    private val viewModel by viewModel<SettingViewModel>()

    /**
     * Lazy, so the layout is inflated on first access in onCreate, when layoutInflater is ready.
     */
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater, null, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)

        // Setting lifecycleOwner lets the layout's bound view model values refresh while the
        // activity is active; version shows remoteConfig.versionName.
        binding.apply {
            lifecycleOwner = this@SettingActivity
            viewModel = this@SettingActivity.viewModel
            version = remoteConfig.versionName
        }

        setContentView(binding.root)

        setTitle(getString(StringResourceIds.setting))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.bindObservers()
        // The safe cast gives null when the extra is missing or is not a Screen, so init also
        // receives null when newIntent was called without a screen.
        viewModel.init(intent.getSerializableExtra(KEY_PAGE) as? Screen)
    }

    /**
     * Fixed name reported through TrackedScreen for this screen.
     */
    override fun getScreenName(): String = "\uc124\uc815"

    /**
     * The exit animation is set after super.finish(), matching the enter animation set in
     * onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AttrRes.end_enter, AttrRes.end_exit)
    }

    private fun SettingViewModel.bindObservers() {
        showToast.observeEvent(this@SettingActivity) {
            toast(it)
        }
        showLoading.observeEvent(this@SettingActivity) {
            if (it) this@SettingActivity.showLoading() else if (!it) dismissLoading()
        }
        navigateToBannerScheme.observeEvent(this@SettingActivity) { url ->
            checkNetworkThenProceed { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
        showRecommend.observeEvent(this@SettingActivity) { event ->
            checkNetworkThenProceed {
                // The dialog's positive button only invokes the event's successListener; cancel
                // just closes the dialog.
                DialogBuilder(this@SettingActivity)
                    .setMessage(StringResourceIds.kakaotalk_recommend_msg)
                    .setPositiveButton(StringResourceIds.btn_recommend) { event.successListener?.invoke(Unit) }
                    .setNegativeButton(StringResourceIds.cancel, null)
                    .show()
            }
        }
        navigateToNotice.observeEvent(this@SettingActivity) { event ->
            checkNetworkThenProceed {
                // successListener runs before the web page opens, and only when online.
                event.successListener?.invoke(Unit)
                startActivity(Intent(this@SettingActivity, WebViewActivity::class.java).setData(remoteConfig.getNoticeUrl()))
            }
        }
        navigateToRecommend.observeEvent(this@SettingActivity) {
            checkNetworkThenProceed {
                // Message texts come from the view model's resources
                sendSafeMsgV2(
                    remoteConfig.getRecommendMsgTemplateId(),
                    getString(StringResourceIds.kakaotalk_recommend_default_msg),
                    getString(StringResourceIds.kakaotalk_start_kakao_driver),
                )
            }
        }
        // Opens the store page without a network check, unlike the other events.
        navigateToVersion.observeEvent(this@SettingActivity) {
            showAppMarketDetail(getString(StringResourceIds.app_name), packageName)
        }
        navigateToPage.observeEvent(this@SettingActivity) { route ->
            checkNetworkThenProceed { this@SettingActivity.navigateToPage(route) }
        }
    }

    /**
     * Screens that share a target activity pass the screen along, so that activity can choose its
     * page; for example, Screen.Lock opens PaymentInfoActivity with Lock. Any Screen value not
     * listed starts nothing.
     */
    private fun navigateToPage(screen: Screen) {
        when (screen) {
            Screen.DrivingHistory -> startActivity(CallHistoryActivity.newIntent(this))
            Screen.PaymentHistory -> startActivity(PaymentHistoryActivity.newIntent(this))
            Screen.MyPage, Screen.Withdrawal, Screen.PhoneNumber -> startActivity(MyInfoActivity.newIntent(this, screen))
            Screen.Cars, Screen.CarsRegister -> startActivity(ModificationActivity.newIntent(this, VerifyType.CAR, screen))
            Screen.SimpleMessage -> startActivity(FrequentMessageActivity.newIntent(this))
            Screen.Coupon -> startActivity(CouponListActivity.newIntent(this))
            Screen.Card, Screen.Lock -> startActivity(PaymentInfoActivity.newIntent(this, screen))
            Screen.Notice ->
                startActivity(Intent(this, WebViewActivity::class.java).setData(remoteConfig.getNoticeUrl()))

            Screen.CS, Screen.Help, Screen.ServicePolicy, Screen.LocationPolicy,
            Screen.PrivacyPolicy, Screen.OpenSource ->
                startActivity(CustomerCenterActivity.newIntent(this, screen))

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()

        // Forwarded after super.onResume() so the view model can refresh each time the screen
        // comes back to the front.
        viewModel.onResume()
    }

    /**
     * When offline, the action is dropped rather than queued; the user must trigger it again once
     * connected.
     */
    fun checkNetworkThenProceed(action: () -> Unit) {
        if (!isOnline) {
            toast(StringResourceIds.common_error_no_network_guide)
        } else {
            action()
        }
    }

    companion object {

        const val KEY_PAGE = "PAGE"

        /**
         * With the default null screen, the extra holds null and no start page is opened from the
         * intent.
         */
        fun newIntent(context: Context, screen: Screen? = null): Intent {
            return Intent(context, SettingActivity::class.java)
                .putExtra(KEY_PAGE, screen)
        }
    }
}
