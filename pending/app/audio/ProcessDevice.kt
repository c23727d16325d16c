/*
 * Runs a connected session: it connects AppInfo with the Serial Port Profile UUID and queues the
 * opening messages. It then reads and decodes input on a child coroutine while the parent writes
 * queued messages. Because coroutineScope ties them together, an exception on either side cancels
 * the other and reaches the caller. When processMessages returns, use closes AppInfo and listeners
 * are told the device is disconnected.
 */
package app.audio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ProcessDevice(private val device: Device) {
    private class ConnectedNotifier(private val device: Device) : (DeviceListener) -> Unit {
        override fun invoke(listener: DeviceListener) {
            listener.onConnectionChanged(device.getDeviceName(), false)
        }
    }

    private class ReadInputLoop(private val device: Device, private val appInfo: AppInfo) {
        suspend fun run(scope: CoroutineScope) {
            val messageBuffer = MessageBuffer()
            // Each read takes up to 700 bytes into this reused array, and only the bytes actually
            // read are copied into messageBuffer.
            val bytes810 = ByteArray(700)
            while (scope.isActive) {
                val inputStream = appInfo.inputStream
                val processInputSize = inputStream.read(bytes810)
                // A negative count means end of stream; throwing ends the loop and, through
                // coroutineScope, the whole session.
                if (processInputSize < 0) throw RuntimeException("processInput size == 0")
                // A new transformer is made for each read, and it receives every message decoded
                // from that read.
                val responseTransformer = ResponseTransformer(device = device)
                messageBuffer.buffer.write(bytes810, 0, processInputSize)
                // Decode every complete message in the buffer; a partial one waits for more input.
                while (!messageBuffer.buffer.isEmpty()) {
                    val bToPeek = messageBuffer.buffer
                    if (bToPeek.isEmpty()) throw IllegalStateException("ByteBuf peek")
                    // The first unread byte is peeked without being consumed and selects the
                    // decoder for that message type.
                    val temp5 = bToPeek.buf[bToPeek.pos]
                    val messageDecoder = messageBuffer.decoders[temp5] ?: throw IllegalStateException("unknown message type = " + temp5)
                    val responseDecoded = messageDecoder.decode(messageBuffer.buffer) ?: break
                    responseTransformer.add(responseDecoded)
                }

            }
        }
    }

    suspend fun process() {
        coroutineScope {
            val appInfo = AppInfo(device.adapter, device.bluetoothDevice)

            appInfo.use {
                appInfo.connect("00001101-0000-1000-8000-00805F9B34FB")
                device.send(Message2Type(1), ConnectCommand(), ListenCommand())
                // Incoming data is read on a child coroutine while queued messages are written here.
                launch {
                    ReadInputLoop(device, appInfo).run(this)
                }
                device.processMessages(appInfo)
            }

            device.notifyListeners(ConnectedNotifier(device))
        }
    }

}
