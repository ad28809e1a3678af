/*
 * Shows the customer-center screen, where CustomerCenterViewModel drives the agreement list,
 * loading state, toasts and navigation through one-shot events. onCreate binds the view model, the
 * adapter and the view model's agreementList to the layout. It then registers every event
 * observer, and only after that calls init with the optional page taken from the intent. Agreement
 * lists that arrive through setAgreements are rewritten here and stored back into agreementList,
 * which the binding displays. Opening and closing use matching slide transitions set in onCreate
 * and finish.
 */
package com.kakao.wheel.ui.setting.customercenter

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.common.base.BaseActivity2
import com.kakao.wheel.databinding.ActivityCustomerCenterBinding
import com.kakao.wheel.domain.model.Agreement
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.helper.EmergencyDialogHelper
import com.kakao.wheel.ui.etc.WebViewActivity
import com.kakao.wheel.ui.main.MainPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerCenterActivity : BaseActivity2() {

    companion object {
        /**
         * The page is stored under the key "PAGE", which onCreate reads back with
         * getSerializableExtra and a safe cast.
         */
        fun newIntent(page: MainPage? = null): Intent =
            Intent(BaseApplication.context, CustomerCenterActivity::class.java)
                .putExtra("PAGE", page)
    }

    private val viewModel: CustomerCenterViewModel by viewModel()

    /**
     * Assigned in onCreate before the binding receives it, so it must not be read earlier.
     */
    private lateinit var adapter: AgreementAdapter

    /**
     * Inflated lazily and installed with setContentView inside onCreate; its root is the whole
     * screen.
     */
    private val binding: ActivityCustomerCenterBinding by lazy {
        ActivityCustomerCenterBinding.inflate(layoutInflater, null, true)
    }

    /**
     * One pool per activity, handed to AgreementAdapter at construction.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing animation replaces the default exit transition,
        // mirroring the start animation set in onCreate.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit)

        adapter = AgreementAdapter(viewModel, recycledViewPool, this)
        binding.run {
            lifecycleOwner = this@CustomerCenterActivity
            this.viewModel = this@CustomerCenterActivity.viewModel
            agreementAdapter = this@CustomerCenterActivity.adapter
            agreementList = this@CustomerCenterActivity.viewModel.agreementList
            setContentView(root)
        }
        title = this@CustomerCenterActivity.getString(R.string.setting_customer_center)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observeViewModel(viewModel)

        // A missing extra or a value of another type reaches init as null.
        viewModel.init(intent.getSerializableExtra("PAGE") as? MainPage)
    }

    private fun observeViewModel(viewModel: CustomerCenterViewModel) {
        viewModel.showToast.observeEvent(this) { toast(it) }

        viewModel.showLoading.observeEvent(this) { if (it) showLoading() else dismissLoading() }

        viewModel.navigateToInquiry.observeEvent(this) { openInquiry() }

        viewModel.navigateToAgreement.observeEvent(this) { openAgreement(it) }

        viewModel.showEmergency.observeEvent(this) { EmergencyDialogHelper.showCallEmergencyForRidingDialog(this) }

        viewModel.setAgreements.observeEvent(this) { updateAgreements(it) }
    }

    private fun openAgreement(agreement: Agreement) {
        val intent = Intent(this, WebViewActivity::class.java)

        intent.run {
            // The agreement's URL travels as the intent's data URI and its title under
            // EXTRA_TITLE.
            data = agreement.url
            putExtra(Intent.EXTRA_TITLE, agreement.title)
        }

        startActivity(intent)
    }

    private fun openInquiry() {
        // An implicit view intent with no component, so the system chooses whichever app handles
        // the configured inquiry URI.
        startActivity(Intent().apply {
            action = Intent.ACTION_VIEW
            data = BaseApplication.config.inquiryBaseUri
        })
    }

    // Replaces any open-source license entry from the list with the locally configured one
    private fun updateAgreements(list: List<Agreement>) {
        // For example, [terms, privacy, opensource_license] becomes [terms, privacy] and then
        // gains the local entry, so the result always holds exactly one license entry, placed
        // last.
        val mutableList = list.filter { it.kind != "opensource_license" }.toMutableList()

        with(mutableList) {
            add(
                Agreement(
                    "오픈소스 라이센스",
                    BaseApplication.config.opensourceLicense,
                    null,
                    "opensource_license",
                    1
                )
            )
        }

        // agreementList is the list the binding was given in onCreate, so assigning it refreshes
        // the displayed agreements.
        viewModel.agreementList.value = mutableList
    }
}
