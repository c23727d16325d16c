package app.home.recommend;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.audio3.Toaster;
import app.kg.model.UpdateKgIdResult;
import app.live.room.RoomSetting;
import com.daldatia.page.live.room.detail.DetailActivity;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;

/**
 * The observer a screen gives to a LiveData, its body picked by kind. Kind 2 is the new room detail
 * page's: the room setting its view model loads into the shared profile cache is shown on the
 * page. Kind 3 is the id screen's change result (EditActivity's pid result): as the screen's other
 * saves do (EventDispatcher's update result), the server's message is shown, and on success the new
 * id (the screen's content, set when the change was confirmed) goes back to the profile editor and
 * the screen closes.
 */
public final class ObserverHandler implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ObserverHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (3 == kind) {
            onPidResult((EditActivity) target, (UpdateKgIdResult) value);
            return;
        }
        ((DetailActivity) target).showRoomSetting((RoomSetting) value);
    }

    private static void onPidResult(EditActivity activity, UpdateKgIdResult result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            Toaster.showSuccess(activity, result.getMessage());
            Intent data = new Intent();
            data.putExtra("RESULT_CONTENT", activity.content);
            // -1 is Activity.RESULT_OK; the profile editor reads the id under request 266.
            activity.setResult(-1, data);
            activity.finish();
        } else {
            Toaster.showToast(activity, 7, 0, result.getMessage());
        }
    }
}
