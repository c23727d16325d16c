package app.selrovex.youtube

import android.app.Activity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.audio3.AppConfig
import app.audio3.launchInLifecycleOwnerScope
import app.audio3.launchRepeatOnLifecycle
import app.jalsara.YouTubeImportContinuation
import com.daldatia.base.MvpFragment
import com.daldatia.page.live.selrovex.youtube.ytImport.YTSelroVexInterface
import com.daldatia.page.live.selrovex.youtube.jalsaRa.JalsaRaActivity
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.activity.MainActivity

/**
 * Only created through showImportDialog, which checks the suppression flag, activity type and
 * config before showing; the fragment manager recreates it with autoStart from its arguments.
 */
class YtImportDialog() :
    MvpFragment<YTSelroVexInterface.YTSelroVexPresenter>(), YTSelroVexInterface.YTSelroVexView {
    private constructor(autoStart: Boolean) : this() { arguments = bundleOf("autoStart" to autoStart) }
    private val autoStart: Boolean get() = requireArguments().getBoolean("autoStart")

    override fun getLayoutResId(): Int {
        return R.layout.kr_yt_dialog_import
    }

    override fun getResolvedWidth(): Float {
        return 0.7866667f
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun onInitViews() {
        // Dialog must be closed by its own buttons or by the song count, never by back or outside
        // taps.
        isCancelable = false
        // Starts undimmed so the background stays visible while the content is hidden; dimming is
        // added once exactly one song is counted.
        dialog?.window?.setDimAmount(0f)

        viewHelper.setOnClickListeners(ContinueImportClickListener(this), R.id.known, R.id.continue_import)

        launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            // Re-collected each time the dialog reaches STARTED, so the count is re-checked after
            // returning to the screen.
            presenter!!.getSongCount().collect { songCount ->
                if (songCount > 0) {
                    (activity as? JalsaRaActivity)?.let {
                        // Any positive count continues the import on the host activity's scope,
                        // and only when the host is a JalsaRaActivity.
                        it.launchInLifecycleOwnerScope(block = YouTubeImportContinuation(it))
                    }
                }

                // 0 and the loading -1 hide the content, 1 shows it with a dimmed background,
                // anything else closes the dialog
                when (songCount) {
                    0, -1 -> viewHelper.itemView?.visibility = View.GONE
                    1 -> {
                        viewHelper.itemView?.visibility = View.VISIBLE
                        dialog?.window?.setDimAmount(0.4f)
                    }
                    else -> {
                        dismissSafely()
                    }
                }
            }
        }

        // Runs after the collector is set up, so the loading state it triggers can reach the song
        // count flow.
        presenter!!.setLoading(autoStart)
    }

    companion object {
        var sSuppressed = -1

        fun showImportDialog(activity: Activity, autoStart: Boolean) {
            // Only the value 0 blocks showing; the initial -1 allows it.
            if (sSuppressed == 0) return
            if (activity !is FragmentActivity) return
            if (activity is MainActivity) return
            if (!AppConfig.isLoggedIn()) return
            YtImportDialog(autoStart).showFromActivity(activity)
        }
    }
}
