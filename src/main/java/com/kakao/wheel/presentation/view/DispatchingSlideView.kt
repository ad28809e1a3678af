/*
 * Shows a background image inside a horizontal scroll view that the user cannot drag, slowly
 * drifting it left, and switches images by crossfading between two stacked image views. The two
 * views swap roles on each image change: one is current and slides, the other fades out. The first
 * setImageResource call only picks the roles and waits for layout before sliding; later calls swap
 * roles, fade out the old view over a second and slide the new one at once. destroy clears the
 * animations on both views.
 */
package com.kakao.wheel.presentation.view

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
import android.widget.ImageView
import databinding.DispatchingSlideBinding
import app.ui.util.dpToPx
import app.dialog3.getScreenSize

@Suppress("UNUSED_PARAMETER")
open class DispatchingSlideView : FrameLayout {

    /**
     * Held so the image views and scroll container can be reached after construction; set once in
     * every constructor.
     */
    private var binding: DispatchingSlideBinding? = null
    /**
     * Alternates between the A and B image views on each later setImageResource call; null until
     * the first call.
     */
    private var currentImageView: ImageView? = null
    private var fadingImageView: ImageView? = null

    /**
     * All three constructors inflate the same layout without attaching it, add its root as the
     * only child and block touches on the scroll view.
     */
    constructor(context: Context) : super(context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DispatchingSlideBinding.inflate(inflater, this, false)
        addView(binding.root)
        this.binding = binding

        binding.backgroundSlideScrollview?.setOnTouchListener { view: View, event: MotionEvent ->
            consumeTouch(view, event)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DispatchingSlideBinding.inflate(inflater, this, false)
        addView(binding.root)
        this.binding = binding

        binding.backgroundSlideScrollview?.setOnTouchListener { view: View, event: MotionEvent ->
            consumeTouch(view, event)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DispatchingSlideBinding.inflate(inflater, this, false)
        addView(binding.root)
        this.binding = binding

        binding.backgroundSlideScrollview?.setOnTouchListener { view: View, event: MotionEvent ->
            consumeTouch(view, event)
        }
    }

    /**
     * Returning true consumes every touch, so the scroll position changes only through scrollTo in
     * startSlideAnimation.
     */
    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        return true // consume touch event
    }

    /**
     * Attaches a one-second alpha animation from 1 to 0 to the outgoing view and sets that view to
     * GONE when it ends.
     */
    private fun startFadeOut() {
        val animation = AlphaAnimation(1f, 0f)
        val animationListener = object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                fadingImageView?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }
        animation.setAnimationListener(animationListener)
        animation.duration = 1000
        fadingImageView?.animation = animation
    }

    /**
     * Centers the image horizontally: an image 1440 px wide on a 1080 px screen scrolls to (1440 -
     * 1080) / 2 = 180.
     */
    private fun startSlideAnimation(imageWidth: Int) {
        binding?.backgroundSlideScrollview?.scrollTo(
            (imageWidth - context.getScreenSize().width) / 2,
            0
        )
        // Shifts the current image 20 dp left over 7 seconds; fillAfter keeps it at the shifted
        // position once the animation ends.
        val animation = TranslateAnimation(
            0f,
            -context.dpToPx(20).toFloat(),
            0f,
            0f
        )

        animation.duration = 7000
        animation.fillAfter = true
        currentImageView?.visibility = View.VISIBLE
        // Brings the outgoing view to the front so the old picture covers the new one while it
        // fades.
        fadingImageView?.bringToFront()
        currentImageView?.startAnimation(animation)
    }

    open fun destroy() {
        binding?.backgroundSlideImageA?.animation = null
        binding?.backgroundSlideImageB?.animation = null
    }

    /**
     * The first call uses the laid-out container width for centering; later calls use the
     * drawable's intrinsic width instead.
     */
    fun setImageResource(imageResource: Int) {
        // Both views are null only before the first call, so this branch runs once per instance.
        if (currentImageView == null && fadingImageView == null) {
            currentImageView = binding?.backgroundSlideImageA
            currentImageView?.setImageResource(imageResource)
            fadingImageView = binding?.backgroundSlideImageB
            // Start sliding once the container has been laid out and has a width
            val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The width is 0 until layout; the listener removes itself after the first
                    // nonzero width, so the first slide starts only once.
                    val width = binding?.backgroundSladeImageContainer?.width ?: 0
                    if (width != 0) {
                        startSlideAnimation(width)
                        binding?.backgroundSladeImageContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(
                            this
                        )
                    }
                }
            }
            binding?.backgroundSladeImageContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
                globalLayoutListener
            )
            return
        }
        // Swaps roles so the view that was sliding becomes the one that fades out.
        if (currentImageView == binding?.backgroundSlideImageA) {
            currentImageView = binding?.backgroundSlideImageB
            fadingImageView = binding?.backgroundSlideImageA
        } else {
            currentImageView = binding?.backgroundSlideImageA
            fadingImageView = binding?.backgroundSlideImageB
        }

        // Fading starts before the new image is set, so the outgoing view still shows the previous
        // picture.
        startFadeOut()

        currentImageView?.setImageResource(imageResource)
        startSlideAnimation(resources.getDrawable(imageResource).intrinsicWidth)
    }
}
