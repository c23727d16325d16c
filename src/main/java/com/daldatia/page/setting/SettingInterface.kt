package com.daldatia.page.setting

import androidx.lifecycle.LiveData
import app.setting.SettingItem
import app.setting.SettingKey
import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * The settings screen's contract: the model builds a setting's rows and sends a push-flag change,
 * the view model publishes the rows and hands a switch change on to the model.
 */
@MvpBinding(model = app.setting.SettingModel::class, presenter = SettingViewModel::class)
interface SettingInterface : MvpInterface {

    interface SettingModel : MvpInterface.MvpPresenter {
        fun fetchSettings(setting: SettingKey): Observable<List<SettingItem>>

        suspend fun setPushSetFlag(type: Int, isOpen: Boolean): Flow<Boolean>
    }

    interface SettingPresenter : MvpInterface.MvpAttacher<SettingModel, MvpInterface.MvpView?> {
        fun observeSettings(): LiveData<List<SettingItem>>

        suspend fun updateSetting(type: Int, isOpen: Boolean): Flow<Boolean>

        fun loadSettings(setting: SettingKey)
    }

    interface SettingView : MvpInterface.MvpView
}
