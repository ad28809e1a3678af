/*
 * Accessibility setup that reports the view to screen readers as a Button and gives it a fixed
 * Korean content description.
 */
package app.driver

import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

object SetupAddStopoverAccessibility : (AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(setupAccessibility: AccessibilityNodeInfoCompat) {
        setupAccessibility.setClassName(Button::class.java.name)
        setupAccessibility.setContentDescription("경유지 추가하기")
    }
}
