/*
 * Holds app-wide state for a Swiss audio device as one LiveData per DeviceProperty, and converts
 * between the small indices the UI uses and the raw values the SDK takes. Raw values arrive
 * through notifyPropertyChanged, are mapped to indices and published. UI changes go through
 * setProperty, which maps indices back, initializes the SDK on demand through initSdk, and sends
 * them to the controller and to the helper's event handler. setVocalRemovalEnabled keeps the last
 * enabled level so it can be restored, and writes the shared SwissSdkHelper.reverbValue, which
 * setProperty reads as the channel strategy.
 */
package app.audio3

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import app.event.IntValueEvent
import app.event.ReverberEvent
import app.event.SwissSdkHelper
import app.event.VocalRemovalEvent
import com.daldatia.base.BasePresenter2
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import sdkcore.RecorderHub
import effect.EffectType
import kotlinx.coroutines.flow.MutableSharedFlow
import license.SdkLicense
import java.util.EnumMap

/**
 * Swiss 设备属性的读取、设置与显示名称
 */
object SwissUtil : BasePresenter2() {
    //人声消除开关的上一次状态
    private var savedEnabled: Boolean = true
    /**
     * Holds a UI index from 0 to 2, not a raw SDK value, because it is read through
     * getIntProperty.
     */
    var savedVocalRemoval = 0
    /**
     * A buffer of one lets a non-suspending tryEmit succeed while a collector is still busy; there
     * is no replay, so a late collector misses earlier events.
     */
    val resetEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Built once with an entry for every DeviceProperty, so getPropertyLiveData finds a LiveData
     * for any enum value.
     */
    private val liveDataByType: Map<DeviceProperty, MutableLiveData<Any>> by lazy {
        val map: MutableMap<DeviceProperty, MutableLiveData<Any>> = EnumMap(DeviceProperty::class.java)
        for (type in DeviceProperty.values()) {
            map[type] = MutableLiveData()
        }
        map
    }

    private val reverberNames: Array<String> by lazy {
        HeroApplication.getInstance().resources.getStringArray(R.array.swiss_reverber_name)
    }

    private val effectNames: Array<String> by lazy {
        HeroApplication.getInstance().resources.getStringArray(R.array.swiss_effect_name)
    }

    /**
     * getDisplayName may read index 3 here, one past the highest vocal removal index.
     */
    private val vocalRemovalNames: Array<String> by lazy {
        HeroApplication.getInstance().resources.getStringArray(R.array.swiss_vocal_removal_name)
    }


    /**
     * Converts a raw SDK value to its UI index and publishes it only when it differs from the
     * current value, so repeats don't wake observers. It uses LiveData.setValue, so it must run on
     * the main thread. For example, a reverb of 50 becomes index 2, and an unlisted reverb such as
     * 40 becomes 0.
     */
    fun notifyPropertyChanged(type: DeviceProperty, value: Any?) {
        val oldValue = getPropertyLiveData(type)?.value

        val newValue = when (type) {
            DeviceProperty.Reverber -> when (value) {
                0 -> 0
                25 -> 1
                50 -> 2
                75 -> 3
                100 -> 4
                else -> 0
            }
            // Only the exact Int values 0, 60 and 100 map; anything else, including a non-Int
            // number, reads as level 0.
            DeviceProperty.VocalRemoval -> when (value) {
                0 -> 0
                60 -> 1
                100 -> 2
                else -> 0
            }
            // Swaps 1 and 2, the inverse of the same swap in setProperty, so an index round-trips;
            // other values pass through unchanged.
            DeviceProperty.Effect -> when (value) {
                1 -> 2
                2 -> 1
                else -> value
            }
            else -> value
        }

        if (oldValue != newValue) {
            getPropertyLiveData(type)?.value = newValue
        }
    }


    fun getPropertyLiveData(type: DeviceProperty): MutableLiveData<Any>? {
        return liveDataByType[type]
    }

    /**
     * The permission and preference check runs first; when it fails, the SDK is never initialized.
     */
    fun isReady(): Boolean {
        return isSwissEnabled() && initSdk().isReady()
    }

