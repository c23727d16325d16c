/*
 * Defines what a live room screen exposes: mic state, cancelling the mic, the user's role,
 * stopping playback and resetting its state. The helper builds confirmation dialogs and schedules
 * a height callback. The dialog helpers cast the control to Fragment and call requireContext, so
 * the implementer must be a Fragment attached to a context when they run.
 */
package app.live.room2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.audio3.Logger2;
import app.ui.DialogHelper;

import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface RoomControl {
  final class RoomControlHelper {
    public static void runAfterConfirm(RoomControl control, Function0<Unit> action) {
      Context context = ((Fragment) control).requireContext();
      DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
      builder.forceTitle = true;
      builder.setMessage(R.string.dia_warm_prompt);
      builder.setTitle(R.string.app_k_room_26);
      builder.setNegativeText(R.string.dia_cancel_str);
      builder.setPositiveText(R.string.dia_ok_str);
      // Cancelling the dialog runs nothing; stopPlayback and the action happen only through the
      // positive button.
      builder.positiveCallback =
          ()->{
            // stopPlayback runs before the action on confirm.
            control.stopPlayback();
            action.invoke();
            return Unit.INSTANCE;
          };
      builder.build().show();
    }

    public static void showCancelMicDialog(RoomControl control) {
      Context context = ((Fragment) control).requireContext();
      DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
      int messageTitle=R.string.live_room_cancel_mic_title;
      builder.setMessage(messageTitle);
      builder.forceTitle = true;
      builder.setTitle(control.getMessageResId());
      builder.setPositiveText(R.string.live_room_cancel_mic);
      builder.setNegativeText(R.string.give_gift_dialog_03);
      builder.positiveCallback =
          ()->{
            // A failing cancelMic is logged and swallowed, so the dialog callback still returns
            // normally.
            try {
              control.cancelMic();
            } catch (Exception e) {
              Logger2.logErrorWithThrowable("Extensions", "runBoolean runBoolean", e);
            }
            return Unit.INSTANCE;
          };
      builder.build().show();
    }

    public static void setMicEnabled(RoomControl control, boolean enable, int size, Object obj) {
      // The low bit of size overrides enable: size 1 gives false whatever enable is, and size 0
      // passes enable through unchanged.
      control.setMicEnabled((size & 1) == 0 && enable);
    }

    public static void postWithHeight(RoomControl control, View view, Function1<? super Integer, Unit> block) {
      // With a null view the block is never invoked. Otherwise RoomTaskRunner kind 0 runs later on
      // the view's queue, measures the room layout and hands its height to block.
      if (view != null) {
        view.post(new RoomTaskRunner(block, control, 0));
      }
    }
  }

  int getMessageResId();
  void setMicEnabled(boolean enabled);
  void cancelMic();
  RoomRole getRole();
  void runAfterConfirm(Function0<Unit> action);
  void stopPlayback();
  void resetState();
}
