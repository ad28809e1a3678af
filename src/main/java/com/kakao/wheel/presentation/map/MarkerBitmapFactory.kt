/*
 * Turns inflated marker layouts into Bitmap images for map pins. Each public builder creates a
 * fresh view and sets text and a pin background drawable through its binding. It then hands the
 * view to toNativeBitmap, which measures, lays out and draws it into an ARGB_8888 bitmap. The
 * string-resource overloads only resolve their text through the stored context and delegate to the
 * String versions. The finish marker uses the two-text layout when it has content and the
 * single-text layout when it does not.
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
import androidx.annotation.StringRes
import com.kakao.wheel.R

class MarkerBitmapFactory(val context: Context) {

    /**
     * Keeps LinearLayout's (Context, AttributeSet) constructor, which layout inflation calls when
     * the class is named in XML.
     */
    open class MarkerLayout(context: Context?, attributeSet: AttributeSet?) :
        LinearLayout(context, attributeSet)

    enum class MarkerColor {
        /**
         * 파란색 마커
         */
        BLUE,

        /**
         * 붉은색 마커
         */
        RED,

        /**
         * 검은색 마커
         */
        BLACK
    }

    /**
     * 제목과 본문을 가지고 있는 두개의 Text뷰를 가진 [MarkerColor] 색상을 가진 마커 이미지를 생성한다.
     */
    fun getDoubleMarkerImage(
        @StringRes titleRes: Int,
        @StringRes contentRes: Int,
        color: MarkerColor = MarkerColor.BLUE
    ): Bitmap = getDoubleMarkerImage(context.getString(titleRes), context.getString(contentRes), color)

    /**
     * 하나의 text뷰만 가진 텍스트 색상이 #CC000000인 마커 이미지를 생성한다.
     */
    fun getSingleMarkerImage(@StringRes contentRes: Int): Bitmap = getSingleMarkerImage(context.getString(contentRes))

    /**
     * 제목과 본문 그리고 [MarkerColor] 색상을 가진 마커 이미지를 생성한다.
     */
    fun getDoubleMarkerImage(
        title: String,
        content: String,
        color: MarkerColor = MarkerColor.BLUE
    ): Bitmap {
        val markerLayoutView = MarkerLayoutView(context)
        markerLayoutView.binding.tvMarkerTitle.text = title
        markerLayoutView.binding.tvMarkerContent.text = content
        // The when is used as an expression, so it must cover every MarkerColor; adding an enum
        // value will not compile until it gets a background here.
        val titleBg = when (color) {
            MarkerColor.BLACK -> R.drawable.im_pin_text_on
            MarkerColor.BLUE -> R.drawable.im_pin_textblue_on
            MarkerColor.RED -> R.drawable.im_pin_textred_on
        }
        markerLayoutView.binding.tvMarkerTitle.setBackgroundResource(titleBg)

        return markerLayoutView.toNativeBitmap()
    }

    fun getSingleMarkerImage(content: String): Bitmap {
        val markerImageView = MarkerImageView(context)
        markerImageView.binding.rlMarkerBackground.setBackgroundResource(R.drawable.im_pin_text01_on)
        // The ARGB string gives black at alpha 0xCC, which is 204 of 255 or about 80% opacity.
        markerImageView.binding.rlMarkerText.setTextColor(Color.parseColor("#CC000000"))
        markerImageView.binding.rlMarkerText.text = content

        return markerImageView.toNativeBitmap()
    }

    /**
     * 도착지 마커 이미지를 생성한다.
     *
     * @param content 이미지 하단 텍스트. null이면 하단 텍스트 생략.
     */
    fun getFinishMarkerImage(content: String? = null): Bitmap {
        // With content, the marker becomes the two-text red version titled "도착" above the content.
        // With null, it uses the single-text end pin that carries only that label.
        if (content != null) {
            return getDoubleMarkerImage("도착", content, MarkerColor.RED)
        }
        val markerImageView = MarkerImageView(context)
        markerImageView.binding.rlMarkerBackground.setBackgroundResource(R.drawable.im_pin_end_on)
        markerImageView.binding.rlMarkerText.text = "도착"

        return markerImageView.toNativeBitmap()
    }

    /**
     * 출발지 마커 이미지를 생성한다.
     */
    fun getStartMarkerImage(): Bitmap {
        val markerImageView = MarkerImageView(context)
        markerImageView.binding.rlMarkerBackground.setBackgroundResource(R.drawable.im_pin_start_on)
        markerImageView.binding.rlMarkerText.text = "출발"

        return markerImageView.toNativeBitmap()
    }

    /**
     * 레이아웃의 사이즈가 지정되어있지 않다면 [ViewGroup.LayoutParams.WRAP_CONTENT]로 지정한다.
     *
     * @return 레이아웃을 그린 [Bitmap]
     */
    fun View.toNativeBitmap(): Bitmap {
        // Measuring happens only when both measured sizes are non-positive, so a view measured
        // earlier keeps its size. Missing layout params become WRAP_CONTENT first, and UNSPECIFIED
        // lets the view take its content's natural size.
        if (this.measuredWidth <= 0 && this.measuredHeight <= 0) {
            if (this.layoutParams == null) {
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            this.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
        }

        // Without this layout pass, the view and its children keep empty bounds and draw nothing
        // onto the canvas.
        this.layout(0, 0, this.measuredWidth, this.measuredHeight)

        // createBitmap throws IllegalArgumentException if either measured dimension is still 0.
        val bitmap = Bitmap.createBitmap(
            this.measuredWidth,
            this.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        this.draw(Canvas(bitmap))

        return bitmap
    }

    companion object {
        const val VIEW_SCALE = 0.82f
        const val MOVING_PIN_PADDING = 92
    }
}
