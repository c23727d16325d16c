/*
 * Runs the app's startup chores as an RxJava Action, which SplashModel.fetchLaunchIntent wraps in
 * a Completable so the launch intent waits for it, on whichever thread subscribes. In order, it
 * starts the remote config fetch, prepares storage folders, updates first-run and install-type
 * preferences, and starts the watchdog thread and services. It then loads stored CDN addresses and
 * starts push work. Only the install-type step, the CDN read and updateGeneralStats catch their
 * exceptions. Anything else thrown, such as a null storage root, fails the Completable and no
 * launch intent is emitted.
 */
package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.account.AccountBindingManager
import app.ads.SleepTimer
import app.audio3.subscribeCompletableQuietly
import app.ads.FileUtils
import app.audio3.Logger2
import app.download.LocalSongManager
import app.download.RecordManager
import app.download.WorkerThreadHolder
import app.image.SuccessListener
import app.playmode.PlayModeStore
import app.picker.PlaybackWatchdog
import app.push.PushManager
import app.util.DeviceInfo
import app.util.GamePrefs
import app.util.KuroAppUtils
import app.vehicle.UserVehicleList
import com.daldatia.base.AbstractRepository
import com.daldatia.base.CachePaths
import com.daldatia.base.UserVehicleMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lorvevo.app.kge.context.HeroApplication
import com.lorvevo.app.kge.service.BackgroundService
import com.daldatia.service.NotificationDaemonService
import com.welrafen.kcrypt.KCryptor
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.Objects

