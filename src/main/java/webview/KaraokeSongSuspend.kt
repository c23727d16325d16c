/*
 * Runs the sing web command: decodes args[1] with KuroAppUtils.hexDecode, parses it with Gson into
 * a SongItem, then opens KuroActivity with the converted model on the main thread.
 */
package webview

import app.util.KuroAppUtils
import com.daldatia.base.MvpTransformerFactory
import com.daldatia.page.kuro.KuroActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun KaraokeSongSuspend(args: Array<String>, host: WebCommandHandler) {
    // A missing second argument ends the command silently.
    val songBase64 = args.getOrNull(1) ?: return
    val songUrl = KuroAppUtils.hexDecode(songBase64)
    // Malformed JSON gives null instead of throwing, so nothing opens.
    val songJson = runCatching { MvpTransformerFactory.getGson().fromJson(songUrl, WebCommandHandler.SongItem::class.java) }.getOrNull()
    if (songJson != null) {
        val songModel = songJson.toModel()
        withContext(Dispatchers.Main) {
            KuroActivity.start(host.activity, songModel, 0)
        }
    }
}

/** The sing command's body as WebCommandHandler launches it. */
fun karaokeSongTask(args: Array<String>, host: WebCommandHandler): suspend CoroutineScope.() -> Unit = { KaraokeSongSuspend(args, host) }
