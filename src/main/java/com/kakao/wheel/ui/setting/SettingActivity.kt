/*
 * Shows the settings screen: it binds the layout to SettingViewModel, passes the optional MainPage
 * from the launch intent to the view model's init, and turns the view model's one-shot events into
 * toasts, a loading indicator, dialogs, external links and launches of other screens. Observers
 * are registered before init runs. Most events first pass through checkNetworkThenProceed, so
 * going offline blocks them with a toast; the version event skips that check.
 */
package com.kakao.wheel.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.core.base.BaseActivity2
import com.kakao.wheel.databinding.ActivitySettingBinding
import com.kakao.wheel.navigation.MarketNavigator
import com.kakao.wheel.ui.callhistory.CallHistoryActivity
import com.kakao.wheel.ui.chat.frequentmessage.FrequentMessageActivity
import com.kakao.wheel.ui.coupon.CouponListActivity
import com.kakao.wheel.ui.etc.WebViewActivity
import com.kakao.wheel.ui.main.MainPage
import com.kakao.wheel.ui.main.MainPage.*
import com.kakao.wheel.ui.myinfo.MyInfoActivity
import com.kakao.wheel.ui.paymenthistory.PaymentHistoryActivity
import com.kakao.wheel.ui.paymentinfo.PaymentInfoActivity
import com.kakao.wheel.ui.setting.customercenter.CustomerCenterActivity
import com.kakao.wheel.ui.user.register.ModificationActivity
import com.kakao.wheel.util.NetworkUtil
import app.ui.state.observeEvent
import com.kakao.wheel.util.sendSafeMsgV2
import com.kakao.wheel.util.toast
import com.kakao.wheel.view.AlertDialogBuilder
import com.brisavik.abtest.ui.ABTestDebugActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingActivity : BaseActivity2() {

    private val viewModel by viewModel<SettingViewModel>()
    /**
     * Inflated on first use, which is in onCreate, with no parent view; its root then becomes the
     * content view.
     */
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater, null, true) }

    // <editor-fold defaultstate="collapsed" desc="라이프사이클">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        binding.apply {
            // Setting the lifecycle owner lets the layout's bindings follow LiveData from the view
            // model.
            lifecycleOwner = this@SettingActivity
            viewModel = this@SettingActivity.viewModel
            version = "1.8.15"
        }.also { setContentView(it.root) }
        setTitle(getString(R.string.setting))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeViewModel(viewModel)
        // The safe cast yields null when the extra is absent or is not a MainPage, including when
        // newIntent was called without a page.
        viewModel.init(intent.getSerializableExtra(KEY_PAGE) as? MainPage)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, not only the first.
        viewModel.onResume()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the closing animation applies however the screen is closed,
        // pairing with the opening animation set in onCreate.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    private fun observeViewModel(viewModel: SettingViewModel) {
        viewModel.showToast.observeEvent(this) {
            toast(it)
        }
        viewModel.showLoading.observeEvent(this) {
            if (it) showLoading()
            else dismissLoading()
        }
        viewModel.navigateToBannerScheme.observeEvent(this) { scheme ->
            checkNetworkThenProceed {
                // The scheme string is opened with ACTION_VIEW, so whichever app handles that URI
                // receives it.
                Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).also { startActivity(it) }
            }
        }
        viewModel.showRecommend.observeEvent(this) { action ->
            checkNetworkThenProceed {
                // Only the positive button runs the action's successListener; cancel just closes
                // the dialog.
                AlertDialogBuilder(this)
                    .setMessage(R.string.kakaotalk_recommend_msg)
                    .setPositiveButton(R.string.btn_recommend) { action.successListener?.invoke(Unit) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
        viewModel.navigateToNotice.observeEvent(this) { action ->
            checkNetworkThenProceed {
                // The listener runs before the notice web page opens, and only when online.
                action.successListener?.invoke(Unit)
                startActivity(
                    Intent(this, WebViewActivity::class.java).setData(BaseApplication.config.noticeUrl)
                )
            }
        }
        viewModel.navigateToRecommend.observeEvent(this) {
            checkNetworkThenProceed {
                sendSafeMsgV2(
                    BaseApplication.config.recommendMsgTemplateId,
                    viewModel.getString(R.string.kakaotalk_recommend_default_msg),
                    viewModel.getString(R.string.kakaotalk_start_kakao_driver)
                )
            }
        }
        // Not gated by the network check, unlike the other navigation events.
        viewModel.navigateToVersion.observeEvent(this) {
            MarketNavigator.showAppMarketDetail(
                viewModel.getString(R.string.app_name),
                BaseApplication.context.packageName
            )
        }
        viewModel.navigateToPage.observeEvent(this) { page ->
            checkNetworkThenProceed {
                navigateToPage(page)
            }
        }
        viewModel.navigateToABTest.observeEvent(this) {
            if ("real" == "alpha") {
                startActivity(Intent(this, ABTestDebugActivity::class.java))
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="이벤트">
    private fun navigateToPage(page: MainPage) {
        // Several pages share one destination and pass the page along, e.g. Withdrawal opens
        // MyInfoActivity with Withdrawal so that screen can tell it apart from MyPage or
        // PhoneNumber.
        when (page) {
            DrivingHistory -> startActivity(CallHistoryActivity.newIntent(this))
            PaymentHistory -> startActivity(PaymentHistoryActivity.newIntent())
            MyPage, Withdrawal, PhoneNumber -> startActivity(MyInfoActivity.newIntent(page))
            // Both Cars and CarsRegister open the car modification screen in CAR mode, differing
            // only by the page passed.
            Cars, CarsRegister -> startActivity(ModificationActivity.newIntent(ModificationActivity.ModificationMode.CAR, page))
            SimpleMessage -> startActivity(FrequentMessageActivity.newIntent())
            Coupon -> startActivity(CouponListActivity.newIntent())
            Card, Lock -> startActivity(PaymentInfoActivity.newIntent(page))
            // Opens the same notice URL as navigateToNotice but without invoking any success
            // listener.
            Notice -> startActivity(Intent(this, WebViewActivity::class.java).setData(BaseApplication.config.noticeUrl))
            CS, Help, ServicePolicy, LocationPolicy, PrivacyPolicy, OpenSource -> startActivity(CustomerCenterActivity.newIntent(page))
        }
    }
    // </editor-fold>

    fun checkNetworkThenProceed(action: () -> Unit) {
        // When offline the action is dropped rather than queued; the user must trigger it again.
        if (!NetworkUtil.isOnline()) toast(R.string.common_error_no_network_guide)
        else action()
    }

    companion object {

        const val KEY_PAGE = "PAGE"

        /**
         * Built from the application context; with no page, the extra holds null and the view
         * model's init receives null.
         */
        fun newIntent(page: MainPage? = null) = Intent(BaseApplication.context, SettingActivity::class.java)
            .putExtra(KEY_PAGE, page)
    }
}
