/*
 * ImageSpec is a closed set of image sources for a dialog: a drawable resource, an in-memory
 * Drawable, or a URL with Picasso loading options. Because the hierarchy is sealed, callers can
 * handle each case exhaustively with when.
 */
package app.dialog4

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

import com.squareup.picasso.Transformation

import app.resources3.DrawableIds

sealed class ImageSpec {
    sealed class ResourceImage(
        @DrawableRes val drawableRes: Int
    ) : ImageSpec() {
        object WarningImage : ResourceImage(DrawableIds.ic_48_warning)
    }

    class DrawableImage(val drawable: Drawable) : ImageSpec()

    /**
     * A null placeHolder or errorResId means no value was given.
     */
    class UrlImage(
        val url: String,
        val placeHolder: Placeholder? = null,
        @DrawableRes val errorResId: Int? = null,
        val resize: Boolean = true,
        val transformation: Transformation? = null
    ) : ImageSpec() {
        sealed class Placeholder {
            /**
             * The name is fully qualified because the nested Drawable class shadows the Android
             * type here.
             */
            data class Drawable(val drawable: android.graphics.drawable.Drawable) : Placeholder()
            data class Resource(@DrawableRes val resId: Int) : Placeholder()
        }
    }
}
