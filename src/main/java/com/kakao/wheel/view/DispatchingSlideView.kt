/*
 * A background view that crossfades between two stacked images inside a horizontal scroll view and
 * slowly drifts the visible image sideways. currentImage and prevImage record which of the two
 * image views is shown and which is fading out. Each setImageResource call swaps them, fades the
 * old image, loads the new resource and restarts the drift. The first call waits for the container
 * to be laid out so it can center on a real width, while later calls use the drawable's intrinsic
 * width. Touches on the scroll view are consumed so the user cannot scroll it, and destroy clears
 * the animations on both images.
 */
package com.kakao.wheel.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import com.kakao.wheel.R
import com.kakao.wheel.extensions.dpToPx
import com.kakao.wheel.extensions.getScreenSize

open class DispatchingSlideView : FrameLayout {
    /**
     * Null until the first setImageResource call, then set to one of the two image views from the
     * layout.
     */
    private var currentImage: ImageView? = null
    private var prevImage: ImageView? = null

    constructor(context: Context) : super(context) {
        // Each constructor inflates the same layout and blocks touches on its scroll view.
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(
            inflater.inflate(
                R.layout.background_slide,
                this, false
            )
        )
        findViewById<View>(R.id.background_slide_scrollview).setOnTouchListener(TouchBlocker)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(
            inflater.inflate(
                R.layout.background_slide,
                this,
                false
            )
        )
        findViewById<View>(R.id.background_slide_scrollview).setOnTouchListener(TouchBlocker)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(
            inflater.inflate(
                R.layout.background_slide,
                this,
                false
            )
        )
        findViewById<View>(R.id.background_slide_scrollview).setOnTouchListener(TouchBlocker)
    }

    /**
     * Detaches any slide or fade animation from both image views.
     */
    open fun destroy() {
        if (null != findViewById<ImageView>(R.id.background_slide_image_a)) {
            val slideImageA: ImageView = findViewById(R.id.background_slide_image_a)
            slideImageA.animation = null
        }
        if (null != findViewById<ImageView>(R.id.background_slide_image_b)) {
            val slideImageB: ImageView = findViewById(R.id.background_slide_image_b)
            slideImageB.animation = null
        }
    }

    fun setImageResource(resId: Int) {
        val morphView = currentImage
        // Both being null marks the first call: image a shows the resource and image b becomes the
        // previous image.
        if (null == morphView && null == prevImage) {
            currentImage = findViewById(R.id.background_slide_image_a)
            if (null != currentImage) {
                currentImage!!.setImageResource(resId)
            }
            prevImage = findViewById(R.id.background_slide_image_b)
            val background_slade_image_container: FrameLayout = findViewById(R.id.background_slade_image_container)
            // The container has no width until it is laid out, so centering waits for a layout
            // pass.
            background_slade_image_container.getViewTreeObserver().addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val container: FrameLayout = findViewById(R.id.background_slade_image_container)
                        // Returning before removal keeps the listener registered until a pass
                        // reports a non-zero width, and then it runs once.
                        if (container.getWidth() == 0) return
                        startSlideAnimation(container.getWidth())
                        container.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this)
                    }
                })
        } else {
            // Alternates the pair: calls go a, then b with a fading, then a with b fading, and so
            // on.
            if (morphView === findViewById<View>(R.id.background_slide_image_a)) {
                currentImage = findViewById(R.id.background_slide_image_b)
                prevImage = findViewById(R.id.background_slide_image_a)
            } else {
                currentImage = findViewById(R.id.background_slide_image_a)
                prevImage = findViewById(R.id.background_slide_image_b)
            }
            hidePrevImage()
            if (null != currentImage) {
                currentImage!!.setImageResource(resId)
            }
            // The drawable's intrinsic width in pixels takes the place of the container width used
            // on the first call.
            val d = resources.getDrawable(resId)
            startSlideAnimation(d.intrinsicWidth)
        }
    }

    /**
     * Centers the scroll view on content w pixels wide, then drifts the current image 20dp to the
     * left over 7 seconds and holds it there.
     */
    private fun startSlideAnimation(w: Int) {
        val scrollView: HorizontalScrollView = findViewById(R.id.background_slide_scrollview)
        // For w = 1440 on a screen 1080 pixels wide, the scroll offset is (1440 - 1080) / 2 = 180.
        scrollView.scrollTo(
            (w - getScreenSize(getContext()).width) / 2,
            0
        )
        val distanceXPixel = -dpToPx(getContext(), 20)
        val animation = TranslateAnimation(
            0f,
            distanceXPixel.toFloat(),
            0f,
            0f
        )
        animation.duration = 7000
        // fillAfter keeps the image at its final offset after the animation ends.
        animation.fillAfter = true
        if (null != currentImage) {
            currentImage!!.visibility = View.VISIBLE
        }
        if (null != prevImage) {
            // The previous image is raised above the current one, so its fade-out reveals the new
            // image underneath.
            prevImage!!.bringToFront()
        }
        if (null != currentImage) {
            currentImage!!.startAnimation(animation)
        }
    }

    /**
     * Fades the previous image from opaque to transparent over one second, then hides it with
     * GONE.
     */
    private fun hidePrevImage() {
        val animation = AlphaAnimation(1f, 0f)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (null != prevImage) {
                    prevImage!!.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        animation.duration = 1000
        if (null != prevImage) {
            prevImage!!.animation = animation
        }
    }

    /**
     * Returning true consumes every touch, so the scroll view moves only through scrollTo.
     */
    object TouchBlocker : View.OnTouchListener {
        override fun onTouch(
            v: View,
            event: MotionEvent
        ): Boolean {
            return true
        }
    }
}
