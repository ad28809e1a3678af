/*
 * Shows a dialog of identity agreements with checkboxes, and the agree button becomes enabled once
 * every item is checked. The agreementList property holds the shared state. Each assignment to it
 * runs the observable delegate, which updates the positive button and the agree-all checkbox.
 * showAdditionalAgreementDialog must run first, because it creates the binding, adapter and dialog
 * that the listeners and delegate update. Agreeing sends the adapter's checked ids to the use case
 * and calls goNext only on success.
 */
package app.agreement

import agreement.AgreementsDialogBinding
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.account.AcceptAgreementsUseCase
import app.dialog4.standardDialog
import app.dialog4.update
import app.resources.StringResourceIds
import app.ui.state.checkErrorOr
import app.ui.util.showSafely
import com.kakao.wheel.domain.model.IdentityAgreement
import com.kakao.wheel.presentation.web.WebViewActivity
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdditionalAgreementController : KoinComponent {

  var binding: AgreementsDialogBinding? = null
  var agreementDialog: Dialog? = null
  private var adapter: AgreementAdapter? = null

  val acceptAgreementUseCase: AcceptAgreementsUseCase by inject()

  /**
   * Every assignment to agreementList runs afterChange. On an empty list, all() yields true, but
   * the first assignment happens before the dialog exists, so the button keeps enabled(false).
   */
  private val agreementListDelegate =
    object : ObservableProperty<List<AgreementVo>>(emptyList()) {
      override fun afterChange(property: KProperty<*>, oldValue: List<AgreementVo>, newValue: List<AgreementVo>) {
        val allChecked = newValue.all { it.isChecked }
        agreementDialog?.update {
          positiveButton {
            enabled(allChecked)
          }
        }
        binding?.agreeAll?.isChecked = allChecked
      }
    }

  var agreementList: List<AgreementVo> by agreementListDelegate

  /**
   * Reads the checkbox after the click has toggled it and copies that state onto every item.
   */
  private fun onAgreeAllClicked(view: View) {
    agreementList = agreementList.map {
      it.copy(isChecked = binding?.agreeAll?.isChecked ?: false)
    }
    adapter?.setItems(agreementList)

    agreementDialog?.update {
      positiveButton {
        enabled(binding?.agreeAll?.isChecked ?: false)
      }
    }
  }

  fun showAdditionalAgreementDialog(
    activity: AppCompatActivity,
    agreements: List<IdentityAgreement>,
    goNext: () -> Unit
  ) {
    agreementList = agreements.map {
      AgreementVo(it, false, false)
    }
    binding = AgreementsDialogBinding.inflate(activity.layoutInflater).apply {
      agreeAll?.setOnClickListener(::onAgreeAllClicked)
    }
    adapter =
      AgreementAdapter({ agreement ->
        agreementList = agreementList.map { item ->
          if (item == agreement) {
            item.copy(isChecked = agreement.isChecked.not())
          } else {
            item
          }
        }
        adapter?.setItems(agreementList)
      },
        {
          // Opens the agreement's url in WebViewActivity with the agreement title. Nothing happens
          // when the url is null.
          it.agreement.url?.also { uri ->
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.data = uri
            intent.putExtra(Intent.EXTRA_TITLE, it.agreement.title)
            activity.startActivity(intent)
          }
        })
    binding?.list?.adapter = adapter
    binding?.list?.itemAnimator = null
    adapter?.setItems(agreementList)
    agreementDialog =
      activity.standardDialog {
        title(StringResourceIds.agreement_additional_needed)
        customView(binding?.root)
        negativeButton {
          text(StringResourceIds.cancel)
        }
        positiveButton {
          text(StringResourceIds.agreement)
          enabled(false)
          onClick {
            activity.lifecycleScope.launch {
              // Blank ids are dropped. If none remain, the click does nothing.
              val ids = adapter?.checkedItems?.filter { it.isNotEmpty() } ?: emptyList()
              if (ids.isEmpty()) return@launch
              acceptAgreementUseCase(ids).onSuccess {
                goNext()
              }.onFailure { ex ->
                ex.checkErrorOr()
              }
            }
          }
        }

      }
    agreementDialog?.showSafely()
  }

}
