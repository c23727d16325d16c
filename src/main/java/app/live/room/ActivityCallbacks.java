/*
 * Shared callback whose Rx Function behaviour is picked by mode, while the dismiss path always
 * treats target as an EditActivity. Mode 0 maps each Long tick to the room's current playback
 * progress. Any other mode maps a file path to a Single that uploads the file and reads its info.
 * onFragmentDismissed clears the edit activity's changeDialog.
 */
package app.live.room;

import androidx.fragment.app.DialogFragment;
import app.dialog2.BaseDialogFragment2;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import app.chorus.DownloadTask2;
import app.signin.FileInfoReader;
import app.signin.SignInModel;
import app.util.ApiUrls;
import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityCallbacks implements Function, BaseDialogFragment2.DismissListener {

    public final int mode;

    public final Object target;

    public ActivityCallbacks(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                RoomModel roomModel = (RoomModel) this.target;
                // The tick value is only null-checked; the result comes from roomActions alone.
                Long it = (Long) obj;
                Intrinsics.checkNotNullParameter(roomModel, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                return roomModel.roomActions.getPlaybackProgress();
            default:
                BaseMvpPresenter baseMvpPresenter = (SignInModel) this.target;
                String str = (String) obj;
                int defaultFlag = SignInModel.defaultFlag;
                Intrinsics.checkNotNullParameter(baseMvpPresenter, "this$0");
                Intrinsics.checkNotNullParameter(str, "path");
                // An empty path yields Single.just("") with no upload. Otherwise the upload stream
                // is mapped through FILE_INFO_READER, and singleOrError fails unless exactly one
                // item arrives.
                return str.length() == 0 ? Single.just("") : baseMvpPresenter.getRepository().uploadFile(new DownloadTask2(ApiUrls.UPLOAD_URL, str, "")).map(FileInfoReader.FILE_INFO_READER).singleOrError();
        }
    }

    @Override
    public void onFragmentDismissed(DialogFragment dialogFragment) {
        EditActivity editActivity = (EditActivity) this.target;
        int defaultType = EditActivity.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(editActivity, "this$0");
        editActivity.changeDialog = null;
    }
}
