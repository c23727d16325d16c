package app.home.recommend

import android.view.View
import androidx.lifecycle.Observer
import app.player.CommonPlayerFragment

/**
 * The player page's lyrics observer (kind 4 of [UiObserver], which R8 had merged with the other
 * screens' observers; the first commit's `app.player.PlayerFragment` here is CommonPlayerFragment,
 * whose lyric view and MV view it fills, and CommonPlayerFragment's `RecommendDispatcher(this, 4)`
 * on its lyrics is this observer): it hands the loaded lyric lines to the page's lyric view and,
 * in MV mode, to the MV view. The first commit's play type, media list, display mode and MV flag
 * of the page's view model are the page's media info: its song type (type 1 has no lyric view, as
 * in the karaoke pages), its lyric files, its lyric type (0 and 6 as the karaoke pages read it)
 * and its MV flag; the view's setup is LyricView.setCounts.
 */
internal class PlayerLyricObserver(private val target: CommonPlayerFragment<*>) : Observer<Any?> {
    override fun onChanged(responseBody: Any?) {
        val playerFragment = target
        val songs = responseBody as List<Nothing>
        // Lyrics are skipped entirely when playType is 1.
        if (1 != playerFragment.mediaInfo.songType) {
            val lyricView = playerFragment.lyricView
            if (lyricView != null) {
                lyricView.visibility = View.VISIBLE
                val mediaCount = playerFragment.mediaInfo.lrcPaths.size
                val playMode = playerFragment.mediaInfo.lrcType
                // 1 when the list holds more than one media item, otherwise 0.
                val songSize = if (mediaCount > 1) 1 else 0
                lyricView.setCounts(mediaCount, songSize)
                lyricView.setLyrics(songs, playMode)
                // Display modes 0 and 6 use display type 1. Every other mode uses 0, which
                // also resets the vertical offset and disables skipping.
                lyricView.setDisplayType(if (playMode == 0 || playMode == 6) 1 else 0)
                if (lyricView.getDisplayType() == 0) {
                    lyricView.setTranslationY(0f)
                    lyricView.setSkipEnable(false)
                }
                // The MV view receives the same lyrics only in MV mode.
                if (playerFragment.mediaInfo.isMv) {
                    val mvView = playerFragment.mvView
                    if (mvView != null) {
                        mvView.lyrics = songs
                    }
                }
            }
        }
    }
}
