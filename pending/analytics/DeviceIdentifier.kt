/*
 * Creates a random UUID string on the first request and keeps it only in memory, so each process
 * start gets a new one. Each entry point first asks CrashShield whether this object is flagged and
 * returns early if so. Any throwable is passed to CrashShield.handle. enqueue submits a
 * SendRunnable to the shared executor at most once per process.
 */
package analytics

import android.hardware.SensorManager
import app.crash.CrashShield
import com.daldatia.base.AppInfo
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object DeviceIdentifier {

    private val tracker = EventTracker()
    private val enabled= AtomicBoolean(true)
    private val sending = AtomicBoolean(false)

    private var deviceId:String?=null

    @JvmStatic
    fun getDeviceId():String?{
        // Skip entirely once this class has been flagged as crashing
        if (CrashShield.isCrashing(DeviceIdentifier::class.java)) {
            return null
        }
        return try {
            if (deviceId==null){
                deviceId=UUID.randomUUID().toString()
            }
            deviceId as String
        } catch (e: Throwable) {
            CrashShield.handle(e, DeviceIdentifier::class.java)
            null
        }
    }

    private var eventSink: EventSink?=null
    private var sensorManager:SensorManager?=null

    @Volatile private var started = false
    fun enqueue(city: String) {
        if (CrashShield.isCrashing(this)) {
            return
        }
        try {
            synchronized(this) {
                // The check and set share one lock, so every later call returns here and its city
                // is ignored.
                if (started) {
                    return
                }
                started = true
            }
            AppInfo.executor().execute(SendRunnable(city))
        } catch (e: Throwable) {
            CrashShield.handle(e, this)
        }
    }
}
