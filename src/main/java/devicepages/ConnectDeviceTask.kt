package devicepages

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.daldatia.page.kurodevice.KuroDeviceManagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.Continuation

/**
 * The device manager's connect job (run while the connect page shows): the karaoke device is a
 * paired Bluetooth device that answers on the serial port profile, as the device path
 * (app.audio.ProcessDevice) connects it. The first paired device that answers opens the version
 * page; with Bluetooth off, nothing paired or none answering, the device list page shows.
 * continuation is the launcher's slot for a resumed job; the job always starts anew.
 */
class ConnectDeviceTask(
    private val activity: KuroDeviceManagerActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val paired = pairedDevices(activity)
        val device = if (paired.isEmpty()) null else withContext(Dispatchers.IO) {
            paired.firstOrNull { answers(it) }
        }
        if (device == null) {
            activity.showDeviceListFragment()
        } else {
            activity.showVersionFragment()
        }
    }

    @SuppressLint("MissingPermission")
    private fun answers(device: BluetoothDevice): Boolean = try {
        device.createRfcommSocketToServiceRecord(SERIAL_PORT).use { it.connect() }
        true
    } catch (e: Exception) {
        false
    }

    companion object {
        val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /** The phone's paired devices; none while Bluetooth is off or absent. */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun pairedDevices(context: Context): List<BluetoothDevice> {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
            val adapter = manager?.adapter
            if (adapter == null || !adapter.isEnabled) return emptyList()
            return adapter.bondedDevices?.toList().orEmpty()
        }
    }
}
