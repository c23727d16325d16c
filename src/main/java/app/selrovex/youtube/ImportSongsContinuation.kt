package app.selrovex.youtube

import android.widget.EditText
import com.daldatia.base.RxMessage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The import the song-list dialog (YoutubeImportDialog) starts once lists are picked: the typed
 * YouTube link is saved into the chosen lists (the presenter's saveSongs), then the input is
 * cleared and each list's count grows by the saved videos, as the page's own submit does. The
 * last argument is the compiled lambda's completion, always null here.
 */
class ImportSongsContinuation(
    private val owner: YTSelroVexFragment,
    private val link: String,
    private val songs: List<SelroVexItem>,
    private val inputView: EditText,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewModel.saveSongs(link, songs).collect { saveResponse ->
            if (saveResponse.isSuccess()) {
                owner.showSongList(RxMessage.of(1, saveResponse.message))
                inputView.text.clear()
                for (song in songs) song.num = song.num + saveResponse.videoNumber
                owner.songAdapter.notifyDataSetChanged()
            } else {
                owner.showSongList(RxMessage.of(0, saveResponse.message))
            }
        }
    }
}
