/*
 * Fills the intent that opens the YouTube import screen: it adds a default live type, then puts
 * the ids of songs already in the activity's YouTube list under key_compere_youtube_list. Songs
 * without an id are skipped, so the list can be shorter than the adapter's items.
 */
package app.live;

import android.content.Intent;

import androidx.lifecycle.UiHelpers;

import app.chorus.YoutubeSong;

import kotlin.jvm.functions.Function1;

import com.daldatia.page.live.room.lm.YoutubeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.util.ArrayList;

public final class YoutubeIntentSetup extends Lambda implements Function1 {
    public final YoutubeActivity activity;

    public YoutubeIntentSetup(YoutubeActivity youtubeActivity) {
        super(1);
        this.activity = youtubeActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "$this$launch");
        // The live type is built from UiHelpers defaults with these fixed arguments.
        UiHelpers.putLiveType(intent, UiHelpers.buildDefaults(UiHelpers.liveTypes, 0, false, true, true, true, true, 3));
        YoutubeActivity activity = this.activity;
        int i = YoutubeActivity.DEFAULT_POSITION;
        Iterable data = activity.getYoutubeAdapter().items;
        Intrinsics.checkNotNullExpressionValue(data, "youtubeAdapter.data");
        // collect the ids of the listed songs that have one
        ArrayList<Integer> ids = new ArrayList<>();
        for (YoutubeSong youtubeSong : (Iterable<YoutubeSong>) data) {
            Integer id = youtubeSong.getId();
            if (id != null) {
                ids.add(id);
            }
        }
        // A fresh copy of the collected ids is put in; when no song has an id, an empty list is
        // still added.
        intent.putIntegerArrayListExtra("key_compere_youtube_list", new ArrayList<>(ids));
        return Unit.INSTANCE;
    }
}
