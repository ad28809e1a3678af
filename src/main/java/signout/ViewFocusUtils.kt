package signout

import android.view.View
import app.ui.util.showSoftInputWithDelay

/**
 * View Focus Utils
 */
object ViewFocusUtils {
    /**
     * View 의 focus 요청 후 키보드 노출
     */
    @JvmStatic
    fun requestFocusView(view: View, isRequestFocus: Boolean) {
        // When isRequestFocus is false the view is untouched and no keyboard is shown.
        if (isRequestFocus) {
            view.requestFocus()
            view.showSoftInputWithDelay()
        }
    }
}
