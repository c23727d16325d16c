/*
 * Bottom sheet for microphone volume and reverb. The two seek bars start from volumeLevel and
 * reverbLevel and pass user drags to onProgressChanged with a tag string, while volumeFlow drives
 * a live level bar as long as the dialog is STARTED. The headset state, read once at bind time and
 * then through a KAudio listener that is removed in onDestroyView, switches between the voice
 * controls and a message. In swissMode the headset switching is turned off, and the layout shows a
 * reverb preset view tied to the device's Reverber property. The flow, the callback and both
 * levels must be set before the view is bound.
 */
package app.live

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import app.audio3.DeviceProperty
import app.audio3.SwissUtil
import app.audio3.launchAndCollectIn
import app.dialog2.BaseDialogFragment
import com.lorvevo.app.kge.R
import com.welrafen.kaudio.KAudio
import kotlinx.coroutines.flow.Flow

class MicrophoneSettingDialog : BaseDialogFragment(),
    SeekBar.OnSeekBarChangeListener,
    KAudio.HeadSetStateListener {

    /**
     * The bar is looked up lazily, on the first flow value; the !! throws if the layout has no
     * such bar.
     */
    val progressBar = lazy {
        viewHelper.findViewById<View>(R.id.voice_volume_detection_bar)!! as ProgressBar
    }

    lateinit var volumeFlow: Flow<Int>
    lateinit var onProgressChanged: (Any, Int) -> Unit

    /**
     * Both levels are read only in bindViews, so changing them after binding does not move the
     * bars.
     */
    var volumeLevel: Int = defaultVolume
    var reverbLevel: Int = defaultVolume
    var swissMode: Boolean = false

    override fun getLayoutResId(): Int = R.layout.dialog_microphone_setting

    override fun bindViews(root: View) {
        findViewById3<SeekBar>(R.id.voice_volume_bar)?.let {
            (it as SeekBar).setOnSeekBarChangeListener(this)
            // A non-zero level set here fires onProgressChanged with fromUser false, which updates
            // the value label but does not invoke the callback; a level of 0 leaves the label
            // untouched because the progress does not change.
            it.progress = volumeLevel
        }
        findViewById3<SeekBar>(R.id.voice_reverb_bar)?.let {
            (it as SeekBar).setOnSeekBarChangeListener(this)
            it.progress = reverbLevel
        }
        volumeFlow.launchAndCollectIn(this, Lifecycle.State.STARTED) { value ->
            progressBar.value.progress = value
        }
        // This syncs visibility with the current headset state before the listener reports any
        // change.
        onStateChanged(KAudio.isHeadSetOn())
        KAudio.addHeadSetStateListener(this)


        // In swiss mode the volume controls give way to a message and the headset-dependent views
        // are hidden; the early return in onStateChanged keeps them hidden.
        if (swissMode) {
            viewHelper.setVisibleDeprecated(R.id.voice_volume_group, false)
            viewHelper.setVisibleDeprecated(R.id.voice_volume_message, true)
            viewHelper.setVisibleDeprecated(R.id.voice_group, false)
            viewHelper.setVisibleDeprecated(R.id.voice_message, false)
            viewHelper.setVisibleDeprecated(R.id.voice_reverb_name, false)
            viewHelper.setVisibleDeprecated(R.id.voice_swiss_group, true)
            viewHelper.inflateViewStub(R.id.voice_swiss_reverb)

            viewHelper.setTextSize(R.id.set_tv1, 14f)
            viewHelper.setTextColor(R.id.set_tv1, Color.BLACK)

            (viewHelper.findViewById<View>(R.id.set_rg1) as RadioGroup?)?.let {
                SwissUtil.observeProperty(DeviceProperty.Reverber, this) { value ->
                    // Only the container of the running preset is shown: the device's reverb
                    // level (0..4, as SwissUtil holds it) from 3 up is the KTV preset, 1 and 2
                    // the studio one; 0 (off) and any other value show neither.
                    val running = when (value as? Int) {
                        3, 4 -> R.id.set_running_container_ktv
                        1, 2 -> R.id.set_running_container_studio
                        else -> 0
                    }
                    // For any other value running is 0, so both containers are hidden.
                    viewHelper.setVisibleDeprecated(R.id.set_running_container_ktv, running == R.id.set_running_container_ktv)
                    viewHelper.setVisibleDeprecated(R.id.set_running_container_studio, running == R.id.set_running_container_studio)
                }
            }

        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        viewHelper.setText(
            if (seekBar.id == R.id.voice_volume_bar) {
                R.id.voice_volume_value
            } else {
                R.id.voice_reverb_value
            }, progress.toString()
        )
        if (fromUser) {
            onProgressChanged.invoke(
                if (seekBar.id == R.id.voice_volume_bar) {
                    "tag_set_02"
                } else {
                    "tag_set_03"
                }, progress
            )
        }
    }

    override fun onStateChanged(isOn: Boolean) {
        // In swiss mode the headset state is ignored, so it cannot show again the groups hidden in
        // bindViews.
        if (swissMode) return
        if (isOn) {
            (findViewById3<View>(R.id.voice_group) as Group?)?.setVisibility(View.VISIBLE)
            (findViewById3<View>(R.id.voice_message) as? View)?.visibility = View.GONE
        } else {
            (findViewById3<View>(R.id.voice_group) as Group?)?.setVisibility(View.GONE)
            (findViewById3<View>(R.id.voice_message) as? View)?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Removing the listener here pairs with its registration in bindViews, so a recreated view
        // does not leave a second listener registered.
        KAudio.removeHeadSetStateListener(this)
        super.onDestroyView()
    }

    override fun getResolvedWidth(): Float = 1.0f
    override fun getGravity(): Int = Gravity.BOTTOM

    companion object {
        private const val defaultVolume = 0
    }

}
