/*
 * Renders map pins as bitmaps: each builder creates an offscreen marker view, sets its text and
 * background drawable, then passes it to toNativeBitmap to measure, lay out and draw it.
 * Single-label pins use MarkerImageView and two-line pins use MarkerDoubleImageView. The
 * resource-id overloads resolve strings through the held context and delegate to the String
 * versions.
 */
package com.kakao.wheel.presentation.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import gh.DrawableResources

class MarkerImageMaker
constructor(val context: Context) {

    fun getStartMarkerImage(): Bitmap {
        return MarkerImageView(context).also {
            with(it.binding) {
                rlMarkerBackground.setBackgroundResource(DrawableResources.im_pin_start_on)
                rlMarkerText.text = "\ucd9c\ubc1c"
            }
        }.toNativeBitmap()
    }

    // Non-null text yields a red two-line marker with the fixed finish label as its title; null
    // yields the plain finish pin.
    fun getFinishMarkerImage(text: String? = null): Bitmap {
        if (text != null) {
            return getDoubleMarkerImage(
                    "\ub3c4\ucc29",
                    text,
                    MarkerColor.RED
            )
        }

        return MarkerImageView(context).also {
            with(it.binding) {
                rlMarkerBackground.setBackgroundResource(DrawableResources.im_pin_end_on)
                rlMarkerText.text = "\ub3c4\ucc29"
            }
        }.toNativeBitmap()
    }

    fun getDoubleMarkerImage(title: Int, content: Int, color: MarkerColor = MarkerColor.BLUE): Bitmap {
        return getDoubleMarkerImage(context.getString(title), context.getString(content), color)
    }

    fun getDoubleMarkerImage(title: String, content: String, color: MarkerColor = MarkerColor.BLUE): Bitmap {
        return MarkerDoubleImageView(context).also {
            with(it.binding) {
                tvMarkerTitle.text = title
                tvMarkerContent.text = content
                // The color sets only the title's background; the content line is left as laid
                // out.
                val bg: Int = when (color) {
                    MarkerColor.BLUE -> DrawableResources.im_pin_textblue_on
                    MarkerColor.RED -> DrawableResources.im_pin_textred_on
                    MarkerColor.BLACK -> DrawableResources.im_pin_text_on
                }
                tvMarkerTitle.setBackgroundResource(bg)
            }
        }.toNativeBitmap()
    }

    fun getSingleMarkerImage(content: Int): Bitmap {
        return getSingleMarkerImage(context.getString(content))
    }

    fun getSingleMarkerImage(content: String): Bitmap {
        return MarkerImageView(context).also {
            with(it.binding) {
                rlMarkerBackground.setBackgroundResource(DrawableResources.im_pin_text01_on)
                // ARGB hex: alpha 0xCC (204 of 255, about 80%) over black.
                rlMarkerText.setTextColor(Color.parseColor("#CC000000"))

                rlMarkerText.text = content
            }
        }.toNativeBitmap()
    }

    fun View.toNativeBitmap(): Bitmap {
        // The view is measured only when both sides are still zero or less. UNSPECIFIED specs let
        // it take its natural content size, and WRAP_CONTENT params are added first if a view that
        // was never attached has none.
        if (measuredWidth <= 0 && measuredHeight <= 0) {
            if (layoutParams == null) {
                layoutParams = ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }

            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(widthSpec, heightSpec)
        }

        // Draw relies on the child positions that this layout pass sets, with the root placed at
        // the origin.
        layout(0, 0, measuredWidth, measuredHeight)

        // ARGB_8888 keeps the transparent area around the pin; a 120x60 view takes 120*60*4 =
        // 28,800 bytes, and a zero side makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }

    // Open LinearLayout that passes attrs through without a default style attribute and serves as
    // the base for marker views.
    open class NoStyleInflaterableLinearLayout
    constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs)

    enum class MarkerColor {
        BLUE,
        RED,
        BLACK
    }

    companion object {
        const val VIEW_SCALE = 0.82f
        const val MOVING_PIN_PADDING = 80 + 12
    }
}
