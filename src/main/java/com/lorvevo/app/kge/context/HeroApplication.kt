/*
 * Sets up the app process and later tears it down. The base context is replaced by one scaled to a
 * fixed screen width. In the process named after the package, onCreate fills the shared singletons
 * and compares the package's last update time with a stored value to detect a first install or an
 * update. It also installs an HTTP response cache and keeps billing connected. Any other process
 * of the app only prints a line. exitApplication stops chat and services, saves the cached path
 * list, releases the player, empties the activity stack and kills the process.
 */
package com.lorvevo.app.kge.context

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.media.AudioManager
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Process
import android.os.StrictMode
import app.util.GamePrefs
import app.util.KuroAppUtils
import com.bumptech.glide.Glide
import com.daldatia.base.ActivityUtils
import com.daldatia.base.ApiPaths
import com.daldatia.base.ScreenWidth
import com.daldatia.page.billing.Billing
import com.daldatia.page.online.player.PlayerController
import com.daldatia.utils.ui.sw.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorvevo.app.kge.onlineplayer.manager.LineControlReceiver
import app.init.CommonUtils
import app.online.OnlinePlayerManager
import app.database.DatabaseHelper
import fo.HttpCacheHolder
import app.audio3.AppConfig
import app.audio3.CrashReporter
import app.audio3.Logger2
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import java.util.Stack
import jo.DynamicModuleRegistry
import io.reactivex.plugins.RxJavaPlugins
import app.ads.ActivityHolder
import app.ads.FileUtils
import nb.SwipeHeaderCreator
import app.picker.StringCache
import app.download.WorkerThreadHolder
import app.download2.MsgPushService
import app.chat2.ChatManager
import io.reactivex.functions.Consumer
import app.player4.PlayerNotification

class HeroApplication : Application() {

    /**
     * Passes super a context built from the scaled configuration instead of base, so resources
     * resolved through the application see that configuration.
     */
    public override fun attachBaseContext(base: Context) {
        val newConfig = ActivityUtils.createScaledConfiguration(base, ScreenWidth.WIDTH_420)
        super.attachBaseContext(base.createConfigurationContext(newConfig))
    }

    /**
     * Opens the database only to learn its file path, then deletes it.
     * SQLiteDatabase.deleteDatabase also removes the journal and WAL side files. Called from
     * onCreate only when no update time has been stored yet.
     */
    fun firstRunPrepare() {
        System.out.println("debug----firstRunPrepare...........")

        val databaseHelper = DatabaseHelper(this)
        val database = databaseHelper.writableDatabase
        if (database != null) {
            val databasePath = database.path
            val file = File(databasePath)
            SQLiteDatabase.deleteDatabase(file)
        }
        databaseHelper.close()
        val songListFilePath = FileUtils.getStorageRoot() + KuroAppUtils.giftSongListInfoPath
        if (FileUtils.fileExists(songListFilePath)) {
            FileUtils.deleteFile(songListFilePath)
        }
    }

