/*
 * Decides what happens when a user adds a card by fetching the user's verification status first.
 * It then either requests a KakaoPay intent, or fetches pending identity agreements, shows them in
 * a dialog when any exist and launches identity verification through the launcher passed to the
 * constructor. Each step runs in its own coroutine on the activity's lifecycleScope, and the three
 * use cases come from Koin.
 */
package identity

import app.account.FetchUserVerification
import app.agreement.AdditionalAgreementController
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.presentation.web.identity.IdentityVerificationArgs
import app.dialog4.ImageSpec
import app.dialog4.standardDialog
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.resources.StringResourceIds
import app.ui.state.checkErrorOr
import app.ui.state.toast
import timber.log.Timber
import app.user.GetIdentityAgreements
import app.user.PayConnectUseCase
import app.user.PayConnectUseCase.ConnectResult
import app.ui.util.showSafely
import app.map2.starTalkMarketActivity
import app.validation.VerificationType

/**
 * The caller owns the launcher and any result callback; this class only calls launch on it.
 */
class IdentityVerificationPresenter(val identityVerificationRequest: ActivityResultLauncher<IdentityVerificationArgs>) :
    KoinComponent {

    /**
     * Koin's inject() resolves each use case lazily on first access, not when the presenter is
     * constructed.
     */
    val getUserIdentityUseCase: FetchUserVerification by inject()

    val getUserIdentityAgreements: GetIdentityAgreements by inject()

    val getKakaoPayIntentUseCase: PayConnectUseCase by inject()

    /**
     * Verified users go straight to KakaoPay; others first confirm any pending
     * agreements and then start identity verification.
     */
    fun addCard(activity: AppCompatActivity, connectedToPay: Boolean = false) {
        activity.lifecycleScope.launch {
            // Only a successful fetch picks a branch; on failure the error goes to checkErrorOr
            // and nothing is launched.
            getUserIdentityUseCase().onSuccess { info ->
                if (info.isVerified) {
                    goToKakaoPay(activity, connectedToPay)
                } else {
                    checkAdditionalAgreements(activity)
                }
            }.onFailure { error ->
                error.checkErrorOr()
            }
        }
    }

    private fun checkAdditionalAgreements(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            getUserIdentityAgreements().onSuccess { activeAgreements ->
                if (activeAgreements.isEmpty()) launchIdentityVerification() else {
                    AdditionalAgreementController().showAdditionalAgreementDialog(activity, activeAgreements) {
                        launchIdentityVerification()
                    }
                }
            }.onFailure { error ->
                error.checkErrorOr()
            }
        }
    }

    /**
     * The arguments are fixed: plain verification with the KakaoPay purpose, whichever path led
     * here.
     */
    private fun launchIdentityVerification() = identityVerificationRequest.launch(
        IdentityVerificationArgs(
            identityType = VerificationType.Verification, purpose = IdentityVerificationArgs.PURPOSE_KAKAOPAY
        )
    )

    fun goToKakaoPay(activity: AppCompatActivity, connectedToPay: Boolean = false) {
        activity.lifecycleScope.launch {
            // Failures here are logged with Timber.d and then go through checkErrorOr as in
            // addCard.
            getKakaoPayIntentUseCase(
                PayConnectUseCase.Params(
                    actionType = PayConnectUseCase.Params.ActionType.OPEN_PAY, isConnectedToPay = connectedToPay
                )
            ).onSuccess {
                // Each connect result maps to one action: Success opens the returned intent, Fail
                // opens the market activity, Idle shows a temporary-failure toast, and another
                // active user gets a warning dialog.
                when (it) {
                    is ConnectResult.Success -> activity.startActivity(it.intent)
                    is ConnectResult.Fail -> activity.starTalkMarketActivity()
                    is ConnectResult.Idle -> activity.toast(StringResourceIds.common_error_temporary_fail)
                    is ConnectResult.ConnectFailAnotherActiveUser -> activity.standardDialog {
                        icon(ImageSpec.ResourceImage.WarningImage)
                        // Uses the result's own message when it is non-null, else the fixed
                        // another-active-user string.
                        title(it.message ?: activity.getString(StringResourceIds.pay_get_token_fail_another_active_user))
                        positiveButton { text(StringResourceIds.confirm) }
                    }.showSafely()
                }
            }.onFailure { t ->
                Timber.d(t)
                t.checkErrorOr()
            }
        }
    }
}
