/*
 * Ends vehicle playback: when an SVGA animation finishes, it waits on the main dispatcher and then
 * dismisses the helper's play view.
 */
package app.vehicle

import app.ads.FileUtils
import com.opensource.svgaplayer.SVGACallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaybackCallback(private val playHelper: VehiclePlayHelper) : SVGACallback {
    override fun onStep(currentFrame: Int, pec: Double) {
    }

    // 播放结束后停留一段时间再关闭
    override fun onFinished() {
        playHelper.launch(context = Dispatchers.Main) {
            // The wait is the config's stay time, or 1500 ms when no vehicle config is set.
            kotlinx.coroutines.delay(playHelper.vehicleInfo?.getUserInfoLblShowStayTime() ?: 1500)
            playHelper.playView?.onDismiss()
        }
    }

    override fun onRepeat() {
    }
}
