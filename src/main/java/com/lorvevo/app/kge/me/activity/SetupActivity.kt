/*
 * Runs the settings screen. onCreate inflates setup_layout and shows or hides each row from the
 * login state and from stored flags. Most rows send their taps through the single onClick
 * dispatcher, while a few rows get their own listener objects that receive this activity. Clearing
 * the cache runs in CleanCacheTask on a background thread: it deletes files in the storage root
 * and the chorus record folder, except those still named by saved recordings, and then shows a
 * toast on the main thread. Leaving the screen hands a result back to the caller only when
 * settingsChanged is set.
 */
package com.lorvevo.app.kge.me.activity

import android.content.Intent
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.account.AccountBindingManager
import app.ads.FileUtils
import app.audio3.AppConfig
import app.audio3.DeviceProperty
import app.audio3.HomepageShareRepository
import app.audio3.LoginUtil
import app.audio3.SwissUtil
import app.audio3.Toaster
import app.audio3.Utils
import app.chat2.ChatManager
import app.data.RedDotInfo
import app.dialog3.LoadingDialog
import app.dialog2.AuthDialogFragment
import app.dialog3.PromptDialog
import app.download.RecordManager
import org.apache.commons.io.FileUtils as FileCleaner
import app.live.room3.LiveRoomFacade
import app.notice.NoticeManager
import app.pay.PurchaseManager
import app.setting.SettingKey
import app.ui.handlers.BindLayoutObserver
import app.ui.handlers.BindTextObserver
import app.ui.handlers.SetupActivityCallback
import app.ui.handlers.SetupCloseClickListener
import app.ui.handlers.SetupDeviceManagementClickListener
import app.ui.handlers.SetupGiftGuideClickListener
import app.ui.handlers.SetupObserver
import app.ui.handlers.SetupSwitchListener
import app.ui.handlers.SetupVipClickListener
import app.ui3.BaseActivity
import app.util.ApiUrls
import app.util.GamePrefs
import app.util.KuroAppUtils
import app.webview.WebPageController
import app.widget.IntentLauncher
import com.daldatia.base.MvpActivity
import com.daldatia.page.setting.SettingActivity
import com.daldatia.page.setup.SetupInterface
import com.daldatia.page.setup.bindemail.BindEmailActivity
import com.daldatia.page.testEntry.TestEntryActivity
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity
import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity
import java.io.File
import java.io.IOException

/**
 * The activity is the click listener for most rows. A new row therefore needs both a
 * setOnClickListener(this) in onCreate and a branch in onClick; an id with no branch is silently
 * ignored.
 */
class SetupActivity : MvpActivity<SetupInterface.SetupPresenter>(), SetupInterface.SetupView, View.OnClickListener {
    val intentLauncher = IntentLauncher(this)
    var logoutText: TextView? = null
    /**
     * Created lazily by CleanCacheTask.onPreExecute and kept for later runs of the task, so
     * repeated cache clears reuse one instance.
     */
    var loadingDialog: LoadingDialog? = null
    @JvmField
    var settingsChanged = false
    @JvmField
    var logoutDialog: PromptDialog? = null

    /**
     * Writes the gift guide row's state label from the stored notification settings. When the
     * caller passes null, the row is looked up by id, and nothing happens if the layout lacks it.
     */
    fun refreshGiftGuideState(giftGuideView: View?) {
        val view = giftGuideView ?: findViewById(R.id.gift_guide_setting)
        if (view != null) {
            val state = KuroAppUtils.loadNotificationSettings()
            val stateText = view.findViewById<TextView>(R.id.state)
            // flag10 == 1 shows turn_on; 0 or any other value shows hide.
            stateText?.setText(if (state.flag10 == 1) R.string.turn_on else R.string.hide)
        }
    }

    /**
     * featureLiveData is observed with this activity as lifecycle owner, so updates reach
     * SetupObserver only while the screen is started and stop after it is destroyed. The
     * ConnectState and DevSn device properties get observers registered through SwissUtil.
     */
    override fun onPresenterReady(presenter: SetupInterface.SetupPresenter) {
        LoginUtil.featureLiveData.observe(this, SetupObserver(this))
        SwissUtil.observeProperty(DeviceProperty.ConnectState, this, BindLayoutObserver(this))
        SwissUtil.observeProperty(DeviceProperty.DevSn, this, BindTextObserver(this))
    }

