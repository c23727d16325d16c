/*
 * Static helpers that combine API error mapping with song-list screen launches. toError and
 * errorCode turn an unsuccessful Response into an ApiException. invokeComposable calls a
 * two-argument lambda. The open methods log their arguments and delegate to
 * SongListActivity.start.
 */
package compose.runtime;

import android.app.Activity;
import android.util.Log;

import androidx.compose.runtime.Composer;

import com.daldatia.page.selrovex.songlist.SongListActivity;
import com.lorvevo.app.kge.R;

import java.util.Locale;

import app.chorus.ApiException;
import app.chorus.MessageResponse;
import app.chorus.Response;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;
import app.audio3.Utils;
import app.util.AppLogger;

public class Navigator {
    public static final Throwable toError(Response response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        // Successful responses produce null, so a non-null result always means failure.
        boolean successful = response.isSuccess();
        String detail = null;
        ApiException error = null;
        if (!successful) {
            MessageResponse messageResponse;
            ApiException created;
            // The title is taken only from a MessageResponse; any other response type leaves it
            // null.
            created = new ApiException(errorCode(response), response.getMessage(),
                    (messageResponse = response instanceof MessageResponse ? (MessageResponse) response : null) != null
                            ? messageResponse.getTitle() : detail, null, 8);
            error = created;
        }
        return error;
    }

    /**
     * Parses the code string as an int, so "404" gives 404; a null or non-numeric code such as
     * "abc" falls back to 4006.
     */
    public static final int errorCode(Response response) {
        String code = response.getCode();
        if (code != null) {
            Integer parsed = StringsKt.toIntOrNull(code);
            if (parsed != null) {
                return parsed;
            }
        }
        return 4006;
    }

    public static final void invokeComposable(Composer composer, Function2 composable) {
        Intrinsics.checkNotNullParameter(composer, "composer");
        Intrinsics.checkNotNullParameter(composable, "composable");
        // Throws a cast error unless the lambda takes two arguments; otherwise it is called with
        // the composer and 1.
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(composable, 2);
        composable.invoke(composer, 1);
    }

    public static void openUserChorus(Activity activity, String name, String defaultKeyword, String keyword, int isLiveRoom) {
        // A null activity makes the call a no-op, before any resource lookup.
        if (activity == null) {
            return;
        }
        // An empty keyword, as judged by Utils.isEmptyString, selects type 2001 and uses
        // defaultKeyword; otherwise type 2002 uses keyword. The title fills the user_chorus string
        // with name.
        openSongList(activity, Utils.isEmptyString(keyword) ? 2001 : 2002, !Utils.isEmptyString(keyword) ? keyword : defaultKeyword,
                String.format(Locale.getDefault(), activity.getString(R.string.user_chorus), name), isLiveRoom);
    }

    public static void openSongList(Activity activity, int type, String keyword, String title, int isLiveRoom) {
        AppLogger.getInstance().log("type:" + type + ",keyword:" + keyword + ",title:" + title);
        // Starts with request code 0, while openSongListForResult passes its own code.
        SongListActivity.start(activity, type, keyword, title, 0, isLiveRoom);
    }

    public static void openSongListForResult(Activity activity, int type, String keyWord, String title, int isLiveRoom,
            boolean isSingerListActivity, int requestCode) {
        StringBuilder builder = new StringBuilder();
        builder.append("startActivityForResult() called with: activity = [");
        builder.append(activity);
        builder.append("], type = [");
        builder.append(type);
        builder.append("], keyWord = [");
        // ParamBuilder appends the keyword and the following labels in order, keeping the log text
        // in parameter order.
        ParamBuilder.appendAll(builder, keyWord, "], title = [", null, "], isLiveRoom = [");
        Log.d("SongListActivity",
                builder.append(isLiveRoom).append("], isSingerListActivity = [").append(isSingerListActivity)
                        .append("], requestCode = [").append(requestCode).append("]").toString());
        SongListActivity.start(activity, type, keyWord, null, requestCode, isLiveRoom);
    }
}
