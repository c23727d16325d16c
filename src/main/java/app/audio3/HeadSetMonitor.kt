/*
 * Tracks which kind of audio output is connected and reports changes to registered listeners
 * through the KAudio delegate interface. onInit takes an initial reading and registers a broadcast
 * receiver for wired plug, Bluetooth connection and USB attach or detach events. Each event
 * re-runs detection in a coroutine under a mutex and corrects the result with USB device checks.
 * Only when the type changes does it store the new type and notify listeners on the main thread.
 * The getters derive device type, headset state and product name from the stored type, subtype and
 * name, so before onInit they report the values for an unknown type.
 */
package app.audio3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Parcelable
import app.ads.FileUtils
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import com.welrafen.kaudio.KAudio
import com.welrafen.kaudio.KAudio.HeadSetStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CopyOnWriteArraySet

class HeadSetMonitor : KAudio.KAudioDelegate {
    /**
     * Current type code as listed above detectHeadSetType; it stays -1 until onInit runs, and the
     * getters treat -1 like no headset.
     */
    private var headSetType=-1

    /**
     * Serializes the detect, compare and store sequence in the receiver so overlapping broadcasts
     * cannot interleave their updates to headSetType.
     */
    private val headSetTypeLock = Mutex()

    /**
     * Name of the last output device examined by detectHeadSetType, left empty when it equals the
     * phone model.
     */
    private var productName = ""

    /**
     * Only meaningful while headSetType is 3; getDeviceType returns it unchanged.
     */
    private var headSetSubtype=-1

    /**
     * Read once on first use and cached; a missing property gives 0, and an unparsable one is
     * logged and also gives 0.
     */
    private val sampleRateLazy: Lazy<Int> = lazy {
        return@lazy try {
            audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toInt() ?: 0
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("KAudioKtx", "propertyOutputSampleRate", e)
            0
        }
    }

