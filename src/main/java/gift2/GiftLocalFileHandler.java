/*
 * One class serves three callbacks, each reading the single target object as a different type. As
 * an Rx Function it turns a SongVersion into a record copy, with the target as a
 * SongDownloadProxy. As a ResultCallback it routes the target Intent, and as a pool factory it
 * builds a GiftPayView from the target GiftDialog. Only the method that matches the target's
 * actual type can run; the others fail on the cast.
 */
package gift2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.account.AccountBindingManager;
import callback.ResultCallback;
import app.chorus.SongVersion;
import com.daldatia.base.ApiException;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import app.audio3.FileUtils;
import app.audio3.ObjectPool;
import app.audio3.SongFileUtils;
import kotlin.jvm.internal.Intrinsics;
import app.ads.util.IntentRouter;
import song.SongDownloadProxy;
import song.SongType;
import io.reactivex.functions.Function;

public final class GiftLocalFileHandler implements ObjectPool.Factory, Function, ResultCallback {
    public final Object target;

    public GiftLocalFileHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        SongDownloadProxy proxy = (SongDownloadProxy) target;
        SongVersion user = (SongVersion) o;
        SongDownloadProxy.Companion helper = SongDownloadProxy.Companion;
        Intrinsics.checkNotNullParameter(proxy, "this$0");
        Intrinsics.checkNotNullParameter(user, "it");
        // Local SD or PC songs whose file is missing are rejected with ApiException code 4007 and
        // a localized message.
        if ((user.getPlayerInfo() == SongType.LOCAL_SD ||
                user.getPlayerInfo() == SongType.LOCAL_PC) &&
                !FileUtils.fileExists(SongFileUtils.getSongFullPath(user))) {
            Context context = HeroApplication.instance;
            throw new ApiException(4007, context.getString(R.string.mp3_file_no_exit));
        }
        SongVersion toRecord = user.toRecord();
        // Only local recordings get a nickname: the account name for the proxy's device key.
        if (toRecord.getPlayerInfo() == SongType.RECORD_LOCAL) {
            toRecord.setNickName(AccountBindingManager.getInstance().getAccountName(proxy.getDeviceKey()));
        }
        // Both version numbers on the copy are reset to 0.
        toRecord.setLrcVersion(0);
        toRecord.setSongVersion(0);
        return toRecord;
    }

    @Override
    public void onResult(String message, boolean success) {
        // The message and success flag are ignored; routing happens whatever the result.
        IntentRouter.route(HeroApplication.instance, (Intent) target);
    }

    @Override
    public Object newObject() {
        Fragment fragment = (GiftDialog) target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Passes null attrs, 0 and mask 6; bit 4 of the mask is set, so the view's constructor
        // uses default style 0.
        return new GiftPayView(fragment.requireContext(), null, 0, 6);
    }
}