    override fun onBackPressed() {
        // While a purchase is marked paid, back presses are swallowed and the screen stays open.
        if (PurchaseManager.getInstance().paid) {
            return
        }
        if (settingsChanged) {
            val result = Intent()
            result.putExtra("update_activity_ui", settingsChanged)
            GamePrefs.putBoolean2(KuroAppUtils.onBackPressedKey, settingsChanged)
            // -1 is Activity.RESULT_OK.
            setResult(-1, result)
        }
        // Without changes, finish runs with no setResult call, so the caller gets the default
        // canceled result.
        finish()
    }

    override fun onClick(view: View) {
        val id = view.getId()
        val isLoggedIn = AccountBindingManager.getInstance().isLoggedIn()
        // Blacklist and notification settings require a logged-in user
        if (id == R.id.blacklist_Layout || id == R.id.notify_layout) {
            if (!isLoggedIn) {
                LoginUtil.invokeAfterLogin(this, null, null, null, 0)
                return
            }
        }
        // Only ids handled here react to taps. For the blacklist and notify rows, execution
        // reaches this point only when the user is logged in.
        when (view.getId()) {
            R.id.meihua_kalaba_layout -> {
                startActivity(Intent(this, MeihuaSongListActivity::class.java))
            }
            R.id.copyright_notice_layout -> {
                // Title and button text may be null. Only the content decides whether the dialog
                // appears, using the same non-blank test onCreate uses to show the row.
                val authText = GamePrefs.getString2("AUTH_ALERT_CONTENT", null as String?)
                val authTitle = GamePrefs.getString2("AUTH_ALERT_TITLE", null as String?)
                val authBtnText = GamePrefs.getString2("AUTH_ALERT_BUTTON", null as String?)
                if (authText != null && authText.trim().isNotEmpty()) {
                    val dialog = AuthDialogFragment().apply {
                        this.authText = authText
                        this.authTitle = authTitle
                        this.authButtonText = authBtnText
                    }
                    dialog.showInManager(getSupportFragmentManager())
                }
            }
            R.id.user_protocol_privacy_layout -> {
                // Falls back to the built-in agreement address when no protocol URL has been
                // stored.
                val protocolUrl = GamePrefs.getString2("CONFIG_PROTOCOL_JSON_005", "http://web.media-host.example/app/agreement_policy/index.html")
                WebViewOfBrowseActivity.start(this, protocolUrl, 20)
            }
            R.id.blacklist_Layout -> {
                startActivity(Intent(this, UserSpaceBlackListActivity::class.java))
            }
            R.id.facebook_page_Layout -> {
                val url = ApiUrls.facebookPageUrl
                WebPageController(this).handleOrders(url, null)
            }
            R.id.kuro_account_binding_layout -> {}
            R.id.exit_login_layout -> {
                // Logged-in users get a confirmation dialog whose confirm action goes to
                // SetupActivityCallback. Logged-out users are sent into the login flow from the
                // same row, which is why its label switches between logout and login.
                if (isLoggedIn) {
                    val exitCallback = SetupActivityCallback(this)
                    if (logoutDialog == null) {
                        logoutDialog = PromptDialog(this, exitCallback, 1).apply {
                            setConfirmText(KuroAppUtils.getStringById(R.string.dia_ok_str))
                            setTipText(KuroAppUtils.getStringById(R.string.confirm_logout_str))
                            setConfirmTextColor(KuroAppUtils.getColorRes(R.color.dialog_button_text_gray))
                            show()
                        }
                    } else {
                        logoutDialog?.show()
                    }
                } else {
                    LoginUtil.invokeAfterLogin(this, null, null, null, 0)
                }
            }
            R.id.clean_cache_layout -> {
                // Every tap starts a new task with no parameters. An AsyncTask instance can run
                // only once.
                CleanCacheTask().execute(*arrayOfNulls<Any>(0))
            }
            R.id.chat_background_layout -> {
                val intent = Intent(this, SetupChatBackgroundActivity::class.java).apply {
                    putExtra("background_type", 1)
                    putExtra("request_activity", 2)
                }
                startActivity(intent)
            }
            R.id.notify_layout -> {
                startActivity(Intent(this, NotifyMessageSetupActivity::class.java))
            }
            R.id.sleepReviewIn -> {
                startActivity(Intent(this, SleepReviewActivity::class.java))
            }
            R.id.setup_feedback_layout -> {
                val intent2 = Intent(this, WebViewOfBrowseActivity::class.java).apply {
                    putExtra("key_url", ApiUrls.feedbackUrl)
                    putExtra("key_ui_type", 0)
                }
                startActivity(intent2)
            }
            R.id.test_entry_layout -> {
                startActivity(Intent(this, TestEntryActivity::class.java))
            }
            R.id.community_norms_layout -> {
                val communityUrl = GamePrefs.getString2("CONFIG_PROTOCOL_JSON_001", null as String?)
                // The row is hidden in onCreate when this value is empty; the check is repeated
                // here in case the stored value has since been cleared.
                if (Utils.hasText(communityUrl)) {
                    WebViewOfBrowseActivity.start(this, communityUrl, 0)
                }
            }
            R.id.record_setting -> {
                val settingKey = SettingKey.Recording
                val intent3 = Intent(this, SettingActivity::class.java).apply {
                    putExtra("setting", settingKey)
                }
                startActivity(intent3)
            }
            R.id.account_deletion -> {
                val deleteUrl = AppConfig.getAccountDeletionUrl()
                // The deletion page opens only for a non-empty URL, matching the condition
                // applyFeatureSwitches uses to show the row.
                if (deleteUrl.isNotEmpty()) {
                    WebViewOfBrowseActivity.start(this, deleteUrl, 0)
                }
            }
            R.id.setting_bind_email -> {
                startActivity(Intent(this, BindEmailActivity::class.java))
            }
        }
    }

