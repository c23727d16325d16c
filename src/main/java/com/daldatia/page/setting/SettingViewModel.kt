/*
 * Backs the settings screen by fetching the rows for a SettingKey from the model into LiveData and
 * by passing toggle updates to the model as a Flow of success flags.
 */
package com.daldatia.page.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.daldatia.base.MvpPresenterImpl.GenericObserver
import com.daldatia.base.MvvmViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import app.setting.SettingItem
import app.setting.SettingKey

class SettingViewModel : MvvmViewModel<SettingInterface.SettingModel>(), SettingInterface.SettingPresenter {

    /**
     * Exposed read-only as LiveData, and loadSettings casts it back to MutableLiveData to publish.
     */
    private val settingsLiveData: LiveData<List<SettingItem>> by lazy {  MutableLiveData<List<SettingItem>>()   }

    override fun observeSettings(): LiveData<List<SettingItem>> = settingsLiveData

    override suspend fun updateSetting(type: Int, isOpen: Boolean): Flow<Boolean> {
       // An upstream error is replaced by a single false emission, so collectors see the failure
       // as a value.
       return model.setPushSetFlag(type,isOpen).catch { emit(false) }
    }

    override fun loadSettings(setting: SettingKey) {
        subscribe(model.fetchSettings(setting), object : GenericObserver<List<SettingItem>>() {
            // Each delivered list replaces the previous one, and setting value is a main-thread
            // call on LiveData.
            override fun onValue(t: List<SettingItem>) {
                (settingsLiveData as MutableLiveData<List<SettingItem>>).value = t
            }
        })
    }
}
