/*
 * Shows a location on a Kakao map as three labels in one shared layer: a centred marker, an
 * optional heading arrow and an expanding wave. All three labels are built hidden when the object
 * is created. showAt reveals the marker, adds or removes the arrow and picks a wave mode, and hide
 * reverses this. The wave uses one animator built once. While the wave runs it shares the marker's
 * transform, and the infinite mode restarts the wave through a stop listener whenever the map is
 * still visible.
 */
package app.map

import app.resources.Drawables
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.animation.Interpolation
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelAnimator
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.OnLabelAnimationStopListener
import com.kakao.vectormap.label.TransformMethod
import com.kakao.vectormap.label.Transition
import com.kakao.vectormap.label.animation.ScaleAlphaAnimation
import com.kakao.vectormap.label.animation.ScaleAlphaAnimations

class CurrentLocationMarker(
    map: KakaoMap,
    location: LatLng,
    currentMarkerRes: MarkerResources = MarkerResources.DefaultMarkerResources
) {
    /**
     * Each label is null when the map has no label manager or layer, and every later call uses ?.
     * so those calls then do nothing.
     */
    private val currentMarkerLabel: Label? = createCurrentMarkerLabel(map, location, currentMarkerRes)
    private val directionLabel: Label? = createDirectionLabel(map, location, currentMarkerRes)

    private val waveLabel: Label? = createWaveLabel(map, location)
    /**
     * Built once and reused, so startWave only adds the wave label to it and starts it again.
     */
    private val waveAnimator: LabelAnimator? = createWaveAnimator(map)
    /**
     * Lazy, so every ShowWaveInfinite call installs the same listener instance; it fires when a
     * run of the wave ends.
     */
    private val stopListener: Lazy<OnLabelAnimationStopListener> = lazy {
        OnLabelAnimationStopListener {
            if (map.isVisible) {
                // Restart the wave while the map is visible
                startWave()
            }
        }
    }

    /**
     * Only this label uses the fixed LABEL_ID, and it starts hidden so nothing is drawn until
     * showAt.
     */
    private fun createCurrentMarkerLabel(
        map: KakaoMap,
        location: LatLng,
        currentMarkerRes: MarkerResources
    ): Label? {
        return map.labelManager?.getOrAddLayer(LAYER_ID_CURRENT_LOCATION)?.addLabel(
            LabelOptions.from(
                LABEL_ID,
                location
            )
                .setStyles(
                    LabelStyle.from(currentMarkerRes.currentMarkerResId)
                        .setAnchorPoint(0.5f, 0.5f)
                )
                .setRank(LABEL_RANK_CURRENT)
                .setClickable(false)
                .setTransform(TransformMethod.AbsoluteRotation_Decal)
                .setVisible(false)
        )
    }

    /**
     * An anchor y of 1.1 puts the anchor just below the icon's bottom edge, so the arrow sits
     * above the location point with a small gap and, as a decal, turns around that point when
     * rotated.
     */
    private fun createDirectionLabel(
        map: KakaoMap,
        location: LatLng,
        currentMarkerRes: MarkerResources
    ): Label? {
        return map.labelManager?.getOrAddLayer(LAYER_ID_CURRENT_LOCATION)?.addLabel(
            LabelOptions.from(location)
                .setStyles(
                    LabelStyle.from(currentMarkerRes.directionResId)
                        .setAnchorPoint(0.5f, 1.1f)
                )
                .setRank(LABEL_RANK_CURRENT_ROTATION)
                .setClickable(false)
                .setTransform(TransformMethod.AbsoluteRotation_Decal)
                .setVisible(false)
        )
    }

    /**
     * One run plays an expand then an instant reset, three times over: scale grows from 0.3 to 1
     * while alpha falls from 0.8 to 0 over 3000 each time, about 9000 per run. The label is hidden
     * but not removed at stop, so startWave can reuse it.
     */
    private fun createWaveAnimator(map: KakaoMap): LabelAnimator? {
        val waveScaleAlphaAnimations = ScaleAlphaAnimations.from(WAVE_ANIMATION_ID)
            .setInitAlpha(0.8f)
            .setInitScale(0.3f, 0.3f)
            .setResetToInitialState(false)
            .setHideLabelAtStop(true)
            .setRemoveLabelAtStop(false)

        // A zero duration snaps the wave back to its starting scale and alpha between expansions.
        val resetAnimation = ScaleAlphaAnimation.from(0.3f, 0.3f, 0.8f)
            .setInterpolation(Interpolation.CubicOut)
            .setDuration(0)

        val expandAnimation = ScaleAlphaAnimation.from(1f, 1f, 0f)
            .setInterpolation(Interpolation.CubicOut)
            .setDuration(3000)

        repeat(3) {
            waveScaleAlphaAnimations.addScaleAlphaAnimation(expandAnimation, resetAnimation)
        }
        return map.labelManager?.addAnimator(waveScaleAlphaAnimations)
    }

    private fun createWaveLabel(map: KakaoMap, location: LatLng): Label? {
        return map.labelManager?.getOrAddLayer(LAYER_ID_CURRENT_LOCATION)?.addLabel(
            LabelOptions.from(location)
                .setStyles(
                    LabelStyle.from(waveIconRes).setAnchorPoint(0.5f, 0.5f)
                        .setIconTransition(
                            LabelTransition.from(
                                Transition.None,
                                Transition.None
                            )
                        )
                )
                .setRank(LABEL_RANK_WAVE)
                .setClickable(false)
                .setTransform(TransformMethod.AbsoluteRotation_Decal)
                .setVisible(false)
        )
    }

    /**
     * Clearing the listener stops a later stop event from restarting the wave in the NoWave and
     * ShowWave modes.
     */
    private fun clearStopListener() {
        if (waveAnimator?.stopListener != null) {
            waveAnimator.setOnAnimationStopListener(null)
        }
    }

    /**
     * Unlinks the wave from the marker before stopping, then drops the listener so that this stop
     * does not start the wave again.
     */
    private fun stopWave() {
        currentMarkerLabel?.removeShareTransform(waveLabel)
        waveAnimator?.stop()
        clearStopListener()
    }

    private fun startWave() {
        // The wave shares the marker's transform while it plays.
        currentMarkerLabel?.addShareTransform(waveLabel)
        waveAnimator?.apply {
            addLabels(waveLabel)
            start()
        }
    }

    fun hide() {
        currentMarkerLabel?.hide()
        directionLabel?.hide()
        stopWave()
    }

    fun moveTo(location: LatLng) {
        // Only the marker is moved; the arrow and the wave follow it only while they share its
        // transform.
        currentMarkerLabel?.moveTo(location, 1000)
    }

    /**
     * The marker moves there by an animated move from its current place. heading is in degrees and
     * is turned into radians, so 90 gives about 1.571.
     */
    fun showAt(location: LatLng, waveOption: WaveOption, heading: Float? = null) {
        currentMarkerLabel?.show()
        // With no heading, the arrow is hidden and unlinked so it no longer tracks the marker.
        if (heading == null) {
            directionLabel?.hide()
            currentMarkerLabel?.removeShareTransform(directionLabel)
        } else {
            currentMarkerLabel?.addShareTransform(directionLabel)
            directionLabel?.apply {
                show()
                rotateTo(Math.toRadians(heading.toDouble()).toFloat(), 100)
            }
        }
        currentMarkerLabel?.moveTo(location, 1000)
        when (waveOption) {
            WaveOption.NoWave -> {
                stopWave()
            }

            // Starts the wave and then clears the listener, so one run of three pulses plays and
            // the wave stays stopped.
            WaveOption.ShowWave -> {
                startWave()
                clearStopListener()
            }

            // The listener restarts the wave after each run while map.isVisible is true, so the
            // wave repeats until NoWave or hide is called.
            WaveOption.ShowWaveInfinite -> {
                startWave()
                waveAnimator?.setOnAnimationStopListener(stopListener.value)
            }
        }
    }

    companion object {
        const val LABEL_ID = "current_location"
        const val WAVE_ANIMATION_ID = "current_location_wave"
        /**
         * The marker, arrow and wave ranks step down by one, which gives the three labels a fixed
         * order.
         */
        const val LABEL_RANK_CURRENT = 200000L
        const val LABEL_RANK_CURRENT_ROTATION = 199999L
        const val LABEL_RANK_WAVE = 199998L
        private val waveIconRes = Drawables.bg_160_wave
    }
}
