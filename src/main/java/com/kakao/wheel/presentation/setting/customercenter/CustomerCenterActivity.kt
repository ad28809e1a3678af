/*
 * Shows the customer-center screen: a list of agreements that open in a web view, plus an inquiry
 * link and an emergency-call dialog. onCreate wires the AgreementViewModel and an AgreementAdapter
 * into the data binding, attaches observers to the view model's events, and then calls init with
 * the Screen passed through newIntent. The view model drives the toasts, the loading indicator,
 * navigation and the dialog. Its setAgreements event goes through updateAgreementList, which
 * writes the edited list back into viewModel.agreementList for the binding to show.
 */
package com.kakao.wheel.presentation.setting.customercenter

import app.agreement2.AgreementAdapter
import app.agreement2.AgreementViewModel
import app.analytics.logEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.kakao.wheel.domain.model.Agreement
import com.kakao.wheel.presentation.common.BaseActivity2
import com.kakao.wheel.presentation.web.WebViewActivity
import app.ui.binding.CustomerCenterBinding
import app.resources3.DialogBuilder
import app.ui.state.observeEvent
import app.ui.state.toast
import app.navigation.Screen
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.AttrRes
import app.resources.Drawables
import app.resources.StringResourceIds
import app.ui.util.makePhoneCall

class CustomerCenterActivity : BaseActivity2() {
    private val viewModel: AgreementViewModel by viewModel()

    /**
     * Inflated lazily with no parent; the first access is in onCreate, which then passes its root
     * to setContentView.
     */
    private val binding by lazy {
        CustomerCenterBinding.inflate(layoutInflater, null, true)
    }

    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private lateinit var adapter: AgreementAdapter

    override fun finish() {
        super.finish()
        // Applies the exit transition after super.finish, so it replaces the default animation for
        // leaving this screen.
        overridePendingTransition(AttrRes.end_enter, AttrRes.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AttrRes.start_enter, AttrRes.start_exit)

        // The adapter gets the view model, the shared view pool and this activity, so it must be
        // created before the binding is given it.
        adapter = AgreementAdapter(viewModel, recycledViewPool, this@CustomerCenterActivity)
        binding.apply {
            // A lifecycle owner lets the bound LiveData values, such as agreementList, refresh the
            // views while this activity is active.
            lifecycleOwner = this@CustomerCenterActivity
            viewModel = this@CustomerCenterActivity.viewModel
            agreementAdapter = adapter
            agreementList = this@CustomerCenterActivity.viewModel.agreementList
        }
        setContentView(binding.root)

        title = getString(StringResourceIds.setting_customer_center)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeViewModel(viewModel)
        // The cast with as? turns a missing extra, or one that is not a Screen, into null instead
        // of throwing.
        viewModel.init(intent.getSerializableExtra(PAGE) as? Screen)
    }

    private fun observeViewModel(viewModel: AgreementViewModel) {
        observeEvent(viewModel.showToast, this, { toast(it) })
        observeEvent(
            viewModel.showLoading,
            this,
            { shouldShow ->
                when {
                    shouldShow -> showLoading()
                    shouldShow.not() -> dismissLoading()
                }
            }
        )
        observeEvent(viewModel.navigateToInquiry, this, { openInquiry() })
        observeEvent(viewModel.navigateToAgreement, this, ::openAgreement)
        observeEvent(viewModel.showEmergency, this, {
            DialogBuilder(this)
                .setIcon(Drawables.ic_warning_small)
                .setMessage(StringResourceIds.riding_emergency_call)
                .setNegativeButton(StringResourceIds.cancel, {
                    logEvent(StringResourceIds.kin_new_riding, StringResourceIds.kin_new_riding_emergency, StringResourceIds.kin_new_riding_close)
                })
                .setPositiveButton(StringResourceIds.phone_calling, {
                    logEvent(StringResourceIds.kin_new_riding, StringResourceIds.kin_new_riding_emergency, StringResourceIds.kin_new_riding_call)
                    makePhoneCall("0000-0000")
                })
                .setOnCancelListener({
                    logEvent(StringResourceIds.kin_new_riding, StringResourceIds.kin_new_riding_emergency, StringResourceIds.kin_new_riding_close)
                })
                .show()
        })
        observeEvent(viewModel.setAgreements, this, ::updateAgreementList)
    }

    private fun openAgreement(agreement: Agreement) {
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            data = agreement.url
            putExtra(Intent.EXTRA_TITLE, agreement.title)
        })
    }

    private fun openInquiry() {
        // An implicit view intent, so the inquiry URI opens in whatever app handles it.
        startActivity(Intent().apply {
            action = Intent.ACTION_VIEW
            data = remoteConfig.inquiryBaseUri
        })
    }

    // Replaces any open source licence entry with one pointing to the configured licence page
    private fun updateAgreementList(list: List<Agreement>) {
        (list.filterNot { it.kind == OPENSOURCE_LICENSE }
            .toMutableList()
            .apply {
                // The replacement entry is always appended last. For example, an input of three
                // items with one licence entry gives two kept items plus the new one. An empty
                // input gives just the licence entry.
                add(
                    Agreement(
                        "오픈소스 라이센스",
                        remoteConfig.opensourceLicense,
                        null,
                        OPENSOURCE_LICENSE,
                        1
                    )
                )
            }).let { viewModel.agreementList.value = it }
    }

    companion object {
        private const val PAGE = "PAGE"
        /**
         * Used both to filter out old entries and as the kind of the added one, so repeated
         * updates never stack duplicate licence entries.
         */
        private const val OPENSOURCE_LICENSE = "opensource_license"

        /**
         * from may be null, in which case init receives null.
         */
        fun newIntent(context: Context, from: Screen? = null) =
            Intent(context, CustomerCenterActivity::class.java)
                .putExtra(PAGE, from)
    }
}
