/*
 * Shows an ad image in an ImageView. A bitmap already cached in the ImageContainer is shown at
 * once; otherwise the default resource is shown while a main-dispatcher coroutine loads the image.
 * A loaded bitmap goes through setScaledBitmap, a failed load shows the error resource, and
 * release() cancels the pending load job.
 */
package com.kakao.adfit.ads.na

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.kakao.wheel.R
import com.kakao.adfit.ads.na.NativeAdData.ImageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class ImageBinder(
    private val imageView: ImageView,
    info: ImageInfo?,
    @DrawableRes
    defaultResId: Int,
    @DrawableRes
    private val errorResId: Int,
    imageContainer: ImageContainer,
) : BinderBase() {

    /**
     * Declared image size from ImageInfo, or 0 when no info is given.
     */
    private val width: Int
    private val height: Int
    private var loadJob: Job? = null

    init {
        imageView.contentDescription = imageView.resources.getString(R.string.adfit_ad_info_description)
        if (info != null) {
            width = info.width()
            height = info.height()
            val bitmap = imageContainer.getBitmap(info.url())
            if (bitmap != null) {
                setScaledBitmap(bitmap)
            } else {
                if (defaultResId != 0) {
                    imageView.setImageResource(defaultResId)
                }
                // Dispatchers.Main.immediate keeps the view updates after loadBitmap on the main
                // thread. The result is applied only while isActive() returns true.
                loadJob = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                    val value = imageContainer.loadBitmap(info.url())
                    if (isActive()) {
                        if (value == null) {
                            showErrorResource()
                        } else {
                            setScaledBitmap(value)
                        }
                    }
                }
            }
        } else {
            width = 0
            height = 0
            if (defaultResId != 0) {
                imageView.setImageResource(defaultResId)
            }
        }
    }

    private fun setScaledBitmap(bitmap: Bitmap) {
        // Scales only when the declared size is positive and its aspect ratio exactly matches the
        // bitmap's. For example, 320x50 declared with a 640x100 bitmap (both 6.4) at density 2.0
        // gives a 640x100 drawable; any mismatch shows the raw bitmap.
        if (width > 0 && height > 0 && width.toFloat() / height == bitmap.width.toFloat() / bitmap.height) {
            val density = imageView.context.resources.displayMetrics.density
            val scaledWidth = (width * density).roundToInt()
            val scaledHeight = (height * density).roundToInt()
            imageView.setImageDrawable(ScaledBitmapDrawable(bitmap, scaledWidth, scaledHeight, imageView.resources))
        } else {
            imageView.setImageBitmap(bitmap)
        }
    }

    private fun showErrorResource() {
        // An id of 0 means there is no error image, so the current placeholder stays.
        if (errorResId != 0) {
            imageView.setImageResource(errorResId)
        }
    }

    override fun release() {
        loadJob?.cancel()
        loadJob = null
    }
}