    /**
     * Sets up the title bar and then each row. Views fetched with !! must exist in setup_layout,
     * or onCreate throws. Rows fetched with ?. may be absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setup_layout)
        val titleView = findViewById<TextView>(R.id.titleTV)!!
        titleView.setText(R.string.system_setup)
        val closeView = findViewById<View>(R.id.topLeftLayout)!!
        // 0 is View.VISIBLE.
        closeView.setVisibility(0)
        closeView.setOnClickListener(SetupCloseClickListener(this))

        findViewById<View>(R.id.meihua_kalaba_layout)?.setOnClickListener(this)
        val authContent = findViewById<View>(R.id.copyright_notice_layout)
        if (authContent != null) {
            val text = GamePrefs.getString2("AUTH_ALERT_CONTENT", null as String?)
            if (text != null && text.trim().isNotEmpty()) {
                authContent.setOnClickListener(this)
            } else {
                authContent.setVisibility(8)
            }
        }

        viewDelegate.setOnClickListener(R.id.user_protocol_privacy_layout, this)
        findViewById<View>(R.id.blacklist_Layout)?.setOnClickListener(this)
        findViewById<View>(R.id.kuro_account_binding_layout)?.setOnClickListener(this)
        findViewById<View>(R.id.facebook_page_Layout)?.setOnClickListener(this)

        val aboutLayout = findViewById<View>(R.id.about_layout)
        if (aboutLayout != null) {
            aboutLayout.setOnClickListener(this)
            // Whenever the about row exists, its new-version tag is always hidden.
            findViewById<View>(R.id.check_new_version_tag)!!.setVisibility(View.GONE)
        }

        findViewById<View>(R.id.clean_cache_layout)?.setOnClickListener(this)
        // Runs before onResume, so logoutText is already cached when onResume reads it.
        refreshLogoutButton()
        findViewById<View>(R.id.chat_background_layout)?.setOnClickListener(this)
        findViewById<View>(R.id.notify_layout)!!.setOnClickListener(this)
        findViewById<View>(R.id.playerSetLayout)!!.setOnClickListener(this)
        findViewById<View>(R.id.sleepReviewIn)!!.setOnClickListener(this)

        // Hides the bind email group for logged-out users before its row gets a listener.
        refreshBindEmailGroup()
        findViewById<View>(R.id.setting_bind_email)?.setOnClickListener(this)
        findViewById<View>(R.id.setup_feedback_layout)?.setOnClickListener(this)

        val version = findViewById<TextView>(R.id.version_tv)
        version?.setText(KuroAppUtils.getStringById(R.string.version_str) + "")

        val testLayout = findViewById<View>(R.id.test_entry_layout)
        // The test entry is shown and clickable only when KURO_SWITCH_LIST is exactly 1. The
        // default -1 keeps it in its layout state.
        if (testLayout != null && 1 == GamePrefs.getInt2("KURO_SWITCH_LIST", -1)) {
            testLayout.setVisibility(0)
            testLayout.setOnClickListener(this)
        }

        val communityLayout = findViewById<View>(R.id.community_norms_layout)
        if (communityLayout != null) {
            if (Utils.isEmptyString(GamePrefs.getString2("CONFIG_PROTOCOL_JSON_001", null as String?))) {
                communityLayout.setVisibility(android.view.View.GONE)
            } else {
                communityLayout.setOnClickListener(this)
            }
        }

        val envelopeLayout = findViewById<View>(R.id.new_year_red_envelope_layout)
        // The envelope switch appears only when KURO_SHOW_ENVELOPE_SWITCH is 1. Its checked state
        // is loaded before the listener is attached, so the initial setChecked does not reach
        // SetupSwitchListener.
        if (envelopeLayout != null && 1 == GamePrefs.getInt2("KURO_SHOW_ENVELOPE_SWITCH", -1)) {
            envelopeLayout.setVisibility(View.VISIBLE)
            val envelopeSwitch = envelopeLayout.findViewById<Switch>(R.id.new_year_red_envelope_switch)
            if (envelopeSwitch != null) {
                envelopeSwitch.setChecked(AppConfig.isNewYearEnvelopeOn())
                envelopeSwitch.setOnCheckedChangeListener(SetupSwitchListener(this))
            }
        }

        viewDelegate.setOnClickListener(R.id.record_setting, this)

        // The VIP, gift guide and account deletion rows depend on login state and are handled
        // together here.
        applyFeatureSwitches()

        // When isAndroid12OrLater is true, the device management row gets its own click listener.
        // Otherwise the row is hidden.
        if (SwissUtil.isAndroid12OrLater()) {
            setProgressVisible(R.id.device_management_setting, true)
            val deviceListener = SetupDeviceManagementClickListener(this)
            viewDelegate.setOnClickListener(R.id.device_management_setting, deviceListener)
        } else {
            val deviceView = findViewById<View>(R.id.device_management_setting)!!
            // A row still in ViewStub form has not been inflated and already takes no space, so
            // only an inflated view is hidden and has its listener cleared.
            if (deviceView !is ViewStub) {
                deviceView.setVisibility(8)
                deviceView.setOnClickListener(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, passing the root layout to KuroAppUtils for release.
        KuroAppUtils.releaseViewAndGc(findViewById(R.id.rootLayout))
    }

    /**
     * Login state can change while another screen is on top, for example the login flow started
     * from this screen. The logout label is therefore re-read on every resume.
     */
    override fun onResume() {
        super.onResume()
        val isLoggedIn = AccountBindingManager.getInstance().isLoggedIn()
        if (logoutText != null) {
            if (isLoggedIn) {
                logoutText?.setText(R.string.logout_str)
            } else {
                logoutText?.setText(R.string.login_str)
            }
        }
    }

