/*
 * A no-argument function that opens the common import screen for a YouTube import from the given
 * activity and routes the result back to it. It sets a result callback on the activity's launcher
 * helper, builds an intent for CommonActivity with the YouTube import content type, lets
 * YoutubeIntentSetup add the live type and the ids of songs already listed, then launches it.
 */
package app.live;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.task.ImportTaskType;
import app.widget.IntentLauncher;

import com.daldatia.page.common.activity.CommonActivity;
import com.daldatia.page.live.room.lm.YoutubeActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

import kotlin.Unit;


public final class AddYoutubeAction extends cq.j_2 implements Function0 {
    public final YoutubeActivity activity;

    public AddYoutubeAction(YoutubeActivity youtubeActivity) {
        super(0, null, Intrinsics.Kotlin.class, "addYoutubeInternal", "addYoutube$addYoutubeInternal(Lcom/daldatia/page/live/room/lm/YoutubeActivity;)V", 0);
        this.activity = youtubeActivity;
    }

    @Override
    public Object invoke() {
        YoutubeActivity activity = this.activity;
        YoutubeIntentSetup setup = new YoutubeIntentSetup(activity);
        YoutubeResultCallback callback = new YoutubeResultCallback(activity);
        IntentLauncher intentLauncher = activity.getHelper();
        // The helper's callback is replaced before each launch, so the result of this launch is
        // handed to this activity's callback.
        intentLauncher.callback = callback;
        ActivityResultLauncher<Intent> resultLauncher = intentLauncher.launcher;
        Intent intent = new Intent((Context) intentLauncher.context.getValue(), CommonActivity.class);
        intent.putExtra("common_content_type", ImportTaskType.YOUTUBE_IMPORT);
        // Setup runs after the content type extra is set and before the launch, adding its extras
        // to the same intent.
        setup.invoke(intent);
        resultLauncher.launch(intent, null);
        return Unit.INSTANCE;
    }
}
