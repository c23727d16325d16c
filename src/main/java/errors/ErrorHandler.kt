package errors

import android.content.Context
import app.audio3.Toaster
import app.live.room2.ErrorAwareViewModel
import app.live.room3.LiveRoomFacade
import com.daldatia.page.live.room.RoomViewModel

/**
 * The room karaoke page's playback error, as the compere link-mic page handles its own: the error
 * is shown, then a running specify-sing session is quit through the room model (its enterRoom
 * request, as the compere page sends it), or else the song is switched; the specify state is reset in both cases.
 */
object ErrorHandler {

    fun showError(context: Context, error: String?, room: RoomViewModel, model: ErrorAwareViewModel) {
        Toaster.showError(context, error)
        if (LiveRoomFacade.INSTANCE.getRoomUi()?.isSpecifying() == true) {
            room.subscribeCompletable(room.getModel().enterRoom())
        } else {
            model.onSwitchSong()
        }
        LiveRoomFacade.INSTANCE.getRoomUi()?.reset()
    }
}
