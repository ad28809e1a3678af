package app.map2

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import app.config.ZoomLevel

/**
 * Static map pictures for the home and history screens. The map engine here is a stand-in that
 * renders no tiles (README), so the picture of a point is a plain map-coloured placeholder of the
 * asked size.
 */
object StaticMapLoader {
    /** Level used for the place lookups that go with a static map. */
    val defaultMapLevel: ZoomLevel = ZoomLevel.L3

    /** The picture of the map around the point, as a model for an image loader. */
    fun load(latitude: Double, longitude: Double, widthInPixel: Int, heightInPixel: Int): Bitmap =
        Bitmap.createBitmap(widthInPixel.coerceAtLeast(1), heightInPixel.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.rgb(0xE8, 0xF0, 0xE0)) }

    /** Shows the picture of the map around the point in the view, then calls onLoaded. */
    fun load(
        imageView: ImageView,
        longitude: Double,
        latitude: Double,
        widthInPixel: Int,
        heightInPixel: Int,
        onLoaded: (() -> Unit)?
    ) {
        imageView.setImageBitmap(load(latitude, longitude, widthInPixel, heightInPixel))
        onLoaded?.invoke()
    }
}
