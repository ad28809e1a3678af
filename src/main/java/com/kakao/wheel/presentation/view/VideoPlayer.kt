/*
 * Video view that sets the attached MediaPlayer's volume as a fraction of the music stream's
 * maximum. mute sets that fraction to 0 and unmute to 1. Both do nothing until a player has been
 * passed to setMediaPlayer.
 */
package com.kakao.wheel.presentation.view

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView

class VideoPlayer(context: Context, attributes: AttributeSet) : VideoView(context, attributes) {
    var audioManager: AudioManager? = null
    private var mediaPlayer: MediaPlayer? = null

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    private fun setVolume(amount: Int) {
        if (mediaPlayer == null) return

        // Falls back to 15 when no AudioManager is available. With a maximum of 15, an amount of
        // 15 gives 1.0 and an amount of 0 gives 0.0.
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15
        val volume: Float = (amount.toFloat()) / maxVolume
        mediaPlayer!!.setVolume(volume, volume)
    }

    fun mute() {
        setVolume(0)
    }

    fun unmute() {
        val volume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15
        setVolume(volume)
    }

    fun setMediaPlayer(mediaPlayer: MediaPlayer?) {
        // A null argument leaves any previously set player in place.
        mediaPlayer ?: return
        this.mediaPlayer = mediaPlayer
    }
}
