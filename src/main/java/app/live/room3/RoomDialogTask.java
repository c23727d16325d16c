/*
 * Handles the buttons of a room dialog for one song. The icon click first runs the same enterRoom
 * request as the first button, then shows a non-cancelable alert whose title and message depend on
 * whether the song is VIP; the second button submits the song through submitSetting. Each request
 * goes through RoomViewModel.current and is skipped without notice when no presenter is set.
 */
package app.live.room3;

import android.app.Activity;

import app.dialog2.AlertDialogBuilder;
import app.dialog3.IosAlertBuilder;
import app.live.room.RoomSong;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.RoomViewModel;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;

public final class RoomDialogTask extends AlertDialogBuilder.DialogListenerAdapter {
   public final RoomSong song;
   public final Activity activity;

   public RoomDialogTask(RoomSong song, Activity activity) {
      this.song = song;
      this.activity = activity;
   }

   @Override
   public void onIconClick() {
      this.onFirstButtonClick();
      IosAlertBuilder alertBuilder = new IosAlertBuilder(this.activity, null);
      alertBuilder.setCancelable2(false);
      alertBuilder.setTitleStyle(null, 1);
      // Both string pairs are chosen by isVip, so a VIP song gets the _1 variants for title and
      // message alike.
      alertBuilder.setTitle(this.activity.getString(this.song.isVip() ? R.string.app_k_room_44_1 : R.string.app_k_room_44));
      alertBuilder.setMessage(this.activity.getString(this.song.isVip() ? R.string.app_k_room_45_1 : R.string.app_k_room_45));
      alertBuilder.setButtons(this.activity.getString(R.string.dia_i_know), null);
      alertBuilder.show();
   }

   @Override
   public void onSecondButtonClick() {
      RoomSong data = this.song;
      Intrinsics.checkNotNullParameter(data, "data");
      // current is read at click time, so a presenter set or cleared after the dialog opened is
      // the one used.
      MvpPresenterImpl presenter = RoomViewModel.current;
      if (presenter != null) {
         presenter.subscribeCompletable(((RoomInterface.RoomApi)presenter.getModel()).submitSetting(data));
      }
   }

   @Override
   public void onFirstButtonClick() {
      MvpPresenterImpl presenter = RoomViewModel.current;
      if (presenter != null) {
         presenter.subscribeCompletable(((RoomInterface.RoomApi)presenter.getModel()).enterRoom());
      }
   }
}
