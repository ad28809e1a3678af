/*
 * Scroll view that animates its scroll position to the bottom of its content over one second,
 * either on the next frame or after a given delay. A request made while an earlier animation is
 * still running is ignored.
 */
package com.kakao.wheel.presentation.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class FareScrollView : NestedScrollView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Builds a new animator on each access, targeting scrollY equal to the first child's current
     * height, so the view must already have a child.
     */
    private val scrollAnimator
        get(): ObjectAnimator =
            ObjectAnimator.ofInt(
                this,
                "scrollY",
                getChildAt(0).height
            )

    private var currentAnimator: ObjectAnimator? = null

    private fun animateScroll(target: FareScrollView) {
        target.currentAnimator = target.scrollAnimator.setDuration(1000).also { it.start() }
    }

    private fun animateScrollDelayed(target: FareScrollView) {
        target.currentAnimator = target.scrollAnimator.setDuration(1000).also { it.start() }
    }

    fun scrollToBottom(delayMillisecond: Long) {
        if (currentAnimator?.isRunning == true) return

        if (delayMillisecond == 0L) {
            // Posting defers the animation until after pending layout, so the child height it
            // reads is current.
            post { animateScroll(this) }
        } else {
            postDelayed({ animateScrollDelayed(this) }, delayMillisecond)
        }
    }
}