    fun refreshBindEmailGroup() {
        // Visible only for logged-in users; stays untouched if the layout has no such group.
        val group = findViewById<View>(R.id.group_bind_email)
        if (group != null) {
            group.setVisibility(if (AccountBindingManager.getInstance().isLoggedIn()) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Caches exit_login_tv in logoutText on the first call. exit_login_tv must exist, because the
     * !! below throws otherwise. The row's listener is attached on every call.
     */
    fun refreshLogoutButton() {
        val logoutLayout = findViewById<RelativeLayout>(R.id.exit_login_layout)
        if (logoutText == null) {
            logoutText = findViewById(R.id.exit_login_tv)
        }
        if (AccountBindingManager.getInstance().isLoggedIn()) {
            logoutText!!.setText(R.string.logout_str)
        } else {
            logoutText!!.setText(R.string.login_str)
        }
        logoutLayout?.setOnClickListener(this)
    }

    /**
     * Reads the default shared preferences of the application instance, not of this activity.
     */
    fun applyFeatureSwitches() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(HeroApplication.getInstance())

        val showVipFlags = prefs.getBoolean("preference_key_protocol_json_004", false)
        // The VIP row is touched only when preference_key_protocol_json_004 is true. If so: logged
        // in with a valid talent account shows it; logged in without one leaves it as laid out;
        // logged out hides it.
        if (showVipFlags) {
            if (AccountBindingManager.getInstance().isLoggedIn()) {
                val talentAccount = AccountBindingManager.getInstance().getTalentAccount(AppConfig.getUserId())
                if (talentAccount != null && talentAccount.isValid()) {
                    setProgressVisible(R.id.vip_flag_setting, true)
                    val vipListener = SetupVipClickListener(this)
                    viewDelegate.setOnClickListener(R.id.vip_flag_setting, vipListener)
                }
            } else {
                val vipFlag = findViewById<View>(R.id.vip_flag_setting)!!
                if (vipFlag !is ViewStub) {
                    vipFlag.setVisibility(8)
                    vipFlag.setOnClickListener(null)
                }
            }
        }

        // The gift guide row is shown and its label refreshed for logged-in users, and hidden for
        // others.
        if (AccountBindingManager.getInstance().isLoggedIn()) {
            setProgressVisible(R.id.gift_guide_setting, true)
            refreshGiftGuideState(findViewById(R.id.gift_guide_setting))
            val giftListener = SetupGiftGuideClickListener(this)
            viewDelegate.setOnClickListener(R.id.gift_guide_setting, giftListener)
        } else {
            val giftGuide = findViewById<View>(R.id.gift_guide_setting)!!
            if (giftGuide !is ViewStub) {
                giftGuide.setVisibility(8)
                giftGuide.setOnClickListener(null)
            }
        }

        if (AccountBindingManager.getInstance().isLoggedIn()) {
            // A logged-in user with an empty deletion URL gets no listener, and the row keeps its
            // layout state.
            if (AppConfig.getAccountDeletionUrl().isNotEmpty()) {
                setProgressVisible(R.id.account_deletion, true)
                viewDelegate.setOnClickListener(R.id.account_deletion, this)
            }
        } else {
            val deletion = findViewById<View>(R.id.account_deletion)!!
            if (deletion !is ViewStub) {
                deletion.setVisibility(8)
                deletion.setOnClickListener(null)
            }
        }
    }

    /**
     * Clears caches off the main thread. doInBackground does the file work, and onPostExecute
     * reports back on the main thread through a Message whose what code picks the reaction.
     */
    inner class CleanCacheTask : AsyncTask<Any?, Void, Any?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // Reuses the activity's dialog across runs, creating it only on the first.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this@SetupActivity)
            }
        }

