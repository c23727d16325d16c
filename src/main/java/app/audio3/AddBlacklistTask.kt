/*
 * Adds a user to the blacklist: verification runs on the IO dispatcher, and on success the
 * relation flag is set and, given a non-null context, a BalanceWatcher event is sent and a success
 * message shown in the view; failure shows a toast instead.
 */
package app.audio3

import android.content.Context
import app.account.AccountBindingManager
import app.album.SongService
import balance.BalanceWatcher
import app.chat2.ChatManager
import com.daldatia.base.MvpInterface
import com.daldatia.base.RxMessage
import com.lorvevo.app.kge.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addBlacklistTask(userId: String, context: Context?, view: MvpInterface.MvpView?, callback: () -> Unit) {
    try {
        val result=withContext(Dispatchers.IO){
            SongService.getInstance().verify(AccountBindingManager.getInstance().loginId,userId)
        }
        if(result){
            ChatManager.getInstance().setRelationFlag5(AccountBindingManager.getInstance().loginId,userId,true)
        }
        context?.let {
            if (result) BalanceWatcher.send(context, 101, 0, userId, null)
            view?.let {
                if (result)
                    view.showSongList(RxMessage(RxMessage.RxMessageLevel.InfoLevel.INSTANCE, context.getString(R.string.add_blacklist_succ)))
                else{
                    view.showToast(context.getString(R.string.add_blacklist_fail))
                }
            }
        }
    } finally {
        // The callback runs on every exit, including when verify throws or the coroutine is
        // cancelled, though the exception still propagates to the caller.
        callback.invoke()
    }

}
