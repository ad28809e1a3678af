/*
 * Shows a price on the six digit views of a riding meter, either at once or one digit at a time.
 * setPriceWithoutAnimation clears the meter and fills digits from the ones place upward through
 * recursive renderPrice calls. startAnimation does the same walk, but each digit runs a frame
 * animation, and the next higher digit waits for an AnimationStep posted on the Handler.
 * pendingAnimation holds the step that is waiting so stopAnimation can cancel it.
 */
package app.dialog

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import app.resources.Drawables
import app.ui.binding2.RidingMeterBinding

/**
 * 미터 리소스를 가격에 따라 애니메이션으로 표시
 */
internal class PriceMeterAnimator(val activity: Activity, val meter: RidingMeterBinding) {
    private val resources = activity.resources
    /**
     * Built with no argument, this Handler posts to the Looper of the thread that constructs the
     * animator, so delayed steps run on that thread.
     */
    private val handler = Handler()

    /**
     * Ordered from the highest place to the lowest: index 0 is meter100000 and index 5 is meter1.
     * Both render paths start at the last index and move toward 0.
     */
    private val digitViews = listOf(
        meter.meter100000,
        meter.meter10000,
        meter.meter1000,
        meter.meter100,
        meter.meter10,
        meter.meter1
    )

    /**
     * Delay in milliseconds between animating one digit and the next higher one.
     */
    private val animationDelay = 150

    /**
     * Each step posts the next only when it runs, so at most one step waits at a time and this
     * holds it.
     */
    private var pendingAnimation: Runnable? = null

    // 숫자 [number]을 Drawable 객체로 변환
    private fun digitDrawable(number: Int): Drawable? {
        // Values outside 0..9, such as the negative remainder of a negative price, fall to the 0
        // drawable.
        return ContextCompat.getDrawable(activity, when (number) {
            0 -> Drawables.number_w_0
            1 -> Drawables.number_w_1
            2 -> Drawables.number_w_2
            3 -> Drawables.number_w_3
            4 -> Drawables.number_w_4
            5 -> Drawables.number_w_5
            6 -> Drawables.number_w_6
            7 -> Drawables.number_w_7
            8 -> Drawables.number_w_8
            9 -> Drawables.number_w_9
            else -> Drawables.number_w_0
        })
    }

    /**
     * Gives every digit the number_b_8 background and hides the comma, so digits left over from a
     * longer price are reset.
     */
    private fun clearDisplay() {
        digitViews.map {
            it.setBackgroundResource(Drawables.number_b_8)
            meter.comma.visibility = View.INVISIBLE
        }
    }

    /**
     * Draws the ones digit at index, then recurses on price / 10 at index - 1. For 12345: index 5
     * gets 5, 4 gets 4, 3 gets 3, 2 gets 2 and shows the comma, 1 gets 1, then it stops. For
     * 1234567 the walk ends at index 0 with 2, so 234567 is shown.
     */
    private fun renderPrice(price: Int, index: Int) {
        val currentDigitView = digitViews[index]
        val digit = price % 10

        // A zero in the top place is left with the cleared background instead of a 0.
        if (digit == 0 && index == 0) {
            currentDigitView.setBackgroundResource(Drawables.number_b_8)
            return
        }

        currentDigitView.setBackgroundDrawable(digitDrawable(digit))

        // Index 2 (size - 4) is the thousands digit; the comma appears once a digit is drawn
        // there.
        if (index == digitViews.size - 4 && price > 0) {
            meter.comma.visibility = View.VISIBLE
        }

        // Stops when no higher digits remain or the top view has been drawn.
        if (price / 10 == 0 || index == 0) {
            return
        }
        renderPrice(price / 10, index - 1)
    }

    /**
     * 숫자 전체를 업데이트
     */
    fun setPriceWithoutAnimation(price: Int) {
        clearDisplay()
        renderPrice(price, digitViews.size - 1)
    }

    /**
     * 마지막 자리부터 재귀로 숫자 업데이트
     */
    fun startAnimation(price: Int, digitIndex: Int = digitViews.size - 1) {
        // Only a call at the last index, the default, cancels the pending step and clears the
        // meter. Steps pass lower indices, so they keep what earlier digits drew.
        if (digitIndex == digitViews.size - 1) {
            stopAnimation()
            clearDisplay()
        }
        val currentDigitView = digitViews[digitIndex]
        val digit = price % 10

        if (digit == 0 && digitIndex == 0) {
            currentDigitView.setBackgroundResource(Drawables.number_b_8)
            return
        }

        // Each digit gets the meter animation with its own digit appended as a 50 ms final frame,
        // so it runs the animation and then settles on the digit.
        val animationDrawable = resources
            .getDrawable(Drawables.riding_meter_animation) as AnimationDrawable

        digitDrawable(digit)?.let { animationDrawable.addFrame(it, 50) }

        currentDigitView.setBackgroundDrawable(animationDrawable)
        animationDrawable.start()

        // The same stop rule as renderPrice; no step is posted after the last digit.
        if (price / 10 == 0 || digitIndex == 0) {
            return
        }

        // delay 이후 콤마 활성화 & 다음 자리를 업데이트
        AnimationStep(price / 10, digitIndex).also { runnable ->
            pendingAnimation = runnable

            handler.postDelayed(runnable, animationDelay.toLong())
        }
    }

    /**
     * 미터 갱신 스텝
     */
    private inner class AnimationStep(internal var price: Int, internal var position: Int): Runnable {
        override fun run() {
            // position is the index just animated, so position 3 (size - 3) means the thousands
            // digit at index 2 comes next. The comma shows together with it, as in renderPrice.
            if (position == digitViews.size - 3 && price > 0) {
                meter.comma.visibility = View.VISIBLE
            }

            startAnimation(price, position - 1)
        }
    }

    /**
     * Removes only the waiting step; digits whose animations have already started keep running.
     */
    fun stopAnimation() {
        pendingAnimation?.let { handler.removeCallbacks(it) }
    }
}