        /**
         * Runs the deletions in order: pruning of the listed directories, deletion of entries
         * under the storage root and the chorus record folder that no saved recording names, then
         * emptying of the app's external and internal cache directories.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            val dirsToCheck = arrayOf(
                    KuroAppUtils.albumDir,
                    "",
                    "",
                    "",
                    "",
                    KuroAppUtils.adDir,
                    KuroAppUtils.kroomAdDir,
                    "",
                    "",
                    KuroAppUtils.chatBackgroundDir
            )
            // Each listed directory is pruned by FileUtils.deleteExpiredInDir, independently of
            // the record check below.
            for (dir in dirsToCheck) {
                FileUtils.deleteExpiredInDir(dir, 0.5f)
            }

            // Paths are joined by plain string concatenation, and child names below are appended
            // the same way.
            val externalStoragePath = "" + FileUtils.getStorageRoot()
            val chorusRecordPath = "" + FileUtils.getStorageRoot() + KuroAppUtils.chorusRecordDir + ""
            val externalRootDir = File(externalStoragePath)
            val chorusRecordDir = File(chorusRecordPath)

            // A missing directory, or a list() failure that returns null, contributes no paths.
            val externalFiles = if (externalRootDir.exists()) externalRootDir.list() else null
            val chorusRecordFiles = if (chorusRecordDir.exists()) chorusRecordDir.list() else null

            var filesToClean: ArrayList<String>? = null

            // If both listings are empty, filesToClean stays null and the whole record check and
            // deletion step is skipped.
            if (externalFiles != null && externalFiles.size > 0) {
                filesToClean = ArrayList()
                for (index2 in externalFiles.indices) {
                    filesToClean.add(externalStoragePath + externalFiles[index2])
                }
            }

            if (chorusRecordFiles != null && chorusRecordFiles.size > 0) {
                if (filesToClean == null) {
                    filesToClean = ArrayList()
                }
                for (index2 in chorusRecordFiles.indices) {
                    filesToClean.add(chorusRecordPath + chorusRecordFiles[index2])
                }
            }

            if (filesToClean != null && filesToClean.size > 0) {
                val recordManager = RecordManager.getInstance()
                val records = recordManager.database
                val lockObj = records.lock

                val dbRecords = ArrayList<String>()

                // Collect the file paths still referenced by saved records
                synchronized(lockObj) {
                    // Runs under records.lock, so this query never runs at the same time as other
                    // code that synchronizes on the same object.
                    var cursor: Cursor? = null
                    try {
                        val sqliteDb = records.dbHelper.readableDatabase
                        cursor = sqliteDb.rawQuery("select * from TABLE_RECORD", null)
                        if (cursor != null && cursor.count >= 1) {
                            cursor.moveToFirst()
                            while (!cursor.isAfterLast) {
                                // Only column index 5 of each row is kept. It is later matched as
                                // a substring of the candidate paths.
                                dbRecords.add(cursor.getString(5))
                                cursor.moveToNext()
                            }
                            records.dbHelper.close()
                        }
                    } catch (e: Exception) {
                        // Without the record list no file can be told apart, so none is deleted
                        filesToClean.clear()
                    } finally {
                        cursor?.close()
                    }
                }

                // Referenced files are kept
                if (dbRecords.size > 0) {
                    // Each record string removes every candidate containing it. A record of
                    // "a.m4a" keeps both root+"a.m4a" and chorusPath+"a.m4a".
                    for (index2 in dbRecords.indices) {
                        var index3 = filesToClean.size - 1
                        // Iterates backwards so removeAt shifts only entries that were already
                        // checked.
                        while (index3 >= 0) {
                            if (filesToClean[index3] != null && dbRecords[index2] != null && filesToClean[index3]!!.contains(dbRecords[index2]!!)) {
                                filesToClean.removeAt(index3)
                            }
                            index3--
                        }
                    }
                }

                if (filesToClean.size > 0) {
                    for (index2 in filesToClean.indices) {
                        val filePath = filesToClean[index2]
                        // Paths containing copy_wav or magic_wav are never deleted here, even when
                        // no record names them.
                        if (filePath != null && !filePath.contains("copy_wav") && !filePath.contains("magic_wav")) {
                            FileUtils.deleteFile(filePath)
                        }
                    }
                }
            }

            // The external cache is emptied when storage is mounted or is not removable. An
            // IOException is logged and the rest of the cleanup still runs.
            if ("mounted" == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                val externalCacheDir = HeroApplication.getInstance().externalCacheDir
                if (externalCacheDir != null) {
                    try {
                        FileCleaner.cleanDirectory(externalCacheDir)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            // The internal cache directory is emptied the same way, and failures are logged, not
            // rethrown.
            val cacheDir = HeroApplication.getInstance().cacheDir
            try {
                FileCleaner.cleanDirectory(cacheDir)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // Clears the stored song gift id as part of the cache reset.
            GamePrefs.putString2("SEND_SONG_GIFT_ID", "")
            val message = Message.obtain()
            // what 0 makes onPostExecute show the cache-cleared toast.
            message.what = 0
            return message
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)
            val activity: BaseActivity = this@SetupActivity
            // The task can finish after the activity is gone, so no toast or follow-up runs on a
            // destroyed activity.
            val destroyed = activity.destroyed
            if (!destroyed && result != null && !destroyed) {
                when ((result as Message).what) {
                    0 -> {
                        Toaster.showToast(activity, R.string.catch_is_clear_ok)
                    }
                    1 -> {
                        LiveRoomFacade.syncRoomInterface()
                        val successStr = KuroAppUtils.getStringById(R.string.logout_succ_str)
                        Toaster.showSuccess(HeroApplication.getInstance(), successStr)
                        ChatManager.getInstance().flushPending()
                        NoticeManager.getInstance().updateTotalBadge()
                        HomepageShareRepository.setValue(RedDotInfo())
                        LoginUtil.postLoginFeature(-1)
                    }
                }
            }
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
