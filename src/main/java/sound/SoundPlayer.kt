package sound

import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import app.ui.state.applicationContext

/**
 * Alerts the rider in the foreground: the given sound (the default notification sound for null)
 * when the ringer is on, a short vibration when it is on vibrate, nothing when silent.
 */
object SoundPlayer {
    fun playSoundOrVibrate(sound: Uri?) {
        val context = applicationContext
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_NORMAL -> RingtoneManager.getRingtone(
                context,
                sound ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            )?.play()
            AudioManager.RINGER_MODE_VIBRATE -> (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                ?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
