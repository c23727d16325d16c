/*
 * Runs a small embedded HTTP server that serves a bundled web page and takes song uploads from a
 * browser on the same Wi-Fi network. The server is created when the presenter's onCreate2 gets an
 * Activity and is stopped in onDestroy3. While it runs, a Wi-Fi broadcast receiver publishes its
 * address, and each upload moves the import status through TRANSFERRING to COMPLETE, or back to
 * INITIAL on failure. Both values are LiveData that the activity observes. postValue is used
 * throughout because requests are handled on the server's own threads.
 */
package com.daldatia.page.importsong.pc

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import app.download.LocalSongManager
import com.daldatia.base.MvvmViewModel
import app.welrinix.handlers.WelriNixBase
import com.daldatia.page.importsong.pc.WelriNixInterface.ImportStatus
import fi.iki.elonen.NanoHTTPD
import java.net.ServerSocket

class WelriNixViewModel : MvvmViewModel<WelriNixBase>(), WelriNixInterface.WelriNixPresenter {

    private val ipAddressData = MutableLiveData<String>()
    private val stateData = MutableLiveData<ImportStatus>()
    /**
     * Kept so that onDestroy3 can stop the server; null when the lifecycle owner was not an
     * Activity.
     */
    private var server: NanoHTTPD? = null

    override fun getStatus(): LiveData<ImportStatus> {
        return stateData
    }

    /**
     * The server is only built when the owner is an Activity, since it needs a Context for assets
     * and the receiver. INITIAL is posted either way.
     */
    override fun onCreate2(activity: LifecycleOwner) {
        super.onCreate2(activity)
        val hostActivity = activity as? Activity
        if (hostActivity != null) {
            val server = PcServer(hostActivity, object : IpAddressListener {
                override fun onIpAddress(address: String?) {
                    ipAddressData.postValue(address)
                }
            }).apply {
                try {
                    // A 5000 ms socket read timeout and daemon threads; a failure to bind is only
                    // printed, and the server object is still kept for stop.
                    start(5000, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            this.server = server
        }
        stateData.postValue(ImportStatus.INITIAL)
    }

    override fun getServerAddress(): LiveData<String> {
        return ipAddressData
    }

    override fun onDestroy3() {
        super.onDestroy3()
        server?.stop()
    }

    /**
     * Port 0 lets the system pick a free port; the port actually bound is read back from
     * listeningPort when the address is built.
     */
    inner class PcServer(private val context: Context, private val listener: IpAddressListener?) : NanoHTTPD(0) {

        private var assets = context.applicationContext.assets
        private var receiver: BroadcastReceiver? = null

        // Serves the bundled web page and accepts songs uploaded through it
        override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
            val httpSession = session
            // An empty path or "/" maps to the index page, so "/" becomes "web/index.html" and
            // "/a.css" becomes "web/a.css".
            val uri = httpSession.uri.let { if (it.isNullOrEmpty() || it == "/") "/index.html" else it }
            val file = "web${uri}"
            if (file == "web/upload.html" && httpSession.method == NanoHTTPD.Method.POST) {
                stateData.postValue(ImportStatus.TRANSFERRING)
                val files = mutableMapOf<String, String>()
                // Adds a UTF-8 charset to the request's content type before parsing, so that form
                // fields such as the title and lyrics are decoded as UTF-8.
                httpSession.headers["content-type"] = "${httpSession.headers["content-type"]}; charset=UTF-8"
                // NanoHTTPD saves uploaded files to temporary files and fills the map with their
                // paths by form field name, which is why the song is read from files["file"].
                httpSession.parseBody(files)

                val title = httpSession.parameters["title"]?.get(0) ?: ""
                val artist = httpSession.parameters["artist"]?.get(0) ?: ""
                val lyrics = httpSession.parameters["lyrics"]?.get(0) ?: ""

                return try {
                    // Any exception while writing resets the status to INITIAL and returns 500
                    // with the exception message.
                    LocalSongManager.getInstance().writeSongFile(files["file"], LocalSongManager.LOCAL_PC_SONG_DIR, title, artist, lyrics)
                    stateData.postValue(ImportStatus.COMPLETE)
                    NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain", null, 0L)
                } catch (e: Exception) {
                    stateData.postValue(ImportStatus.INITIAL)
                    NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "text/plain", e.message)
                }
            }

            // Any other path is served from the assets under web/; if the asset cannot be opened,
            // the bundled 404 page is returned with status 404.
            return try {
                NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, "text/html", assets.open(file))
            } catch (e: Exception) {
                e.printStackTrace()
                NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/html", assets.open("web/404.html"))
            }
        }

        override fun start(timeout: Int, daemon: Boolean) {
            super.start(timeout, daemon)
            // Publishes the server address whenever the Wi-Fi state changes
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val wifiService = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiService.connectionInfo
                    val ipInt = wifiInfo.ipAddress
                    val ipAddress = if (ipInt != 0) {
                        StringBuilder().run {
                            append("http://")
                            append(ipInt and 0xff)
                            append('.')
                            append(ipInt shr 8 and 0xff)
                            append('.')
                            append(ipInt shr 16 and 0xff)
                            append('.')
                            append(ipInt shr 24 and 0xff)
                            append(':')
                            append(listeningPort)
                            toString()
                        }
                    } else {
                        null
                    }

                    listener?.onIpAddress(ipAddress)
                }
            }
            // The receiver is registered only after the server has started, so listeningPort is
            // already bound when the address is built.
            context.registerReceiver(receiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
            this.receiver = receiver
        }

        override fun stop() {
            super.stop()
            // If start threw before the receiver was registered, receiver is still null and
            // nothing is unregistered.
            receiver?.let { context.unregisterReceiver(it) }
        }

        init {
            // The server sockets come from this factory, which creates a plain, unbound
            // ServerSocket each time.
            serverSocketFactory = object : NanoHTTPD.ServerSocketFactory {
                override fun create(): ServerSocket {
                    return ServerSocket()
                }
            }
        }

    }

    interface IpAddressListener {
        fun onIpAddress(address: String?)
    }

}
