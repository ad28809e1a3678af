/*
 * Accessibility setup that reports the view to screen readers as a Button and gives it a fixed
 * Korean content description.
 */
package app.driver

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

object SetupCallDriverAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(setupAccessibility: AccessibilityNodeInfoCompat) {
        setupAccessibility.setClassName(Button::class.java.name)
        setupAccessibility.setContentDescription("기사님에게 전화하기")
    }
}
