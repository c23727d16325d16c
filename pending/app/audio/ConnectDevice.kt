/*
 * Runs one connection session: starts the device lifecycle, attaches the device around
 * ProcessDevice.process(), and on any exception logs it and reports the device name to listeners
 * as disconnected.
 */
package app.audio

import android.util.Log

class ConnectDevice(private val device: Device) {

    private class NameNotifier(private val device: Device) : (DeviceListener) -> Unit {
        override fun invoke(listener: DeviceListener) {
            listener.onConnectionChanged(device.getDeviceName(), false)
        }
    }

    suspend fun connect() {
        try {
            device.lifecycle.start()

            val lifecycle = device.lifecycle
            try {
                lifecycle.attach(device)
                ProcessDevice(device).process()
            } finally {
                lifecycle.detach(device)
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
            device.notifyListeners(NameNotifier(device))
        } finally {
            // This runs whether the session returns or throws, including when start() itself
            // throws.
            device.lifecycle.finish()
        }
    }

    companion object {
        private val TAG = "Device"
    }
}