    override fun onCreate() {
        super.onCreate()

        val context = applicationContext
        val myPid = Process.myPid()
        val activityManagerObj =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses may be null or lack this pid; processName is then null and the else
        // branch runs.
        val processName: String? = activityManagerObj.runningAppProcesses?.firstOrNull {
            it.pid == myPid
        }?.processName
        // Only the main process, whose name equals the package name, gets singletons, prefs and
        // caches, so instance stays null in every other process.
        if (processName == packageName) {
            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                // Installs an empty VM policy, replacing any earlier one with a policy that
                // detects nothing.
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            }
            // Must be set before the getPackageInfo call below, which dereferences instance with
            // !!.
            instance = this
            ActivityHolder.initialize()
            DynamicModuleRegistry.AppRegistry.instance.commonUtils = CommonUtils()

            try {
                val packageInfo =
                    packageManager.getPackageInfo(instance!!.packageName, 0)
                packageInfo?.let {
                    // A default of -1 means the key was never written, i.e. the first launch after
                    // install or after data was cleared.
                    val updateTime = GamePrefs.getLong2("KURO_LAST_UPDATE_TIME", -1L)
                    if (updateTime < 0) {
                        AppConfig.setFirstRun(true)
                        GamePrefs.putBoolean2("CONFIG_MAIN_006", true)
                        // Writes 1 only when no value exists, so a value already stored is left as
                        // is.
                        if (GamePrefs.getInt2("kuro_need_log_installation", -1) < 0) {
                            GamePrefs.putInt2("kuro_need_log_installation", 1)
                        }
                        firstRunPrepare()

                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "first_install_time", packageInfo.firstInstallTime
                        )
                    }

                    // Runs on any launch after the package was updated. With a stored 1000 and a
                    // reported 2000, the flag is reset and 2000 is stored below. On a fresh
                    // install the stored time is -1, so this branch also runs right after the
                    // first-run branch.
                    if (it.lastUpdateTime > updateTime) {
                        GamePrefs.putInt2("KURO_GLOBAL_INDICATOR_FLAG_KEY", 0)
                        ApiPaths.setGlobalFlags(false, 1, 2)
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "last_update_time", it.lastUpdateTime
                        )
                        if (GamePrefs.getInt2("KURO_LAST_VERSION_CODE_KEY", -1) < 0) {
                            GamePrefs.putBoolean2("CONFIG_MAIN_006", false)
                        }
                    }

                    // Stored on every main-process launch, so the next launch compares against
                    // this value.
                    GamePrefs.putLong2("KURO_LAST_UPDATE_TIME", it.lastUpdateTime)
                    GamePrefs.putInt2("KURO_LAST_VERSION_CODE_KEY", 170)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            registerActivityLifecycleCallbacks(ActivityUtils.LifecycleCallbacks())

            try {
                // 128 * 1024 * 1024 gives 134,217,728 bytes in the cache dir's "http" folder. If
                // install throws, the holder's context below is never set.
                HttpResponseCache.install(File(this.cacheDir, "http"), 128 * 1024 * 1024.toLong())
                val holder = HttpCacheHolder.instance!!
                holder.context = this
            } catch (e: IOException) {
                e.printStackTrace()
            }

            CrashReporter.instance.updateCrashlyticsContext(AppConfig.getUserId(), true, true, true)
            System.out.println("debug----App created...........")

            Billing.INSTANCE.billingV5.keepConnection()
        } else {
            System.out.println("debug----process created...........")
        }
    }

    /**
     * Reuses one Intent, changing only the action. Its package stays fixed to this app, so each
     * stopService call targets one of this app's services by action.
     */
    fun exitApplication() {
        val packageName = packageName
        val intent = Intent()
        val chatManager = ChatManager.getInstance()
        // chat is stopped only when push is enabled, but the running, reconnect and callback
        // fields are cleared either way.
        if (MsgPushService.enabled) {
            chatManager.stop()
        }
        chatManager.running = false
        chatManager.autoReconnect = false
        chatManager.callback = null
        intent.action = "android.intent.action.BackgroundService"
        intent.setPackage(packageName)
        stopService(intent)

        intent.action = "android.intent.action.BackToForgroundService"
        stopService(intent)

        intent.action = "android.intent.action.GetGiveGiftListService"
        stopService(intent)

        intent.action = "android.intent.action.GetNewMsgCountService"
        stopService(intent)

        if (StringCache.instance == null) {
            StringCache.instance = StringCache()
        }
        val stringCache = StringCache.instance
        synchronized(stringCache.items) {
            val wavPaths = stringCache.items
            // For items ["a.wav","b.wav"] the stored string is "a.wav&b.wav". An empty list stores
            // null instead.
            if (wavPaths != null && wavPaths.size > 0) {
                // Joins the saved paths with "&"
                var joined = ""
                for (i in 0 until stringCache.items.size) {
                    if (i == stringCache.items.size - 1) {
                        joined = joined + stringCache.items[i]
                    } else {
                        joined = joined + stringCache.items[i] + "&"
                    }
                }
                GamePrefs.putString2("KURO_OK_WAV_PATH", joined)
            } else {
                GamePrefs.putString2("KURO_OK_WAV_PATH", null)
            }
        }
        val onlinePlayerManager = OnlinePlayerManager.getInstance()
        onlinePlayerManager.phoneListenerEnabled = false
        onlinePlayerManager.releasePlayerSession()
        val playerController = PlayerController.instance!!
        playerController.playerLiveData.removeObserver(onlinePlayerManager)

        try {
            // getMethod throws NoSuchMethodException when the method is absent; that case is
            // caught below and only printed.
            val unregisterReceiverMethod = AudioManager::class.java.getMethod(
                "unregisterMediaButtonEventReceiver", ComponentName::class.java
            )
            if (unregisterReceiverMethod != null) {
                val audioManager =
                    instance!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                val componentName = ComponentName(
                    instance!!.packageName, LineControlReceiver::class.java.name
                )
                if (audioManager != null) {
                    unregisterReceiverMethod.invoke(audioManager, componentName)
                }
            }
        } catch (e: InvocationTargetException) {
            // Errors thrown by the invoked method are rethrown: runtime exceptions and Errors as
            // they are, others wrapped. The rethrow leaves exitApplication before the activities
            // are cleared and the process is killed.
            val targetException = e.cause
            if (targetException is RuntimeException) {
                throw targetException
            }
            if (targetException is Error) {
                throw targetException
            }
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }

        PlayerNotification.cancelNotification()

        if (WorkerThreadHolder.instance == null) {
            WorkerThreadHolder.instance = WorkerThreadHolder()
        }

        Logger2.logInfo("Recorder", "getInstance: ")

        Objects.requireNonNull(WorkerThreadHolder.instance)
        // Blocks until the recorder lock is free
        synchronized(WorkerThreadHolder.lock) {
        }

        // Removes the top activity repeatedly until none is left, then clears the stack and drops
        // the holder singleton.
        val activityHolder = ActivityHolder.instance
        if (activityHolder != null) {
            while (true) {
                val activity: Activity? = activityHolder.topActivity
                if (activity == null) {
                    val stack = ActivityHolder.instance.activityStack as Stack<*>?
                    if (stack != null) {
                        stack.clear()
                        ActivityHolder.instance.activityStack = null
                    }
                    ActivityHolder.instance = null
                    break
                }
                activityHolder.removeActivity(activity)
            }
        }

        // Kills this process, so every cleanup step has to come before this call.
        Process.killProcess(Process.myPid())
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards the system's memory signal so Glide can shrink its memory caches.
        Glide.get(this).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the trim level to Glide unchanged, so it decides how much cache to release.
        Glide.get(this).onTrimMemory(level)
    }

    companion object {
        /**
         * Set only in the main process's onCreate. It stays null elsewhere, so getInstance throws
         * there.
         */
        @JvmField
        var instance: HeroApplication? = null

        /** The running application, for the Kotlin callers that name it so. */
        @JvmStatic
        fun getInstance(): HeroApplication = instance!!

        /**
         * Runs when HeroApplication is first loaded, before attachBaseContext and onCreate on any
         * instance.
         */
        init {
            // Double-checked under the Logger2 class lock, so the defaults are applied only if no
            // other code has set DEBUG first.
            if (Logger2.DEBUG == null) {
                synchronized(Logger2::class.java) {
                    if (Logger2.DEBUG == null) {
                        Logger2.DEBUG = false
                        Logger2.LOG_LEVEL = 7
                    }
                }
            }

            // Every error RxJava hands to its global plugin handler is logged with its throwable
            // and recorded in Crashlytics.
            RxJavaPlugins.setErrorHandler(object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    Logger2.logErrorWithThrowable("RxJavaErrorHandler", throwable.localizedMessage, throwable)
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }
            })

            // Registers an anonymous SwipeHeaderCreator that overrides nothing.
            SwipeRefreshLayout.setHeaderCreator(object : SwipeHeaderCreator {})
        }
    }

}
