/*
 * Plays a looping alarm sound with vibration on a chosen audio stream, then puts that stream's
 * volume back. init must run first to supply the context and audio manager. playAlert stops any
 * running alert and records the stream volume. Only when the global zen_mode setting reads 0 does
 * it play the sound at full stream volume and start vibrating. restoreVolume writes the recorded
 * level back and stops both.
 */
package app.core

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log

import com.norvatra.cardioanalyzer.R

object AlertSoundController {
    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    private var savedVolume: Int? = null
    private var streamType: Int = 0
    private var audioManager: AudioManager? = null
    private var context: Context? = null
    private var soundStopped: Boolean = true

    /**
     * Maps the stored 0–100 preference onto a player gain as 1 - ln(100 - v)/ln(100): v = 0 gives
     * 0, v = 90 gives 0.5 and v = 99 gives 1, so most of the range stays quiet.
     */
    private fun logarithmicVolume(): Float {
        val defaultVolume = 100
        return (1 - Math.log((defaultVolume - AccountStore.getIntPref("ecgs_notifications_volume")).toDouble()) / Math.log(
            defaultVolume.toDouble()
        )).toFloat()
    }

    private fun saveCurrentVolume() {
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.let { manager ->
            savedVolume = manager.getStreamVolume(streamType)
        }
    }

    private fun stopSound() {
        // The flag keeps stop and release from running again on a player that is already released.
        if (!soundStopped) {
            mediaPlayer?.apply {
                stop()
                release()
            }
        }
        soundStopped = true
    }

    private fun stopAllAlerts() {
        stopSound()
        vibrator?.cancel()
    }

    private fun setMaxVolume() {
        try {
            if (audioManager != null) {
                val maxVolume = audioManager!!.getStreamMaxVolume(streamType)
                audioManager!!.setStreamVolume(
                    streamType, maxVolume, 0
                )
            }
        } catch (exception: Exception) {
            Log.e("error", exception.toString())
        }

    }

    private fun playSound() {
        // create returns null on failure, which skips the block and leaves mediaPlayer null; the
        // legacy stream type ties playback to the stream whose volume is saved and raised.
        mediaPlayer = MediaPlayer.create(context, R.raw.ambulance)?.apply {
            setAudioAttributes(
                AudioAttributes.Builder().setLegacyStreamType(streamType).build()
            )
            val volume = logarithmicVolume()
            setVolume(volume, volume)
            isLooping = true
            start()
        }
        soundStopped = false
    }

    private fun startVibration() {
        vibrator = context?.getSystemService(Vibrator::class.java)
        // Repeat index 1 keeps the waveform looping until stopAllAlerts cancels the vibrator.
        vibrator?.vibrate(
            VibrationEffect.createWaveform(
                longArrayOf(500, 500), 1
            )
        )
    }

    fun playAlert(streamType: Int) {
        this.streamType = streamType

        stopAllAlerts()
        saveCurrentVolume()

        // A null context makes this comparison false, so the else branch stops all alerts.
        if (context?.let {
                Settings.Global.getInt(
                    it.contentResolver, "zen_mode"
                )
            } == 0) {
            // A stream already at volume 0 gets no sound, but vibration still starts below.
            if (savedVolume != null && savedVolume == 0) {
                stopSound()
            } else {
                playSound()
                setMaxVolume()
            }
            startVibration()
        } else {
            stopAllAlerts()
        }
    }

    fun init(context: Context?) {
        this.context = context
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    fun restoreVolume() {
        // If the stream is no longer at its maximum, its current level replaces the saved one:
        // with saved 5 and max 15, a current 8 restores 8, while a current 15 restores 5.
        if (audioManager?.getStreamVolume(streamType) != audioManager?.getStreamMaxVolume(streamType)) {
            savedVolume = audioManager?.getStreamVolume(streamType)
        }

        try {
            savedVolume?.let { audioManager?.setStreamVolume(streamType, it, 0) }
        } catch (exception: Exception) {
            Log.e("error", exception.toString())
        }

        stopAllAlerts()
    }
}