    //读取属性的整数值，非整数时返回0
    fun getIntProperty(type: DeviceProperty): Int {
        var value: Any? = null
        when (type) {
            DeviceProperty.Reverber -> {
                value = getPropertyLiveData(type)?.value ?: 0
            }
            DeviceProperty.Effect -> {
                value = getPropertyLiveData(type)?.value ?: 0
            }
            DeviceProperty.VocalRemoval -> {
                value = getPropertyLiveData(type)?.value ?: 0
            }
            // The ConnectState default is a ConnectionState, not an Int, so it reads as 0, as do
            // the string-valued name and serial number.
            DeviceProperty.ConnectState -> {
                value = getPropertyLiveData(type)?.value ?: ConnectionState.Disconnected
            }
            DeviceProperty.DeviceName -> {
                value = getPropertyLiveData(type)?.value ?: ""
            }
            DeviceProperty.DeviceAddress -> {
                // The address comes from the controller rather than from LiveData, so the SDK is
                // initialized first.
                initSdk()
                value = RecorderHub.getInstance().controller.getDeviceAddress()
            }
            DeviceProperty.DevSn -> {
                value = getPropertyLiveData(type)?.value ?: ""
            }
            DeviceProperty.Battery -> {
                value = getPropertyLiveData(type)?.value ?: 0
            }
            DeviceProperty.MicVolume -> {
                value = getPropertyLiveData(type)?.value ?: 0
            }
        }
        // Any value that is not an Int, including strings and null, becomes 0.
        return (value as? Int) ?: 0
    }

