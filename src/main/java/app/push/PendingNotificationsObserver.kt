/*
 * While the owner is at least STARTED, watches PushManager's pending notifications and requests
 * notification permission whenever the list becomes non-empty, passing the result to PushManager.
 */
package app.push

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.dialog2.PermissionRequester2
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * 待处理通知监听器
 */
class PendingNotificationsObserver (private val lifecycleOwner: LifecycleOwner) {

    /**
     * 监听待处理通知变化，并在有通知时请求通知权限
     */
    suspend fun observe() {
        // Collection stops on STOP and restarts on START, resetting distinctUntilChanged, so a
        // still non-empty list asks again.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            try {
                // Mapping to a boolean means growth from one to two items does not ask twice.
                PushManager.pendingNotifications
                    .map { it.isNotEmpty() }
                    .distinctUntilChanged()
                    .filter { it }  // 只处理非空的情况
                    .collect { PermissionRequester2.PermissionHelper.requestNotificationPermission(lifecycleOwner) { granted ->
                        PushManager.INSTANCE.onNotificationPermissionResult(granted) } }
            } catch (e: Exception) {
                // 监听过程中的异常被忽略
            }
        }
    }

}
