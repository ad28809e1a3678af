/*
 * Acts as a semantics lambda that gives the element a fixed content description and the Button
 * role, so assistive tools announce it as a button.
 */
package app.carselect

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal object PickUpButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "올리기"
        semantics.role = Role.Button
    }
}