    //给sdk设置属性值
    fun setProperty(type: DeviceProperty, value: Any?) {
        // The first pass maps a UI index to the raw SDK value, and a value that is not a Number is
        // treated as 0.
        var convertedValue: Any? = value
        when (type) {
            DeviceProperty.Reverber -> {
                val intValue = (value as? Number)?.toInt() ?: 0
                // Index 2 becomes 50, and an index outside 0..4, such as 7, is sent unchanged.
                convertedValue = when (intValue) {
                    0 -> 0
                    1 -> 25
                    2 -> 50
                    3 -> 75
                    4 -> 100
                    else -> intValue
                }
            }
            DeviceProperty.Effect -> {
                val intValue = (value as? Number)?.toInt() ?: 0
                convertedValue = when (intValue) {
                    1 -> 2
                    2 -> 1
                    else -> intValue
                }
            }
            DeviceProperty.VocalRemoval -> {
                val intValue = (value as? Number)?.toInt() ?: 0
                // Unlike reverb, any index other than 1 or 2 becomes 0, which turns removal off.
                convertedValue = when (intValue) {
                    1 -> 60
                    2 -> 100
                    else -> 0
                }
            }
            else -> {

            }
        }

        // The second pass sends the converted value to the controller and reports it through the
        // helper's onEvent; properties other than these three are ignored.
        when (type) {
            DeviceProperty.Reverber -> {
                (convertedValue as? Number)?.toInt()?.let { value ->
                    val sdkHelper = initSdk()
                    RecorderHub.getInstance().controller.setReverb(value)
                    Logger2.logInfo("SwissSdkHelper", "onReverber: value = $value")
                    sdkHelper.onEvent(ReverberEvent(value))

                }
            }
            DeviceProperty.Effect -> {
                (convertedValue as? Number)?.toInt()?.let { value ->
                    val sdkHelper = initSdk()
                    // The value here is already swapped, so UI index 1 arrives as 2 and selects
                    // WOMAN, while UI index 2 selects MAN.
                    RecorderHub.getInstance().controller.setEffect(when (value) {
                        1 -> EffectType.MAN
                        2 -> EffectType.WOMAN
                        3 -> EffectType.CHILDREN
                        4 -> EffectType.ELECTRIC
                        5 -> EffectType.MACHINE
                        else -> EffectType.DEFAULT
                    })
                    Logger2.logInfo("SwissSdkHelper", "effectChange: value = $value")
                    sdkHelper.onEvent(IntValueEvent(value))

                }
            }
            DeviceProperty.VocalRemoval -> {
                (convertedValue as? Number)?.toInt()?.let { value ->
                    val sdkHelper = initSdk()
                    // reverbValue acts as the channel strategy; outside 0..3 nothing is sent and
                    // only a log line is written.
                    if (SwissSdkHelper.reverbValue in 0..3) {

                    Logger2.logInfo("SwissSdkHelper", "setVocalRemoval channelStrategy = ${SwissSdkHelper.reverbValue}, vocalRemoval = $value")
                        RecorderHub.getInstance().controller.setVocalRemoval(SwissSdkHelper.reverbValue, value)
                        Logger2.logInfo("SwissSdkHelper", "onVocalRemoval: channelStrategy = ${SwissSdkHelper.reverbValue}, vocalRemoval = $value")
                        sdkHelper.onEvent(VocalRemovalEvent(value))
                    } else {
                        Logger2.logInfo("SwissSdkHelper", "setVocalRemoval invalid channelStrategy = ${SwissSdkHelper.reverbValue}")
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Turning off saves the current level only if the previous call left removal on, so repeated
     * disables don't overwrite the saved level with 0. Turning on restores that saved level after
     * a disable, or otherwise resends the current one.
     */
    fun setVocalRemovalEnabled(enable: Boolean, channel: Int = 0) {
        if (!enable) {
            if (savedEnabled) {
                savedVocalRemoval = getIntProperty(DeviceProperty.VocalRemoval)
                Logger2.logInfo(className, "setVocalRemoval save $savedVocalRemoval")
            }
            // Channel strategy 3 is used while removal is off, and the level is forced to 0.
            SwissSdkHelper.reverbValue = 3
            setProperty(DeviceProperty.VocalRemoval, 0)
        } else {
            val value: Int
            if (!savedEnabled) {
                value = savedVocalRemoval
                Logger2.logInfo(className, "setVocalRemoval restore $value")
            } else {
                value = getIntProperty(DeviceProperty.VocalRemoval)
            }
            SwissSdkHelper.reverbValue = channel
            setProperty(DeviceProperty.VocalRemoval, value)
        }
        // Remembers this call's state for the next call; it starts true, so the first disable
        // saves the current level.
        savedEnabled = enable
    }

    fun getDisplayName(type: DeviceProperty, value: Any?): String {
        val names = when (type) {
            DeviceProperty.Reverber -> reverberNames
            DeviceProperty.Effect -> effectNames
            DeviceProperty.VocalRemoval -> vocalRemovalNames
            else -> null
        }

        if (names != null && value is Int) {
            // With channel strategy 0, level 2 is shown using the name at index 3, so reverbValue
            // 0 and value 2 give vocalRemovalNames[3]; an index past the end of the array gives an
            // empty string.
            val adjustedValue = if (type == DeviceProperty.VocalRemoval && SwissSdkHelper.reverbValue == 0 && value == 2) {
                value + 1
            } else {
                value
            }
            return names.getOrNull(adjustedValue) ?: ""
        }

        return ""
    }

    /**
     * Upper bounds of the UI index ranges, matching the mappings above: reverb 0..4, effect 0..5,
     * vocal removal 0..2.
     */
    fun getMaxValue(type: DeviceProperty): Int {
        return when (type) {
            DeviceProperty.Reverber -> 4
            DeviceProperty.Effect -> 5
            DeviceProperty.VocalRemoval -> 2
            DeviceProperty.Battery -> 100
            else -> 0
        }
    }

    /**
     * Every property has a minimum of 0.
     */
    fun getMinValue(type: DeviceProperty): Int {
        return when (type) {
            DeviceProperty.Reverber ->         0
            DeviceProperty.Effect ->           0
            DeviceProperty.VocalRemoval ->     0
            DeviceProperty.Battery ->          0
            else ->                            0
        }
    }

    /**
     * On Android 12 and later, both Bluetooth permissions must be granted, while older versions
     * skip that check; in both cases the preference counts as on when it was never set.
     */
    fun isSwissEnabled(): Boolean {
        return (isAndroid12OrLater() && getBluetoothPermissions().all { permission ->
            ContextCompat.checkSelfPermission(HeroApplication.getInstance(), permission) == PackageManager.PERMISSION_GRANTED
        } || !isAndroid12OrLater()) && PreferenceManager.getDefaultSharedPreferences(HeroApplication.getInstance())
            .getBoolean("preference_key_swiss_device_enable", true)
    }

    /**
     * LiveData delivers updates only while the owner is at least started, and drops the observer
     * when the owner is destroyed.
     */
    fun observeProperty(type: DeviceProperty,
                        lifecycleOwner: LifecycleOwner,
                        observer: Observer<Any>) {
        getPropertyLiveData(type)?.observe(lifecycleOwner, observer)
    }

    //初始化sdk
    fun initSdk(): SwissSdkHelper {
        // The flag is read once without the lock and again inside it, so only one thread runs the
        // setup.
        val sdkHelper = SwissSdkHelper.INSTANCE
        if (!SwissSdkHelper.initialized) {
            val context = HeroApplication.getInstance()
            synchronized(sdkHelper) {
                if (!SwissSdkHelper.initialized) {
                    val callback = EventDispatcher()
                    // The dispatcher is registered before setup and removed again if any step
                    // throws, so a failed attempt leaves no extra listener behind.
                    SwissSdkHelper.getListeners().add(callback)
                    try {
                        SdkLicense.initialize(context,
                            "YOUR_APP_ID", "YOUR_APP_SECRET")
                        sdkHelper.registerCallbacks()
                        RecorderHub.getInstance().controller.initialize()
                        // Set only after every step succeeds; on failure the error is logged, the
                        // flag stays false, and the next call tries again.
                        SwissSdkHelper.initialized = true
                    } catch (e: Exception) {
                        SwissSdkHelper.getListeners().remove(callback)
                        Logger2.logError("SwissSdkHelper", e.message)
                    }
                }
            }
        }
        // Returned whether or not setup succeeded, so callers such as isReady check its state
        // themselves.
        return  SwissSdkHelper.INSTANCE
    }

    fun isAndroid12OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }
    /**
     * Empty below Android 12, where these runtime permissions do not exist.
     */
    fun getBluetoothPermissions(): Array<String> {
        return if (isAndroid12OrLater()) {
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
            )
        } else {
            emptyArray()
        }
    }

}
