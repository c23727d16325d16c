/*
 * Holds the state of one Bluetooth audio connection and routes traffic both ways. send() queues
 * outgoing messages in a channel that processMessages() drains. Incoming decoded messages reach
 * handleMessage(), which either plays audio frames through the SbcPlayer in appState or turns
 * commands into listener callbacks. disconnect() cancels the stored job.
 */
package app.audio

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import tw.com.cmedia.xearbbaslib.SBCAPI

@SuppressLint("MissingPermission")
class Device(
    val adapter: BluetoothAdapter,
    val bluetoothDevice: BluetoothDevice
) : Connectable, Notifiable<DeviceListener> {

    /**
     * handleMessage casts this to SbcPlayer, so audio frames need an SbcPlayer here to be played.
     */
    var appState: SignInUiState? = null

    val listeners = ListenerRegistry<DeviceListener>()
    var job: Job? = null
    val lifecycle: ConnectionLifecycle = BufferPool()
    /**
     * The capacity is 16, and send() uses trySend, so a message sent while the buffer is full is
     * not queued.
     */
    val messageChannel: Channel<Message2> = Channel(16)
    var pendingCount = 0
    var retryCount = 0

    override fun handleMessage(message: Message2) {
        if (message is AudioMessage) {
            val pState = appState
            if (pState != null) {
                val player = pState as SbcPlayer
                // The first frame initialises the SBC decoder; later frames are decoded directly.
                if (player.sampleRate == 0) {
                    // Init fills this with channel count, sample rate and the number of PCM values
                    // from the first frame, read back as indexes 0, 1 and 2.
                    val info = IntArray(3)
                    SBCAPI.Init(message.data, message.length, info, player.pcmBuffer)
                    player.sampleRate = info[1]
                    player.channelCount = info[0]
                    player.write(player.pcmBuffer, 0, info[2])
                } else {
                    val decoded = SBCAPI.Decode(message.data, message.length, player.pcmBuffer)
                    player.write(player.pcmBuffer, 0, decoded)
                }
                // Returns the frame to its pool once its PCM has been written.
                AudioMessage.POOL.release(message)
            }
        } else if (message is Command) {
            when (message) {
                is ConnectCommand -> notifyListeners(ListenerNotifier(this))
                is ListenCommand -> notifyListeners(NotifyListener(message))
                is PrepareCommand -> notifyListeners(PrepareNotifier(message))
                is ResetCommand -> notifyListeners(ResetNotifier(message))
                is VolumeCommand -> notifyListeners(VolumeNotifier(message))
            }
        }
    }

    // Writes queued messages to the connection, 50 ms apart, until the channel is closed.
    suspend fun processMessages(appInfo: AppInfo) {
        val encoder = MessageEncoder()
        for (message in messageChannel) {
            appInfo.write(encoder.encode(message))
            delay(50L)
        }
    }

    override fun getDeviceName(): String {
        val name = bluetoothDevice.name
        // Falls back to the hardware address when no name is available.
        return name ?: bluetoothDevice.address
    }

    override fun notifyListeners(action: (DeviceListener) -> Unit) {
        for (listener in listeners.getListeners()) {
            action(listener)
        }
    }

    override fun disconnect() {
        // Clearing the field makes a second call do nothing.
        job?.cancel()
        job = null
    }

    fun send(vararg messages: Message2) {
        for (m in messages) {
            this.messageChannel.trySend(m)
        }
    }
}
