/*
 * Draws a pulsing beacon: four circles of one color stacked in a 160dp box, each growing from 0.3
 * to a target scale while fading, with a bolt icon on top. Each circle gets its own infinite float
 * animation from scaleInfiniteTransition. DrawCircleOnCanvas applies that value as both scale and
 * fade. The first starts are staggered, and every circle restarts after the same duration, so they
 * stay evenly spaced.
 */
package presentation.dispatching.view

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors

/**
 * The outer box and every circle use this size, so scale 1.0 fills the box exactly.
 */
private val circleAnimationSize = 160.dp

val CIRCLE_ANIMATION_SIZE: Dp
    get() = circleAnimationSize

@Composable
fun BackgroundCircleAnimation(
    modifier: Modifier = Modifier,
    duration: Int = 5000,
    scale: Float = 1.0f,
) {
    val color = Color(0x800D86FF)
    Box(
        modifier = modifier.size(circleAnimationSize),
        contentAlignment = Alignment.Center,
    ) {
        // Four circles share one period, each started a quarter period later
        DrawCircleOnCanvas(
            modifier = Modifier.size(circleAnimationSize),
            scale = scaleInfiniteTransition("a", targetValue = scale, durationMillis = duration, startOffset = StartOffset(0)),
            color = color,
        )
        // With the default 5000ms the four offsets are 0, 1250, 2500 and 3750ms; integer division
        // truncates them when the duration is not divisible by four.
        DrawCircleOnCanvas(
            modifier = Modifier.size(circleAnimationSize),
            scale = scaleInfiniteTransition("b", targetValue = scale, durationMillis = duration, startOffset = StartOffset(duration / 4)),
            color = color,
        )
        DrawCircleOnCanvas(
            modifier = Modifier.size(circleAnimationSize),
            scale = scaleInfiniteTransition("c", targetValue = scale, durationMillis = duration, startOffset = StartOffset(duration / 4 * 2)),
            color = color,
        )
        DrawCircleOnCanvas(
            modifier = Modifier.size(circleAnimationSize),
            scale = scaleInfiniteTransition("d", targetValue = scale, durationMillis = duration, startOffset = StartOffset(duration / 4 * 3)),
            color = color,
        )

        // Declared last, so it draws above the circles, centered by the Box.
        Image(
            painter = painterResource(Drawables.ic_bolt_enabled),
            contentDescription = null,
        )
    }
}

@Composable
private fun DrawCircleOnCanvas(modifier: Modifier = Modifier, scale: Float, color: Color) {
    Box(
        modifier = modifier
            .background(AppColors.transparent)
            .graphicsLayer {
                // Scaling in the graphics layer changes only drawing, so each circle grows around
                // its center without resizing the layout.
                this.scaleX = scale
                this.scaleY = scale
                // Alpha falls as scale rises: at the start value 0.3 alpha is 0.7, and at scale
                // 1.0 it reaches 0, so each circle vanishes at full size.
                this.alpha = this.alpha - scale
            }
            .size(circleAnimationSize)
            .clip(CircleShape)
            .background(color),
    )
}

/**
 * Restart snaps back to initialValue after each tween, and initialStartOffset delays only the
 * first cycle; reading .value in composition recomposes the caller as the value changes.
 */
@Composable
private fun scaleInfiniteTransition(label: String, initialValue: Float = 0.3f, targetValue: Float, durationMillis: Int, startOffset: StartOffset) =
    rememberInfiniteTransition(label = label)
        .animateFloat(
            initialValue = initialValue,
            targetValue = targetValue,
            animationSpec = InfiniteRepeatableSpec(
                animation = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Restart,
                initialStartOffset = startOffset,
            ),
            label = label,
        ).value
