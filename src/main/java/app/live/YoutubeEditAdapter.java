/*
 * Adapter for the editable YouTube song list: rows show title, singer, duration and a cover image
 * loaded from the song url, while the position number is set only by a partial bind. Clicks on the
 * button1 child are handed to the listener with the adapter, the song and its position. A null
 * song passes null text and a null url.
 */
package app.live;

import android.content.Context;
import android.view.View;

import app.audio3.ImageLoader;
import app.chorus.YoutubeSong;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class YoutubeEditAdapter extends BaseAdapter2 {
    public YoutubeEditAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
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
        // Only button1 is registered as a clickable child, which matches the id check in
        // onChildClick.
        list.add(Integer.valueOf(android.R.id.button1));
    }

    @Override
    public void collectPayloads(int i, List list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Registers the number payload that onPartialBind handles to refresh only the position
        // label.
        list.add("number");
    }

    @Override
    public void onChildClick(View view, int i, Object obj, int i2) {
        YoutubeSong youtubeSong = (YoutubeSong) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        // Clicks on other children and clicks on rows with no song are ignored.
        if (i != android.R.id.button1 || youtubeSong == null) {
            return;
        }
        YoutubeEditListener listener = (YoutubeEditListener) this.listener;
        if (listener != null) {
            listener.onItemEdit(this, youtubeSong, i2);
        }
    }

    @Override
    public void onPartialBind(BaseViewHolder baseViewHolder, int i, Object obj, int i2, Object obj2) {
        YoutubeSong youtubeSong = (YoutubeSong) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(obj2, "payload");
        // Base partial binding runs first, then the number payload sets the label.
        super.onPartialBind(baseViewHolder, i, youtubeSong, i2, obj2);
        if (Intrinsics.areEqual(obj2, "number")) {
            // Positions are zero-based, so the label uses i2 + 1: row 0 reads as 1 in the
            // format_index_with_point string.
            baseViewHolder.views.setText(android.R.id.mask, getAppContext().getString(R.string.format_index_with_point, Integer.valueOf(i2 + 1)));
        }
    }

    @Override
    public int getLayoutResource(int i) {
        return R.layout.layout_youtube_list_item_edit;
    }

    public interface YoutubeEditListener extends BaseAdapter2.ItemHolder<YoutubeSong> {
        /**
         * position is the adapter position of the clicked row.
         */
        void onItemEdit(YoutubeEditAdapter adapter, YoutubeSong song, int position);
    }
}
