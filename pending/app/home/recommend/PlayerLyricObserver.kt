package app.home.recommend

import android.view.View
import androidx.lifecycle.Observer
import app.player.CommonPlayerFragment

/**
 * The player page's lyrics observer (kind 4 of [UiObserver], which R8 had merged with the other
 * screens' observers; the first commit's `app.player.PlayerFragment` here is CommonPlayerFragment,
 * whose lyric view and MV view it fills, and CommonPlayerFragment's `RecommendDispatcher(this, 4)`
 * on its lyrics is this observer): it hands the loaded lyric lines to the page's lyric view and,
 * in MV mode, to the MV view. The play type, media list, display mode and MV flag it reads from
 * the page's view model are named as the first commit has them.
 */
internal class PlayerLyricObserver(private val target: CommonPlayerFragment<*>) : Observer<Any?> {
    override fun onChanged(responseBody: Any?) {
        val playerFragment = target
        val songs = responseBody as List<Nothing>
        // Lyrics are skipped entirely when playType is 1.
        if (1 != playerFragment.getViewModel().playType) {
            val lyricView = playerFragment.getLyricView()
            if (lyricView != null) {
                lyricView.visibility = View.VISIBLE
                val mediaCount = playerFragment.getViewModel().mediaList.size
                val playMode = playerFragment.getViewModel().displayMode
                // 1 when the list holds more than one media item, otherwise 0.
                val songSize = if (mediaCount > 1) 1 else 0
                lyricView.setup(mediaCount, songSize)
                lyricView.setLyrics(songs, playMode)
                // Display modes 0 and 6 use display type 1. Every other mode uses 0, which
                // also resets the vertical offset and disables skipping.
                lyricView.setDisplayType(if (playMode == 0 || playMode == 6) 1 else 0)
                if (lyricView.getDisplayType() == 0) {
                    lyricView.setTranslationY(0f)
                    lyricView.setSkipEnable(false)
                }
                // The MV view receives the same lyrics only in MV mode.
                if (playerFragment.getViewModel().isMvMode) {
                    val mvView = playerFragment.mvView
                    if (mvView != null) {
                        mvView.lyrics = songs
                    }
                }
            }
        }
    }
}
