package app.jalsara

import com.daldatia.page.live.selrovex.youtube.jalsaRa.JalsaRaActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * What the import prompt (YtImportDialog) runs on an open song list once the import has counted
 * songs: the list loads its pages again, as the screen's first load does (the view model's
 * showPages into the list's differ), so the imported songs show.
 */
class YouTubeImportContinuation(private val activity: JalsaRaActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        JalsaRaActivity.viewModelOf(activity).showPages(activity.selroVexId, null)
            .collectLatest { activity.listModel.differ.submitData(it) }
    }
}
