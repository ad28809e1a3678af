/*
 * Loads the driver's profile image synchronously through Picasso, resized to a square and
 * center-cropped, and returns it as a bitmap.
 */
package app.driver

import android.graphics.Bitmap
import app.resources.Drawables
import app.ui.util.dpToPx
import app.model3.Driver
import com.squareup.picasso.Picasso

class LoadProfileBitmapAction(private val driver: Driver, private val fragment: WaitingFragment) {
    // Returns null if loading the profile image fails for any reason
    fun invoke(): Bitmap? {
        return runCatching {
            // RequestCreator.get blocks until the image is decoded and throws on the main thread,
            // which runCatching turns into null; both sides are 48 dp in pixels.
            Picasso.get().load(driver.profileImg).placeholder(Drawables.img_48_driver_default).error(Drawables.img_48_driver_default).placeholder(
                app.resources.Drawables.img_48_driver_default,
            ).resize(
                fragment.requireActivity().dpToPx(48), fragment.requireActivity().dpToPx(48),
            ).centerCrop().get()
        }.getOrNull()
    }
}
