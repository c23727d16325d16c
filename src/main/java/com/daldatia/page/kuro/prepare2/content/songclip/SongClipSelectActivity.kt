/*
 * Lets the user pick a lyric line for a song clip and returns it to the caller. Launch options
 * come from intent extras, read lazily on first use. onCreate asks the presenter for the lyrics,
 * and its lyric lines are observed once the presenter is ready. The OK button sends the lyric
 * view's selected line back as the activity result.
 */
package com.daldatia.page.kuro.prepare2.content.songclip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.daldatia.base.MvpActivity
import com.daldatia.page.kuro.karaoke.common.widget.LyricView
import com.lorvevo.app.kge.R
import app.audio3.NotchHelper
import app.audio3.Utils
import app.lyric.LyricSegment

class SongClipSelectActivity : MvpActivity<SongClipSelectInterface.SongClipPresenter>(), SongClipSelectInterface.SongClipView, View.OnClickListener {
    companion object {
        const val DEFAULT_CLIP_STATE = 0
    }

    val lyricView: LyricView? by lazy {
        viewDelegate.findViewById(R.id.song_clip_select_lyric) as LyricView?
    }

    /**
     * Keeps only LyricSegment elements and drops the rest; the extra must be present, since a null
     * result fails the non-null cast to List.
     */
    val songStructureList: List<LyricSegment> by lazy {
        val list = intent.getSerializableExtra("song_structure_list") as List<*>
        mutableListOf<LyricSegment>().apply {
            list.forEach {
                if (it is LyricSegment) {
                    add(it)
                }
            }
        }
    }

    /**
     * An absent path falls back to empty, and onCreate then fetches nothing.
     */
    private val lrcPath: String by lazy { intent.getStringExtra("lrc_path") ?: "" }
    val lrcType: Int by lazy { intent.getIntExtra("lrc_type", 0) }
    val lineStart: Int by lazy { intent.getIntExtra("line_start", -1) }
    val lineEnd: Int by lazy { intent.getIntExtra("line_end", -1) }

    override fun onPresenterReady(viewModel: SongClipSelectInterface.SongClipPresenter) {
        viewModel.getLyricLines().observe(this, SwitchObserver(this, DEFAULT_CLIP_STATE))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.song_clip_select_back -> finish()
            R.id.song_clip_select_ok -> {
                // With no lyric view no result is set, so the caller gets the default cancelled
                // result.
                lyricView?.let {
                    setResult(Activity.RESULT_OK, Intent().apply { putExtra("select_line", it.getSelectLine()) })
                }
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_song_clip_select)
        NotchHelper.offsetTopByInset(findChildView(R.id.song_clip_select_v1), Utils.dpToPx(this, 60.0f))
        viewDelegate.setOnClickListeners(this, R.id.song_clip_select_back, R.id.song_clip_select_ok)
        // Reading songStructureList here loads it from the intent.
        setProgressVisible(R.id.song_clip_select_tip, !songStructureList.isEmpty())
        if (lrcPath.isNotEmpty()) {
            getPresenter4().fetchLyrics(lrcPath, lrcType)
        }
    }
}
