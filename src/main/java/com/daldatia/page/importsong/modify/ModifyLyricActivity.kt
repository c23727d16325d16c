/*
 * Lets the user edit a song's lyric text and save it through the presenter. The song comes from
 * the launching intent, and the presenter gets it both to load the lyric and, with the edited
 * text, when the top bar's right action is tapped. The lyric text and the save result reach the
 * screen through the presenter's two observed values.
 */
package com.daldatia.page.importsong.modify

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.callback2.MultiResultConsumer
import app.callback2.UiUpdateConsumer
import app.data.SongInfo
import com.daldatia.base.MvpActivity
import com.daldatia.base.MvpInterface
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R

class ModifyLyricActivity : MvpActivity<ModifyLyricInterface.ModifyLyricPresenter>(), ModifyLyricInterface.ModifyLyricView {

    /**
     * Read from the intent extra "song" on first use; if the extra is absent, the cast of null to
     * the non-null type throws.
     */
    private val song: SongInfo by lazy {
        intent.getSerializableExtra("song") as SongInfo
    }

    /**
     * Both presenter values are observed with this activity as owner, so updates stop when it is
     * destroyed; the lyric load is then started for the intent's song.
     */
    override fun onPresenterReady(viewModel: ModifyLyricInterface.ModifyLyricPresenter) {
        with(viewModel as ModifyLyricInterface.ModifyLyricPresenter) {
            lyricText.observe(this@ModifyLyricActivity, UiUpdateConsumer(this@ModifyLyricActivity, 0))
            saveResult.observe(this@ModifyLyricActivity, MultiResultConsumer(this@ModifyLyricActivity, 0))
            loadLyric(song)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_lyric)
        topBar?.apply {
            setLeftIconVisible(true)
            setRightText(R.string.edit_over)
            setListener(object : MTopBar.TopBarClickAdapter() {
                // Leaving by the left icon finishes the screen without saving the edited text.
                override fun onLeftClick(left: View) {
                    finish()
                }

                // Sends the EditText's current text, or an empty string if the view is not found,
                // together with the same song that was loaded.
                override fun onRightClick(right: View) {
                    (presenter4 as ModifyLyricInterface.ModifyLyricPresenter).saveLyric((viewDelegate.findViewById<EditText>(R.id.lyric_content))?.text?.toString() ?: "", song)
                }
            })
        }
    }

}