    /**
     * Same single read, caching and fallback to 0 as the sample rate.
     */
    private val framesPerBufferLazy: Lazy<Int> = lazy {
        return@lazy try {
            audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)?.toInt() ?: 0
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("KAudioKtx", "propertyOutputFramesPerBuffer", e)
            0
        }
    }

    /**
     * A CopyOnWriteArraySet lets listeners be added or removed while a notification loop iterates,
     * and it ignores duplicate registrations.
     */
    private val listenersLazy: Lazy<CopyOnWriteArraySet<HeadSetStateListener>> = lazy(ListenerSetFactory)
    private object ListenerSetFactory: () -> CopyOnWriteArraySet<HeadSetStateListener> {
        override fun invoke(): CopyOnWriteArraySet<HeadSetStateListener> {
            return CopyOnWriteArraySet<HeadSetStateListener>()
        }
    }

    private val sampleRate by sampleRateLazy

    private val framesPerBuffer by framesPerBufferLazy

    private val listeners by listenersLazy

    override fun onInit() {
        headSetType =detectHeadSetType()
        Logger2.logInfo("KAudioKtx", "headSetType onInit: $headSetType")
        val bluetoothDeviceInfo = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"
        val receiver= object :BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logInfo("KAudioKtx", "Intent Action: ${intent.action}")
                }
                // Detection runs off the main thread in the global scope, so it is not cancelled
                // together with any caller.
                GlobalScope.launch {
                    if(bluetoothDeviceInfo==intent.action)
                        // Only Bluetooth connection changes wait one second before the device list
                        // is read.
                        kotlinx.coroutines.delay(1000L)
                    headSetTypeLock.withLock {
                    var newType= detectHeadSetType()
                    // Any attached USB device with an audio-class interface counts as type 2, even
                    // when the output list shows no USB headset.
                    if (newType!=2) {
                        newType=if (usbAudioAttached()) 2 else newType
                    }
                    // A detached USB audio device resets the state even if it is still listed
                    newType=if (usbAudioDetached(intent)&& headSetType==2 &&newType==2) {
                        0
                    } else {
                        newType
                    }
                    // Returning from launch also releases the mutex, so an unchanged reading
                    // neither stores nor notifies.
                    if(newType==headSetType) return@launch
                    headSetType=newType
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logInfo("KAudioKtx", "headSetType onReceive: $headSetType")
                    }
                    Logger2.logInfo("KAudioKtx", "deviceType: $deviceType")
                    // The state is read inside the lock, so listeners get the value that matches
                    // the stored type.
                    val headSetState: Boolean=isHeadSetOn
                    launch(Dispatchers.Main) {
                        listeners.forEach {
                            it.onStateChanged(headSetState)
                        }

                    }
                    }
                }

            }

        }
        // Registered on the application context; each of these four actions triggers the receiver
        // above.
        appContext.registerReceiver(receiver, IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(bluetoothDeviceInfo)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        })
    }

    override fun initialized(): Boolean {
        return false
    }

    override fun removeHeadSetStateListener(listener: HeadSetStateListener?) {
        listener?.let {
            listeners.remove(listener)
        }
    }

    override fun addHeadSetStateListener(listener: HeadSetStateListener?) {
        listener?.let {
            listeners.add(listener)
        }
    }

    // 1: wired headset, 2: USB headset, 3: Bluetooth, 0: none
    private fun detectHeadSetType(): Int {
        // Returns at the first output device whose type is known, so the order of getDevices
        // decides when several are present; for example, wired headphones listed before a
        // Bluetooth device give 1. Any exception is logged and gives 0.
        try {
            audioManager?.let { manager ->
                val outputDeviceInfos = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                for (info in outputDeviceInfos) {
                    // productName is overwritten on each pass, so afterwards it holds the matched
                    // device's name or, with no match, the last device's name.
                    productName=if(Build.MODEL==info.productName) "" else info.productName.toString()
                    Logger2.logDebug("KAudioKtx", "productName:$productName")
                    when (info.type) {
                        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,AudioDeviceInfo.TYPE_WIRED_HEADSET -> {
                            return 1
                        }

                        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                            // A non-empty name contained in the fixed product string gives 4;
                            // otherwise an SCO output anywhere among the devices gives 2, else 3.
                            headSetSubtype = if(productName.isNotEmpty()&&"Mi Bluetooth Headphones (karaoke)".contains(productName)) 4 else
                                if (hasBluetoothSco(outputDeviceInfos)) 2 else 3
                            return 3
                        }

                        AudioDeviceInfo.TYPE_USB_HEADSET -> return 2
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("KAudioKtx", "checkHeadSetOn", e)
        }
        return 0
    }

    private fun hasBluetoothSco(outputDeviceInfos: Array<AudioDeviceInfo>) = outputDeviceInfos.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }

    private fun usbAudioDetached(intent: Intent): Boolean{
        return try {
            // True only for a detach broadcast whose device has an audio-class interface; a
            // missing extra or one that is not a UsbDevice gives false.
            intent.action == UsbManager.ACTION_USB_DEVICE_DETACHED&& hasUsbAudioInterface(intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as? UsbDevice)
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("KAudioKtx", "usbAudioDetached", e)
            false
        }
    }

    private fun usbAudioAttached(): Boolean{
        try {
            // Scans every attached USB device; a missing UsbManager or any error yields false.
            val deviceList = (appContext.getSystemService(Context.USB_SERVICE) as? UsbManager)?.deviceList
            return deviceList?.run {
                values.any {
                    hasUsbAudioInterface(it)
                }
            } ?: false
        } catch (e: Exception) {
            Logger2.logErrorWithThrowable("KAudioKtx", "usbAudioAttached", e)
        }
        return false
    }

    private fun hasUsbAudioInterface(device: UsbDevice?): Boolean {
        device?.let {
            for (i in 0 until it.interfaceCount) {
                if (UsbConstants.USB_CLASS_AUDIO == it.getInterface(i).interfaceClass) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Wired and USB both map to 1, and Bluetooth returns the subtype, so type 3 with an SCO output
     * present gives 2; -1 and 0 give 0.
     */
    override fun getDeviceType() = when (headSetType) {
        1, 2-> 1
        3 -> headSetSubtype
        else -> 0
    }

    override fun isUsbAudio(): Boolean {
        return 2==headSetType
    }

    override fun getPropertySampleRate() = sampleRate

    override fun getPropertyFramesPerBuffer() = framesPerBuffer

    /**
     * Types 1 and 2 count as on; for Bluetooth, for no headset or before onInit, the answer comes
     * from SwissUtil.isReady().
     */
    override fun isHeadSetOn() = when (headSetType) {
        in 1..2 -> true
        else -> SwissUtil.isReady()
    }

    /**
     * Falls back to the localized unknown string when no name was recorded or the name matched the
     * model.
     */
    override fun getProductName() = productName.ifEmpty { appContext.getString(R.string.unknown) }

    override fun getAppContext(): Context = HeroApplication.getInstance()

    /**
     * Looked up again on each access rather than cached.
     */
    private val audioManager: AudioManager? get() {
        return appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

}
