/*
 * Shows warning dialogs through DialogBuilder from a singleton that resolves dependencies with
 * Koin. The emergency-call dialog logs an analytics event for each choice before calling the
 * caller's callbacks, and its call button opens the dialer. The over-fare and invalid-phone
 * dialogs each keep a reference to the dialog now on screen, so a second request while it is
 * showing returns early. A dismiss listener clears that reference only while it still points to
 * the same dialog. The invalid-phone dialog cannot be cancelled, and its confirm button logs the
 * user out in an injected coroutine scope.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import app.analytics.logEvent
import app.resources.Drawables
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.time3.MoneyFormatter
import app.user.LogOutUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EmergencyDialogs : KoinComponent {

    interface OverFareListener

    /**
     * Holds the dialog shown by showOverFareDialog. It is null when none has been shown or after
     * that dialog's dismiss listener has cleared it.
     */
    private var overFareDialog: Dialog? = null
    private var phoneInvalidDialog: Dialog? = null

    /**
     * Returns the dialog that is already showing, so the caller can dismiss it. The cancel button
     * and cancelling (back or outside touch) log the same close event, but only the button calls
     * onRidingEmergencyCancel and only cancelling calls onDismiss.
     */
    fun showCallEmergencyForRidingDialog(
        activity: Activity,
        onPhoneCall: (() -> Unit)? = null,
        onRidingEmergencyCancel: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ): Dialog {
        return DialogBuilder(activity)
            .setIcon(Drawables.ic_warning_small)
            .setMessage(StringResourceIds.riding_emergency_call)
            .setNegativeButton(StringResourceIds.cancel) {
                logEvent(
                    StringResourceIds.kin_new_riding,
                    StringResourceIds.kin_new_riding_emergency,
                    StringResourceIds.kin_new_riding_close
                )
                onRidingEmergencyCancel?.invoke()
            }
            .setPositiveButton(StringResourceIds.phone_calling) {
                logEvent(
                    StringResourceIds.kin_new_riding,
                    StringResourceIds.kin_new_riding_emergency,
                    StringResourceIds.kin_new_riding_call
                )
                // The caller's callback runs before the dialer is opened.
                onPhoneCall?.invoke()
                // makePhoneCall from UiUtils opens the dialer with this number already filled in
                // and shows a toast if that fails.
                activity.makePhoneCall("0000-0000")
            }
            .setOnCancelListener {
                logEvent(
                    StringResourceIds.kin_new_riding,
                    StringResourceIds.kin_new_riding_emergency,
                    StringResourceIds.kin_new_riding_close
                )
                onDismiss?.invoke()
            }
            .show()
    }

    fun showOverFareDialog(activity: Activity, fare: Int, listener: OverFareListener) {
        // A request made while a previous over-fare dialog is still visible is ignored, and a
        // finishing activity gets no dialog.
        if ((overFareDialog?.isShowing == true) || activity.isFinishing) {
            return
        }

        // The field is set from show()'s result, and the dismiss listener is attached after that.
        // The identity check means a late dismissal of an older dialog cannot clear the reference
        // to a newer one.
        overFareDialog = DialogBuilder(activity)
            .setMessage(StringResourceIds.confirm_too_much_fare)
            .setSubMessage(activity.getString(StringResourceIds.fare_format, MoneyFormatter.formatMoney(fare)))
            .setPositiveButton(StringResourceIds.yes) {
            }
            .setNegativeButton("다시 입력하기") {
            }.show().also { dialog ->
                dialog.setOnDismissListener { if (overFareDialog === dialog) overFareDialog = null }
            }
    }

    fun showPhoneInvalidDialog(activity: Activity, error: String) {
        if (phoneInvalidDialog?.isShowing == true) {
            return
        }
        // Back and outside touches are disabled, so the confirm button is the only way out.
        phoneInvalidDialog = DialogBuilder(activity)
            .setMessage(error)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(StringResourceIds.confirm) {
                // The scope is resolved from Koin only when confirm is pressed, and logout runs in
                // that injected scope rather than one owned by the activity.
                val coroutineScope: CoroutineScope by inject()
                coroutineScope.launch {
                    val logoutUseCase: LogOutUseCase by inject()
                    logoutUseCase()
                }
            }.show().also { dialog ->
                dialog.setOnDismissListener { if (phoneInvalidDialog === dialog) phoneInvalidDialog = null }
            }
    }

}
