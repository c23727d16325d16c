/*
 * Shows one settings screen, chosen by a SettingKey passed in the intent, and lists its rows in a
 * RecyclerView. The presenter loads rows for that key and publishes them through LiveData, and the
 * activity forwards them to the adapter. When a row's switch flips, the adapter calls back here.
 * The handler then persists the new state in a different way for each key, rewrites the row's
 * description and redraws only that row with a payload.
 */
package com.daldatia.page.setting

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import com.daldatia.base.BaseActivity
import com.daldatia.base.MvpActivity
import com.daldatia.widget.MTopBar
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import app.audio3.HeroCommonManager
import app.audio3.SwissUtil
import app.audio3.launchInLifecycleOwnerScope
import app.ui.DialogHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.GamePrefs
import app.live.room3.LiveRoomFacade
import app.setting.SettingItem
import app.setting.SettingKey
import app.setting.SettingListAdapter

/**
 *@Description: 设置Activity
 */
class SettingActivity : MvpActivity<SettingInterface.SettingPresenter>(), SettingInterface.SettingView,
    SettingListAdapter.OnSettingToggleListener {

    override fun onItemClick(
        itemView: View,
        item: SettingItem,
        position: Int
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // A missing extra, or one that is not a SettingKey, leaves setting null, so the title is
        // null and no rows are requested.
        val setting = intent?.getSerializableExtra("setting") as? SettingKey

        val title = setting?.let { getString(it.titleRes) }
        topBar.setCenterTitle(title)
        topBar.setRightIconVisible(true)
        topBar.setListener(object : MTopBar.TopBarClickAdapter() {
            override fun onLeftClick(left: View) {
                finish()
            }

            override fun onRightClick(right: View) {
            }
        })

        // The !! makes a layout without recycler_view fail here at startup rather than later.
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        // This first access builds the lazy adapter, and the listener must be set before toggles
        // can reach onSettingToggled.
        adapter.listener = this
        recyclerView.adapter = adapter

        // Rows arrive through onPresenterReady, and the adapter fills them in when the presenter
        // publishes the list.
        setting?.let { presenter.loadSettings(it) }
    }

    /**
     * Built lazily on its first use, which is the listener assignment in onCreate, and reused for
     * every later row update.
     */
    val adapter: SettingListAdapter by lazy { SettingListAdapter(this) }

    override fun onPresenterReady(viewModel: SettingInterface.SettingPresenter) {
        // The observer is bound to this activity's lifecycle, and each published list replaces the
        // adapter's rows as a whole.
        viewModel.observeSettings().observe(this) {
            adapter.setItems(it)
        }
    }

    override fun onSettingToggled(
        position: Int,
        checked: Boolean,
        item: SettingItem
    ) {
        val setting = item.setting
        when (setting) {
            SettingKey.Recording -> {
                // The preference write and the crash-reporting context update run on the IO
                // dispatcher, and the row refresh runs only after that block returns, so the
                // redraw shows the new description.
                launchInLifecycleOwnerScope {
                    withContext(Dispatchers.IO) {
                        // Stores the toggle as 1 when checked and 0 when unchecked.
                        GamePrefs.putInt2(
                            "CONFIG_MAIN_002",
                            if (checked) 1 else 0
                        )
                        HeroCommonManager.INSTANCE.updateCrashlyticsContext(null, true, false, false)
                        item.description =
                            getString(if (checked) setting.textOn else setting.textOff)
                    }
                    adapter.notifyItemChanged(position, "payload_setting_change")
                }
            }

            SettingKey.DeviceManagement -> {
                if (checked) {
                    // Checking requests Bluetooth permissions with request code 2, and the
                    // callback initializes the SDK only when SwissUtil reports it enabled, then
                    // shows the on text.
                    val ss = SwissUtil.getBluetoothPermissions()
                    BaseActivity.requestPermissions(this, {
                        if (SwissUtil.isSwissEnabled()) {
                            SwissUtil.initSdk()
                        }
                        item.description = getString(setting.textOn)
                        adapter.notifyItemChanged(position, "payload_setting_change")
                        Unit
                    }, null, ss, 2, null)
                } else {
                    item.description = getString(setting.textOff);
                }
                // The preference is written with the new checked value and the row is redrawn
                // right away, without waiting for the permission callback above.
                PreferenceManager.getDefaultSharedPreferences(HeroApplication.getInstance())
                    .edit { putBoolean("preference_key_swiss_device_enable", checked) }
                adapter.notifyItemChanged(position, "payload_setting_change")
            }

            SettingKey.VIP_FLAG, SettingKey.GIFT_GUIDE_FLAG -> {
                launchInLifecycleOwnerScope {
                    // Maps the key to the numeric type sent to the presenter: VIP_FLAG sends 8 and
                    // GIFT_GUIDE_FLAG sends 10, while any other key ends the coroutine.
                    val settingType = when(setting){
                        SettingKey.VIP_FLAG -> 8
                        SettingKey.GIFT_GUIDE_FLAG -> 10
                        else->return@launchInLifecycleOwnerScope
                    }
                    // Runs once per emitted Boolean, and because the view model turns an upstream
                    // error into false, a failure arrives here as success being false rather than
                    // as an exception.
                    presenter.updateSetting(settingType,checked).collect { success ->
                        item.description =
                            getString(if (checked) setting.textOn else setting.textOff)
                        // The description follows checked even when the update fails, and on
                        // failure the error dialog's callback closes this screen.
                        if (success) {
                            // The confirmation dialog appears only for VIP_FLAG and only when
                            // LiveRoomFacade reports it is initialized, and confirming it syncs
                            // the room interface.
                            if (item.setting == SettingKey.VIP_FLAG && LiveRoomFacade.INSTANCE.isInitialized()) {
                                val builder = DialogHelper.DialogBuilder(this@SettingActivity)
                                builder.setMessage(R.string.vip_flag_message)
                                builder.setPositiveText(R.string.dia_ok_str)
                                builder.setNegativeText(R.string.dia_cancel_str)
                                builder.cancelable = true
                                builder.positiveCallback = {
                                    LiveRoomFacade.syncRoomInterface()
                                }
                                builder.build().show()
                            }
                        } else {
                            DialogHelper.INSTANCE.showResWithCallback(
                                this@SettingActivity,
                                R.string.notify_msg_set_fail,
                                null
                            ) {
                                finish()
                            }
                        }
                        adapter.notifyItemChanged(position, "payload_setting_change")
                    }
                }
            }

            else -> {}
        }
    }

}
