/*
 * Serves two chains with one captured object. As an RxJava Function, it turns a user-works record
 * file response into a KSongInfo built from the SongVersion. As a Play services success listener,
 * it treats the same object as a GoogleApi and launches the returned PendingIntent through that
 * api's launcher.
 */
package song;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import com.daldatia.base.ApiException;

import app.chorus.KSongInfo;
import app.chorus.SongVersion;
import io.reactivex.functions.Function;
import share2.GoogleApi;
import app.widget.ResultDispatcher;
import app.widget.ResultLauncher;
import room.userrecord.UserWorksRecordFileInfo;

/**
 * Like LorvaRoMapper, the single field is cast differently for each implemented callback.
 */
public final class SongInfoMapper implements Function, com.google.android.gms.tasks.OnSuccessListener {
    public final Object version;

    public SongInfoMapper(Object version) {
        this.version = version;
    }

    @Override
    public Object apply(Object o) {
        SongVersion version = (SongVersion) this.version;
        UserWorksRecordFileInfo it = (UserWorksRecordFileInfo) o;
        if (it.isSuccess()) {
            // toRecord supplies the base detail. The time, file path and size, lyric lists, type,
            // singer and version fields are then taken from the response.
            KSongInfo info = version.toRecord();

            info.setSongTime(String.valueOf(it.getTime()));
            info.setMp3PathOrUrl(it.getRecordPath());
            info.setMp3Size(it.getRecordSize());
            info.setLrcList(it.getLrcPaths());
            info.setLrcSizeList(it.getLrcSizes());
            info.setLrcType(it.getLrcType());
            info.setSongType(it.getSongType());

            info.setSinger(it.getSinger());
            info.setLrcVersion(it.getLrcVersion());
            info.setSongVersion(it.getSongVersion());
            info.setSongChannelType(it.getSongChannelType());
            info.setLimitSongType(it.getLimitSongType());
            return info;
        } else {
            // A failed response ends the chain with error 4006, carrying the server's message.
            throw new ApiException(4006, it.getMessage());
        }
    }

    @Override
    public void onSuccess(Object o) {
        GoogleApi api = (GoogleApi) this.version;
        PendingIntent pendingIntent = (PendingIntent) o;
        ResultLauncher resultLauncher = api.launcher;
        // Without a launcher, the PendingIntent is dropped and nothing is launched. Otherwise the
        // result goes to a ResultDispatcher for this api with code 2.
        if (null != resultLauncher) {
            IntentSender intentSender = pendingIntent.getIntentSender();
            resultLauncher.launch(
                    new IntentSenderRequest(intentSender, null, 0, 0),
                    null,
                    new ResultDispatcher(api, 2));
        }
    }
}
