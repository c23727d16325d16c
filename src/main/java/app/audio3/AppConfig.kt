package app.audio3

import android.preference.PreferenceManager
import app.account.AccountBindingManager
import app.util.DeviceInfo
import app.util.GamePrefs
import com.lorvevo.app.kge.context.HeroApplication
import java.util.Locale

/**
 * The app's global state: who is logged in, and the switches the server's config and the test
 * page set. The switches are kept in GamePrefs' "com_welrafen_kurook" file; the login is
 * AccountBindingManager's.
 */
object AppConfig {
    const val DEBUG = false

    /** Set once the app's data is set up; nothing reads it as a gate. */
    @JvmField
    var initialized = false

    @JvmField
    var previewFlags = 0

    /** True once the files are moved into scoped storage (ScopedStorageMigrationJob). */
    @JvmField
    var scopedStorage = false

    /** The client type the web pages are told. */
    @JvmField
    var appType = "android"

    /** The A/B test group sent with each request; none is assigned here. */
    @JvmField
    var abVersion = ""

    /** The login id as DeviceInfo encrypts it; sent as the client token. */
    @JvmField
    var encryptedLoginId: String? = null

    /** The device's language, sent with each request. */
    @JvmField
    val localeHolder: Lazy<String> = lazy { Locale.getDefault().language }

    private var firstRun = false
    private var partyMode = false

    // The current user

    // The getter, not the field: the field stays null until the getter reads the ledger ("" when
    // no one is logged in), and the app's start asks before anyone is.
    @JvmStatic
    fun getUserId(): String = AccountBindingManager.getInstance().getLoginId()

    @JvmStatic
    fun isLoggedIn(): Boolean = AccountBindingManager.getInstance().isLoggedIn

    /** True when id names the logged-in user. */
    @JvmStatic
    fun isCurrentUser(id: String?): Boolean = AccountBindingManager.getInstance().isCurrentLogin(id)

    /** A user id is valid when it is not blank and not "0", the id of no user. */
    @JvmStatic
    fun isUserIdValid(id: String?): Boolean = !isUserIdBlank(id) && id != "0"

    @JvmStatic
    fun isUserIdBlank(id: String?): Boolean = id == null || id.isBlank()

    @JvmStatic
    fun getClientToken(): String = encryptedLoginId ?: ""

    @JvmStatic
    fun getDeviceId(): String = getUserId()

    @JvmStatic
    fun getVersionName(): String = DeviceInfo.getVersionName()

    /** The id of the last chat message fetched for the current user ("" before the first). */
    @JvmStatic
    fun getLastChatMsgId(): String =
        PreferenceManager.getDefaultSharedPreferences(HeroApplication.instance)
            .getString("preference_key_chat_msg_last_id_" + getUserId(), "") ?: ""

    @JvmStatic
    fun clearRongToken() {
        GamePrefs.remove2("KURO_RONG_TOKEN")
    }

    // Switches

    @JvmStatic
    fun isDebugMode(): Boolean = DEBUG

    @JvmStatic
    fun isAppReal(): Boolean = !DEBUG

    @JvmStatic
    fun isObserveDisabled(): Boolean = false

    @JvmStatic
    fun setFirstRun(firstRun: Boolean) {
        this.firstRun = firstRun
    }

    @JvmStatic
    fun isPartyMode(): Boolean = partyMode

    @JvmStatic
    fun setPartyMode(partyMode: Boolean) {
        this.partyMode = partyMode
    }

    /** The recording switch of the settings page (CONFIG_MAIN_002, on unless turned off). */
    @JvmStatic
    fun getKaraokeRecordState(): Int = GamePrefs.getInt2("CONFIG_MAIN_002", 1)

    @JvmStatic
    fun isRecordingEnabled(): Boolean = 1 == getKaraokeRecordState()

    /** The VIP switch of the server's config and the test page. */
    @JvmStatic
    fun isVip(): Boolean = 1 == GamePrefs.getInt2("KURO_CONFIG_VIP_SWITCH", 0)

    @JvmStatic
    fun isVipMode(): Boolean = GamePrefs.getBoolean2("KURO_CONFIG_SHOW_VIP_ICON", false)

    @JvmStatic
    fun setShowVipIcon(show: Boolean) {
        GamePrefs.putBoolean2("KURO_CONFIG_SHOW_VIP_ICON", show)
    }

    /** Whether songs can be imported from the phone (the server's phoneAccompanimentSwitch). */
    fun isImportSupported(): Boolean = GamePrefs.getBoolean2("KURO_CONFIG_PHONE_ACCOMPANIMENT", false)

    @JvmStatic
    fun setPhoneAccompanimentSwitch(open: Boolean) {
        GamePrefs.putBoolean2("KURO_CONFIG_PHONE_ACCOMPANIMENT", open)
    }

    @JvmStatic
    fun setSwitchOn(on: Boolean) {
        GamePrefs.putBoolean2("KURO_CONFIG_SWITCH_ON", on)
    }

    @JvmStatic
    fun isNewYearEnvelopeOn(): Boolean = 1 == GamePrefs.getInt2("KURO_SHOW_ENVELOPE_SWITCH", 0)

    /** The show-vehicle switch of the test page against flag (1 on, -1 off). */
    @JvmStatic
    fun isEnabled(flag: Int): Boolean = flag == GamePrefs.getInt2("KURO_SWITCH_SHOW_VEHICLE", 0)

    /** A room's server flag: 1 turns it on. */
    @JvmStatic
    fun checkFlag(flag: Int?): Boolean = flag != null && 1 == flag

    @JvmStatic
    fun setOutNetConfiguration(configuration: String?) {
        GamePrefs.putString2("KURO_CONFIG_OUT_NET_CONFIGURATION", configuration)
    }

    @JvmStatic
    fun getOutNetConfigVersion(): Int = GamePrefs.getInt2("KURO_CONFIG_OUT_NET_CONFIGURATION_VERSION", -1)

    @JvmStatic
    fun setDelAccountAddress(address: String?) {
        GamePrefs.putString2("KURO_CONFIG_DEL_ACCOUNT_ADDRESS", address)
    }

    @JvmStatic
    fun getAccountDeletionUrl(): String = GamePrefs.getString2("KURO_CONFIG_DEL_ACCOUNT_ADDRESS", "") ?: ""

    @JvmStatic
    fun getServerArea(): String = ""

    fun setScopedStorageMigrated(migrated: Boolean) {
        scopedStorage = migrated
        GamePrefs.putBoolean2("KURO_SCOPED_STORAGE_MIGRATED", migrated)
    }
}
