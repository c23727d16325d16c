package app.selrovex.youtube

import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The import the song-list dialog (YoutubeImportDialog) starts once lists are picked: the typed
 * YouTube link is saved into the chosen lists through the page's own saveSongs. The last argument is the compiled lambda's completion, always null here.
 */
class ImportSongsContinuation(
    private val owner: YTSelroVexFragment,
    private val link: String,
    private val songs: List<SelroVexItem>,
    private val inputView: EditText,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = owner.saveSongs(link, songs, inputView)
}
