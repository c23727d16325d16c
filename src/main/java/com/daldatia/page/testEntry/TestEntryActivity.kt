/*
 * Shows a developer test page: a vertical list of entries whose clicks and switch toggles this
 * activity handles itself, plus an optional preference screen. onCreate sets up the top bar,
 * attaches the lazily built EntryAdapter with this activity as its listener, and asks presenter4
 * to refresh. Updates to entriesLiveData go to a DispatchingObserver bound to this activity, which
 * is registered in onPresenterReady. Each switch toggle is written to a GamePrefs key, a shared
 * EntryPresenter field or the live-room instance, depending on the entry's id.
 */
package com.daldatia.page.testEntry

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AppConfig
import app.guide.DispatchingObserver
import app.testentry.EntryAdapter
import app.testentry.EntryId
import app.testentry.EntryItem
import app.live.room3.OkeLiveImpl
import app.testentry.EntryPresenter
import app.util.GamePrefs
import com.daldatia.base.MvpActivity
import com.daldatia.base.MvpInterface
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity

class TestEntryActivity : MvpActivity<TestEntryInterface.TestEntryViewModelApi>(), TestEntryInterface.TestEntryView,
    EntryAdapter.EntryListener {

    /**
     * Built on first access of adapter, which first happens during the list setup in onCreate,
     * with this activity as its constructor argument.
     */
    private val adapterLazy: Lazy<EntryAdapter> = lazy { EntryAdapter(this) }
    val adapter: EntryAdapter by adapterLazy

    /**
     * Only ACTIVITY entries react to a click: they open WebViewOfBrowseActivity with the entry's
     * value, read as a String, under the key_url extra. Every other id does nothing.
     */
    override fun onItemClick(itemView: View, dat: EntryItem, pos: Int) {
        val d = dat

        when (d.entryId) {
            EntryId.ACTIVITY -> {
                val intent = Intent(this, WebViewOfBrowseActivity::class.java)
                intent.putExtra("key_url", d.value as String)
                startActivity(intent)
            }

            else -> {}
        }
    }

    override fun onPresenterReady(viewModel: TestEntryInterface.TestEntryViewModelApi) {
        val vm = viewModel as TestEntryInterface.TestEntryViewModelApi

        // The observer is tied to this activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        vm.entriesLiveData.observe(this, DispatchingObserver(this, 5))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_test_entry)

        val topBar = getTopBar()
        topBar.setCenterTitle(R.string.system_setup)
        topBar.setLeftIconVisible(true)
        topBar.setListener(object : MTopBar.RightClickAdapter() {

            override fun onLeftClick(left: View) {
                finish()
            }
        })

        (findChildView(R.id.rv) as RecyclerView?)?.run {
            // If R.id.rv is not found, the safe call skips the whole list setup. The listener is
            // set before the adapter is attached, so clicks and switch changes route back to this
            // activity.
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            val entryAdapter = this@TestEntryActivity.adapter
            entryAdapter.listener = this@TestEntryActivity
            adapter = entryAdapter
        }

        presenter4.refresh()

        // The preference list is only added when the switch is on and the activity is not being restored
        if (1 == GamePrefs.getInt2("KURO_SWITCH_LIST", -1) && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        }
    }

    /**
     * Each id sends the toggle to its own store. VIP and any id without a branch are ignored.
     */
    override fun onSwitchChanged(isChecked: Boolean, dat: EntryItem) {
        when (dat.entryId) {
            // Sets a static field on EntryPresenter instead of writing to GamePrefs.
            EntryId.PERSONAL_ROOM -> EntryPresenter.defaultOn = isChecked

            EntryId.SHOW_VEHICLE -> {
                AppConfig.run {
                    // Stored as 1 when on and -1 when off.
                    GamePrefs.putInt2("KURO_SWITCH_SHOW_VEHICLE", if (isChecked) 1 else -1)
                }
            }

            EntryId.VIP -> {
                // The VIP switch comes from the server's config only: the test page shows it and
                // does not change it, so no switch here can pass a VIP check.
            }
            EntryId.ROOM_USER_RECORD -> {
                AppConfig.run {
                    GamePrefs.putInt2("CONFIG_TEST_001", if (isChecked) 1 else -1)
                }
            }
            // testMode changes only when a live instance already exists, but the state is always
            // stored, as 1 or 0 rather than 1 or -1.
            EntryId.ROOM_USER_BAN_POST_MIC -> {
                OkeLiveImpl.sInstance?.run {
                    testMode = isChecked
                }

                AppConfig.run {
                    GamePrefs.putInt2("CONFIG_TEST_002", if (isChecked) 1 else 0)
                }
            }

            else -> {}
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        /**
         * listView exists only after the view has been created, so overscroll is turned off here
         * and not in onCreatePreferences.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            listView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.developer_preferences, rootKey)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
