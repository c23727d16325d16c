/*
 * fetchSettings picks a data source for each SettingKey and converts it with a mapper specific to
 * that key, which is given this model. setPushSetFlag changes one flag in the locally loaded
 * notification settings, sends them through the repository and emits whether that succeeded.
 */
package app.setting

import app.audio3.SwissUtil
import app.util.AppUtils
import com.daldatia.base.BasePresenter2
import com.daldatia.page.setting.SettingInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import io.reactivex.Observable

class SettingModel : BasePresenter2(), SettingInterface.SettingModel {

  override fun fetchSettings(setting: SettingKey): Observable<List<SettingItem>> {
    return when (setting) {
      SettingKey.Recording -> {
        Observable.just(1)
          .map(RecordingSettingMapper(this, setting))
      }
      SettingKey.VIP_FLAG -> {
        repository.fetchNotificationSettings(loginId)
          .map(VipFlagSettingMapper(this, setting))
      }
      SettingKey.GIFT_GUIDE_FLAG -> {
        repository.fetchNotificationSettings(loginId)
          .map(GiftGuideSettingMapper(this, setting))
      }
      SettingKey.DeviceManagement -> {
        Observable.just(SwissUtil.isSwissEnabled())
          .map(DeviceManagementSettingMapper(this, setting))
      }
    }
  }

  override suspend fun setPushSetFlag(type: Int, isOpen: Boolean): Flow<Boolean> {
    val settings = AppUtils.loadNotificationSettings()
    return flowOf(settings)
      .flatMapConcat { info ->
        val flag = if (isOpen) 1 else defaultFlag
        // Only types 8 and 10 are handled; any other type emits false without calling the
        // repository.
        when (type) {
          8 -> info.flag8 = flag

          10 -> info.flag10 = flag

          else -> return@flatMapConcat flowOf(false)
        }
        repository.setPush(loginId, info.toString())
          .map { it.isSuccess() }
          .onEach {
            // Saving only on success leaves the stored copy unchanged when the server rejects the
            // update.
            if (it) {
              AppUtils.saveNotificationSettings(info)
            }
          }
      }
  }

  companion object {
    const val defaultFlag = 0
  }
}
