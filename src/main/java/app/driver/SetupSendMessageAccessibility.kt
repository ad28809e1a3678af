/*
 * Accessibility setup that makes screen readers treat the view as a Button, announcing a fixed
 * Korean content description instead.
 */
package app.driver

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

object SetupSendMessageAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(setupAccessibility: AccessibilityNodeInfoCompat) {
        setupAccessibility.setClassName(Button::class.java.name)
        setupAccessibility.setContentDescription("기사님에게 메시지 보내기")
    }
}
