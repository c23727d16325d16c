/*
 * Holds one audio focus request and forwards focus-loss events to a replaceable listener. The
 * system AudioManager is fetched lazily from the application instance through a private provider
 * object on first use. onAudioFocusChange passes only the three loss codes on to
 * focusChangeListener and ignores all other codes.
 */
package app.audio3

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.lorvevo.app.kge.context.HeroApplication

class AudioFocusManager : AudioManager.OnAudioFocusChangeListener {

    var focusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    var focusRequest: AudioFocusRequest? = null

    /**
     * Lazy in its default synchronized mode, so the provider runs once, on the first
     * getAudioManager call.
     */
    private val audioManagerLazy = lazy(AudioManagerProvider)
    fun getAudioManager(): AudioManager {
        return audioManagerLazy.value
    }

    override fun onAudioFocusChange(focusChange: Int) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("AudioFocusManager", "onAudioFocusChange(int focusChange = $focusChange)")
        }

        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, // -1 失去焦点
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, // -2 暂时失去焦点
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> { // -3 暂时失去焦点，但允许降低音量继续播放
                focusChangeListener?.onAudioFocusChange(focusChange)
            }
        }
    }

    /**
     * Both branches clear focusRequest and focusChangeListener, so no focus callback reaches the
     * old listener after abandoning.
     */
    fun abandonFocus() {
        val resetFocusAction = {
            focusRequest = null
            focusChangeListener = null
        }

        // From API 26 focus is released through the stored request. If none is stored, nothing is
        // abandoned, but the fields are still reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                getAudioManager().abandonAudioFocusRequest(it)
            }
            resetFocusAction()
        } else {
            // Older APIs release focus by listener, which is this object.
            getAudioManager().abandonAudioFocus(this)
            resetFocusAction()
        }
    }

    private object AudioManagerProvider : Function0<AudioManager> {
        override fun invoke(): AudioManager {
            // The !! throws a NullPointerException if the application instance is not yet set.
            return HeroApplication.instance!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
    }
}
