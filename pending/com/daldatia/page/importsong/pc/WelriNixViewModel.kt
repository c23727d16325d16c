package com.daldatia.page.importsong.pc

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.e0_2
import androidx.lifecycle.LifecycleOwner
import app.download.LocalSongManager
import com.daldatia.base.MvvmViewModel
import com.daldatia.page.importsong.pc.WelriNixInterface.ImportStatus
import java.net.ServerSocket

class WelriNixViewModel : MvvmViewModel<Any>(), WelriNixInterface.WelriNixPresenter {

    private val ipAddressData = e0_2<String>()
    private val stateData = e0_2<ImportStatus>()
    private var server: po.a_2? = null

    override fun getStatus(): LiveData<ImportStatus> {
        return stateData
    }

    override fun onCreate2(activity: LifecycleOwner) {
        super.onCreate2(activity)
        val hostActivity = activity as? Activity
        if (hostActivity != null) {
            val server = PcServer(hostActivity, object : IpAddressListener {
                override fun onIpAddress(address: String?) {
                    ipAddressData.m(address)
                }
            }).apply {
                try {
                    g(5000, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            this.server = server
        }
        stateData.m(ImportStatus.INITIAL)
    }

    override fun getServerAddress(): LiveData<String> {
        return ipAddressData
    }

    override fun onDestroy3() {
        super.onDestroy3()
        server?.h()
    }

    inner class PcServer(private val context: Context, private val listener: IpAddressListener?) : po.a_2(0) {

        private var assets = context.applicationContext.assets
        private var receiver: BroadcastReceiver? = null

        // Serves the bundled web page and accepts songs uploaded through it
        override fun f(session: po.a_2.m_2): po.a_2.o_2 {
            val httpSession = session as po.a_2.l_2
            val uri = httpSession.f.let { if (it.isNullOrEmpty() || it == "/") "/index.html" else it }
            val file = "web${uri}"
            if (file == "web/upload.html" && httpSession.g == po.a_2.n_2.POST) {
                stateData.m(ImportStatus.TRANSFERRING)
                val files = mutableMapOf<String, String>()
                httpSession.i["content-type"] = "${httpSession.i["content-type"]}; charset=UTF-8"
                httpSession.g(files)

                val title = httpSession.h["title"]?.get(0) ?: ""
                val artist = httpSession.h["artist"]?.get(0) ?: ""
                val lyrics = httpSession.h["lyrics"]?.get(0) ?: ""

                return try {
                    LocalSongManager.getInstance().writeSongFile(files["file"], LocalSongManager.LOCAL_PC_SONG_DIR, title, artist, lyrics)
                    stateData.m(ImportStatus.COMPLETE)
                    po.a_2.c(po.a_2.o_2.d_2.OK, "text/plain", null, 0L)
                } catch (e: Exception) {
                    stateData.m(ImportStatus.INITIAL)
                    po.a_2.d(po.a_2.o_2.d_2.INTERNAL_ERROR, "text/plain", e.message)
                }
            }

            return try {
                po.a_2.o_2(po.a_2.o_2.d_2.OK, "text/html", assets.open(file), -1L)
            } catch (e: Exception) {
                e.printStackTrace()
                po.a_2.o_2(po.a_2.o_2.d_2.OK, "text/html", assets.open("web/404.html"), -1L)
            }
        }

        override fun g(timeout: Int, daemon: Boolean) {
            super.g(timeout, daemon)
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
                            append(c?.localPort ?: -1)
                            toString()
                        }
                    } else {
                        null
                    }

                    listener?.onIpAddress(ipAddress)
                }
            }
            context.registerReceiver(receiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
            this.receiver = receiver
        }

        override fun h() {
            super.h()
            receiver?.let { context.unregisterReceiver(it) }
        }

        init {
            d = object : po.a_2.h_2 {
                override fun a(): ServerSocket {
                    return ServerSocket()
                }
            }
        }

    }

    interface IpAddressListener {
        fun onIpAddress(address: String?)
    }

}
