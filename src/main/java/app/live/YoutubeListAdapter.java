/*
 * Adapter for a live room's YouTube song list: rows show title, singer, duration and cover, and
 * the button1 child is selected only for the song that editState names while it plays. A click on
 * button1 deselects a selected row, offers to remove an unavailable song through a confirm dialog,
 * or enables an available one, each through the listener. editState is set from outside and
 * reaches rows only when a state payload is bound.
 */
package app.live;

import android.content.Context;
import android.view.View;

import app.chorus.YoutubeSong;
import app.audio3.ImageLoader;
import app.live.room3.YouTubeState;
import app.ui.DialogHelper;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import java.util.List;

public final class YoutubeListAdapter extends BaseAdapter2 {
    /**
     * Current edited song and its play flag; when null, every row is unselected on the next state
     * bind.
     */
    public YouTubeState editState;

    public YoutubeListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i, Object obj, int i2) {
        YoutubeSong youtubeSong = (YoutubeSong) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        String string = youtubeSong != null ? youtubeSong.getTitle() : null;
        baseViewHolder.views.setText(android.R.id.title, string);
        String string2 = youtubeSong != null ? youtubeSong.getSinger() : null;
        baseViewHolder.views.setText(android.R.id.primary, string2);
        String string3 = youtubeSong != null ? youtubeSong.getDuration() : null;
        baseViewHolder.views.setText(android.R.id.message, string3);
        ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
        imageHelperOrDefault.urlPath = youtubeSong != null ? youtubeSong.getUrl() : null;
        imageHelperOrDefault.into(baseViewHolder.findImageView(android.R.id.icon));
    }

    @Override
    public void collectChildIds(int i, List list) {
        Intrinsics.checkNotNullParameter(list, "ids");
        list.add(Integer.valueOf(android.R.id.button1));
    }

    @Override
    public void collectPayloads(int i, List list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Registers the state payload, which refreshes only the button's selected flag.
        list.add("state");
    }

    @Override
    public void onChildClick(View view, int i, Object obj, int i2) {
        YoutubeSong youtubeSong = (YoutubeSong) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        // Clicks on other children or on rows with no song do nothing.
        if (i != android.R.id.button1 || youtubeSong == null) {
            return;
        }
        // A selected row takes priority: deselect is sent even for an unavailable song, with no
        // dialog.
        if (view.isSelected()) {
            YoutubeListListener listener = (YoutubeListListener) this.listener;
            if (listener != null) {
                listener.onItemDeselect(youtubeSong);
                return;
            }
            return;
        }
        // An unavailable song is never enabled; the dialog asks whether to delete it, and only the
        // positive button reaches onItemRemove, while cancelling or the negative button does
        // nothing here.
        if (!youtubeSong.isAvailable()) {
            Context context = getAppContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
            builder.setMessage(R.string.youtube_link_invalid);
            builder.setPositiveText(R.string.delete);
            builder.setNegativeText(R.string.negative_text_0);
            builder.cancelable = true;
            // The listener is read when the button is pressed, not when the dialog is built, so
            // the listener current at that time gets the call.
            builder.positiveCallback = () -> {
                YoutubeListListener listener = (YoutubeListListener) this.listener;
                if (listener != null) {
                    listener.onItemRemove(youtubeSong);
                }
                return Unit.INSTANCE;
            };
            builder.build().show();
            return;
        }
        // Reached only for an unselected, available song.
        YoutubeListListener listener = (YoutubeListListener) this.listener;
        if (listener != null) {
            listener.onItemEnable(youtubeSong);
        }
    }

    @Override
    public void onPartialBind(BaseViewHolder baseViewHolder, int i, Object obj, int i2, Object obj2) {
        YoutubeSong youtubeSong = (YoutubeSong) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(obj2, "payload");
        super.onPartialBind(baseViewHolder, i, youtubeSong, i2, obj2);
        if (Intrinsics.areEqual(obj2, "state")) {
            YouTubeState state = this.editState;
            // The edited song is matched with equals, not by identity.
            boolean bVarB = Intrinsics.areEqual(state != null ? state.youtube : null, youtubeSong);
            boolean z = true;
            // selected only while this item is the edited one and it is playing
            if (bVarB) {
                YouTubeState youTubeState = this.editState;
                if (!(youTubeState != null && youTubeState.playing)) {
                    z = false;
                }
            } else {
                z = false;
            }
            // For example, the edited song while paused gives false, any other song gives false,
            // and only the edited song while playing gives true.
            baseViewHolder.views.setSelected(android.R.id.button1, z);
        }
    }

    @Override
    public int getLayoutResource(int i) {
        return R.layout.layout_youtube_list_item;
    }

    public interface YoutubeListListener extends BaseAdapter2.ItemHolder<YoutubeSong> {
        void onItemEnable(YoutubeSong song);

        void onItemDeselect(YoutubeSong song);

        void onItemRemove(YoutubeSong song);
    }
}
