/*
 * Configures a dialog builder with an icon, a title formatted with the driver's name, a fixed
 * message and a single confirm button, and makes it non-cancelable. The icon prefers the supplied
 * profile bitmap and falls back to the default driver drawable.
 */
package app.driver

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import app.dialog4.DialogBuilder
import app.dialog4.ImageSpec
import app.resources.Drawables
import app.resources.StringResourceIds
import app.model3.Driver

class StandardDialogConfigurer(private val bitmap: Bitmap?, private val fragment: WaitingFragment, private val driver: Driver) : (DialogBuilder) -> Unit {
    override fun invoke(it: DialogBuilder) {
        if (bitmap != null) {
            // Creating the BitmapDrawable with the fragment's resources makes it use the screen
            // density for scaling.
            it.icon(ImageSpec.DrawableImage(BitmapDrawable(fragment.getResources(), bitmap)))
        } else {
            // Fall back to the default driver image when no profile bitmap was loaded
            val drawable = ContextCompat.getDrawable(fragment.requireContext(), Drawables.img_48_driver_default)
            // getDrawable can return null; in that case the dialog is built without any icon.
            if (drawable != null) {
                it.icon(ImageSpec.DrawableImage(drawable))
            }
        }
        // The driver's name fills the format argument of the title string resource.
        val title = fragment.getString(StringResourceIds.waiting_re_dispatch_with_new_driver, driver.name)
        it.title(title)
        it.message(StringResourceIds.waiting_re_dispatch_done)
        it.positiveButton {
            text(StringResourceIds.confirm)
            onClick { }
        }
        it.cancelable(false)
    }
}
