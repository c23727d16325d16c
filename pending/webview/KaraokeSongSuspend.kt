package webview

import com.daldatia.page.kuro.KuroActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun KaraokeSongSuspend(args: Array<String>, host: WebCommandHandler) {
    val songBase64 = args.getOrNull(1) ?: return
    // The argument is hex text despite its name; it decodes to JSON for a song item.
    val songUrl = songBase64.hexDecode()
    // Malformed JSON yields null and the command is silently ignored.
    val songJson = runOrNull { songUrl.fromJsonToValue<WebCommandHandler.SongItem>() }
    if (songJson != null) {
        val songModel = songJson.toModel()
        // The activity is started on the main thread.
        withContext(Dispatchers.Main) {
            KuroActivity.start(host.activity, songModel, 0)
        }
    }
}