class StartupTask(
    val model: SplashModel,
    val activity: Activity
) : Action {
    override fun run() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // Remote config settings with a 15 second fetch timeout
        val settings = FirebaseRemoteConfigSettings.Builder().setFetchTimeoutInSeconds(15L).build()
        remoteConfig.setConfigSettingsAsync(settings)

        // Remote config defaults
        val defaults: Map<String, Any> = mapOf("ab_version" to "B")
        val stringDefaults = HashMap<String, Any>()
        for ((key, value) in defaults) {
            if (value is ByteArray) {
                stringDefaults[key] = String(value)
                continue
            }
            stringDefaults[key] = value.toString()
        }
        remoteConfig.setDefaultsAsync(stringDefaults)
        // The fetch completes asynchronously. RemoteConfigListener handles the result, and run
        // does not wait for it.
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigListener(remoteConfig, model))

        // test server
        KuroAppUtils.useTestServer = false

        // Delete talent icon cache
        FileUtils.deleteFile(FileUtils.getStorageRoot()!! + KuroAppUtils.talentIconDir)

        // App storage folders
        for (i in KuroAppUtils.appDirectoryNames.indices) {
            FileUtils.createDirectory(
                FileUtils.getStorageRoot()!! + KuroAppUtils.appDirectoryNames[i]
            )
        }
        FileUtils.createDirectory(LocalSongManager.LOCAL_SONG_DIR)
        FileUtils.createDirectory(CachePaths.getUserDataDir())
        FileUtils.createDirectory(CachePaths.remoteDataDir.value as String)

        // First install guide
        if (GamePrefs.getInt2("KURO_OK_LAST_GUIDE_VERSION", 0) <= 0) {
            GamePrefs.putBoolean2("KURO_OK_FIRST_USR", true)
            GamePrefs.putInt2("KURO_OK_LAST_GUIDE_VERSION", DeviceInfo.getPlatformId())
        }

        // Recorder
        if (WorkerThreadHolder.instance == null) {
            WorkerThreadHolder.instance = WorkerThreadHolder()
        }
        Logger2.logInfo("Recorder", "getInstance: ")
        Objects.requireNonNull(WorkerThreadHolder.instance)
        // The empty block waits until any thread holding WorkerThreadHolder.lock releases it.
        synchronized(WorkerThreadHolder.lock) {}

        // Ad watchdog
        if (SleepTimer.instance == null) {
            SleepTimer.instance = SleepTimer()
        }
        val mWatchdog = SleepTimer.instance!!
        // The watchdog runs on its own thread, which run does not join.
        Thread(PlaybackWatchdog(mWatchdog)).start()
        PlayModeStore.setPlayMode(0)
        // Rewrites the setting with its current value, so it is stored explicitly, as 0 when it
        // was absent.
        if (GamePrefs.getInt2("KURO_SUPPORT_ERPHONE", 0) == 1) {
            GamePrefs.putInt2(
                "KURO_OK_ERPHONE_SET1",
                GamePrefs.getInt2("KURO_OK_ERPHONE_SET1", 0)
            )
        }
        // installType is 'flag|platformId'. With none stored, it becomes '1|id' when share_data
        // has isFirstIn, else '0|id'. A stored '0|p' is kept when p equals the current platform id
        // and becomes '1|current' otherwise. Any other flag is rewritten as '1|current'. A value
        // without exactly two parts is left alone, and a non-number part throws, which the catch
        // prints.
        try {
            val installType = GamePrefs.getString2("installType", null)
            val hasFirstIn =
                activity.getSharedPreferences("share_data", Context.MODE_PRIVATE)
                    .contains("isFirstIn")
            if (installType == null) {
                if (hasFirstIn) {
                    DeviceInfo.getChannelId()
                    GamePrefs.putString2("installType", "1|${DeviceInfo.getPlatformId()}")
                } else {
                    DeviceInfo.getChannelId()
                    GamePrefs.putString2("installType", "0|${DeviceInfo.getPlatformId()}")
                }
            } else {
                val vs = installType.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (vs.size == 2) {
                    val ret = vs[0].toInt()
                    val platformIDInSharedPre = vs[1].toInt()
                    if (ret == 0) {
                        if (DeviceInfo.getPlatformId() == platformIDInSharedPre) {
                            DeviceInfo.getChannelId()
                        } else {
                            GamePrefs.putString2("installType", "1|${DeviceInfo.getPlatformId()}")
                            DeviceInfo.getChannelId()
                        }
                    } else {
                        GamePrefs.putString2("installType", "1|${DeviceInfo.getPlatformId()}")
                        DeviceInfo.getChannelId()
                    }
                } else {
                    DeviceInfo.getChannelId()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stored CDN settings
        var string: String? = null
        // Read errors are swallowed. Any exception while reading or decrypting leaves string null
        // and the CDN addresses untouched.
        try {
            var res = ByteArray(1024)
            var inputStream: FileInputStream? = null
            try {
                inputStream = HeroApplication.instance!!.openFileInput("hero_ok_dt")
                val output = ByteArrayOutputStream()
                var read = inputStream.read(res, 0, 1024)
                while (read != -1) {
                    output.write(res, 0, read)
                    read = inputStream.read(res, 0, 1024)
                }
                res = output.toByteArray()
                output.close()
            } catch (e: Exception) {
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                }
            }
            if (KCryptor.decrypt(res) != null) {
                val key = KCryptor.decrypt(res)
                string = String(key, Charset.forName("UTF-8"))
            }
        } catch (e: Exception) {
        }
        // Trailing empty parts are dropped before the count check. So 'a&b&c&d&e&f&g' sets
        // cdnBaseUrl to a through cdnLrcBaseUrl to g, while 'a&b&c&d&e&f&' yields six parts and
        // changes nothing.
        if (!string.isNullOrEmpty()) {
            val strings: Array<String> =
                string.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strings.size == 7) {
                KuroAppUtils.cdnBaseUrl = strings[0]
                KuroAppUtils.cdnSongBaseUrl = strings[1]
                KuroAppUtils.cdnRecordBaseUrl = strings[2]
                KuroAppUtils.cdnToneBaseUrl = strings[3]
                KuroAppUtils.cdnAlbumBaseUrl = strings[4]
                KuroAppUtils.cdnIconBaseUrl = strings[5]
                KuroAppUtils.cdnLrcBaseUrl = strings[6]
            }
        }

        RecordManager.getInstance().getAllRecords()
        // The vehicle config, which the rooms play vehicles from, is fetched when the user's
        // vehicle list tells a new version (the repository's start list, com.daldatia.base.StartupTask).
        val repository = model.repository as AbstractRepository
        // Fetches the vehicle list for the logged-in id and maps it through UserVehicleMapper. The
        // chain runs on the io scheduler, and run does not wait for it.
        repository.getUserVehicleList(AccountBindingManager.getInstance().loginId, 1, 2)
            .flatMapCompletable(UserVehicleMapper(repository) as Function<UserVehicleList, Completable>)
            .subscribeOn(Schedulers.io()).subscribeCompletableQuietly()
        val initPayStats =
            Intent(HeroApplication.instance, BackgroundService::class.java)
        // Starts BackgroundService with an explicit intent. HeroApplication.instance!! throws if
        // the application instance is unset.
        HeroApplication.instance!!.startService(initPayStats)
        // cancels the player's notification when the task is swiped away
        HeroApplication.instance!!.startService(Intent(HeroApplication.instance, NotificationDaemonService::class.java))
        try {
            // Malformed stored counters make updateGeneralStats throw. Catching here lets startup
            // continue to push setup.
            model.updateGeneralStats()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val messagingToken = GamePrefs.getString2("KURO_OK_GOOGLE_FCM_TOKEN", "")
        // Passes the stored token, or an empty string when none is stored.
        PushManager.INSTANCE.startFcmWork(messagingToken)

        //refresh default token for client
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener(SuccessListener.INSTANCE)
            .addOnFailureListener { e -> Logger2.logErrorWithThrowable("StartupTask", "getToken", e) }
    }
}
