/*
 * Backs the splash screen as its model. fetchLaunchIntent runs StartupTask as an RxJava
 * Completable and only then the launch intent built by LaunchIntentFactory, so the intent is
 * emitted after startup finishes. navigateWithFallback and copyIntentData move data and extras
 * from the launching intent onto the intent that is opened. navigateTo stores shared text through
 * the repository. updateGeneralStats, called from StartupTask, restores and bumps the counters
 * held in the PayStats singleton.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import app.audio3.Logger2
import app.push.NotificationCommand
import app.songs.db.YouTubeImport
import app.stats.PayStats
import app.util.GamePrefs
import com.daldatia.base.BasePresenter2
import com.daldatia.page.splash.SplashInterface
import kotlinx.coroutines.launch
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects

class SplashModel : BasePresenter2(), SplashInterface.SplashModel {

    @JvmField
    var intentHandled = false

    @JvmField
    val lock = Any()

    fun updateGeneralStats() {
        val generalStats = PayStats.getInstance()
        Objects.requireNonNull(generalStats)
        // The stored value is '&'-separated integers. Parts 0, 2 and 3 go to count, value2 and
        // value3, so '5&1&7&9' gives count 5, value2 7 and value3 9, and the increment below then
        // makes count 6. Fewer than four parts or a non-number part throws, which StartupTask
        // catches.
        val strGene = GamePrefs.getString2("kurook_general_data_count", null)
        if (strGene != null) {
            val strD: Array<String> = strGene.split("&").toTypedArray()
            generalStats.count = strD[0].toInt()
            strD[1].toInt()
            generalStats.value2 = strD[2].toInt()
            generalStats.value3 = strD[3].toInt()
        }
        PayStats.getInstance().count++
        val currentStats = PayStats.getInstance()
        val Cuc = System.currentTimeMillis()
        Objects.requireNonNull(currentStats)
        Objects.requireNonNull(PayStats.getInstance())
        val date = Date()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dateCreate = dateFormat.format(date)
    }

    /**
     * The startup task runs first; then the launch intent from LaunchIntentFactory, which waits
     * for the startup to finish, is the single result that is returned.
     */
    override fun fetchLaunchIntent(
        activity: Activity
    ): Observable<Intent> {
        // Completable.fromAction runs StartupTask.run once per subscription. If run throws,
        // andThen never subscribes launchIntents and the stream ends in that error.
        val startup = Completable.fromAction(
            StartupTask(this, activity)
        )
        val launchIntents: Observable<Intent> = Observable.just(activity).map(
            LaunchIntentFactory(
                this, activity
            )
        )
        return startup.andThen(launchIntents)
    }

    override fun navigateWithFallback(primary: Intent, fallback: Intent) {
        // For a shared-content fallback no command is copied, but its data URI still is. Otherwise
        // a serialized command wins. Failing that, one is built from msg_type, cmd and roomId when
        // msg_type is present, and null is put when it is not.
        if (Intent.ACTION_SEND != fallback.getAction()) {
            var command: Serializable? =
                fallback.getSerializableExtra("__notification_extra_command")
            if (command == null) {
                val msgType = fallback.getStringExtra("msg_type")
                command = if (msgType != null) {
                    NotificationCommand(
                        msgType,
                        fallback.getStringExtra("cmd"),
                        fallback.getStringExtra("roomId")
                    )
                } else {
                    null
                }
            }
            primary.putExtra("__notification_extra_command", command)
        }
        primary.setData(fallback.getData())
    }

    override fun navigateTo(intent: Intent) {
        // Only ACTION_SEND is handled. A non-null EXTRA_TEXT is inserted as a YouTubeImport in a
        // coroutine launched on this presenter, so the call returns before the insert finishes.
        if (Intent.ACTION_SEND == intent.getAction()) {
            val sharedLink = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)
            val sharedLinkStr = if (sharedLink != null) sharedLink.toString() else null
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug(
                    className,
                    "getCharSequenceExtra $sharedLinkStr"
                )
            }
            if (sharedLinkStr != null) {
                launch {
                    getRepository().insertItem(YouTubeImport(sharedLinkStr, deviceId, 0L, 4))
                }
            }
        }
    }

    /**
     * Copies the launching intent's data and extras onto the intent that the splash opens.
     */
    fun copyIntentData(target: Intent, source: Intent) {
        // A null URI or bundle leaves target as it is. putExtras merges, overwriting keys already
        // on target.
        source.data?.let { target.data = it }
        source.extras?.let { target.putExtras(it) }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
