/*
 * Binds Notification2 items to rows of layout_message_common_item and turns avatar taps into
 * user-click callbacks. bindItem loads the avatar into iv1, shows iv3 with the attachment image
 * only when userAttUrl has text, writes the name and release time into tv1 and tv3, and passes the
 * message to tv2 for link handling keyed by user id. collectChildIds registers iv1, the one child
 * that onChildClick acts on; that method forwards the user id as a string to the adapter's
 * listener.
 */
package app.notification;

import android.content.Context;
import android.view.View;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import app.chorus.OutNetConfiguration;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.CustomTextView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NotificationAdapter extends BaseAdapter2<Notification2, NotificationAdapter.OnUserClickListener> {

    public interface OnUserClickListener extends BaseAdapter2.ItemHolder<Notification2> {
        void onUserClick(String userId);
    }

    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Notification2 itemObj, int extra) {
        Notification2 item = (Notification2) itemObj;
        // Both checks throw on null before any view is touched.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        ImageLoader.Builder imageLoader1 = getImageHelperOrDefault();
        imageLoader1.urlPath = item.getUserIconUrl();
        // Only the avatar load sets default request options; the attachment load below sets none.
        imageLoader1.requestOptions = ImageLoader.getDefaultOptions();
        imageLoader1.into(holder.findImageView(R.id.message_common_item_iv1));

        boolean hasUrl = Utils.hasText(item.getUserAttUrl());
        // Visibility is set before the check, so iv3 is hidden whenever userAttUrl has no text.
        holder.views.setVisible(R.id.message_common_item_iv3, hasUrl);
        if (hasUrl) {
            ImageLoader.Builder imageLoader3 = getImageHelperOrDefault();
            imageLoader3.urlPath = item.getUserAttUrl();
            imageLoader3.into(holder.findImageView(R.id.message_common_item_iv3));
        }

        String name = item.getUserName();

        holder.views.setText(R.id.message_common_item_tv1, name);
        CustomTextView customTextView = (CustomTextView) holder.findView(R.id.message_common_item_tv2);
        // If findView returns null, the message text is not bound.
        if (customTextView != null) {
            customTextView.applyLinksById(
                    item.getUserID(),
                    OutNetConfiguration.MessageCategory.MESSAGE_NOTIFICATION,
                    item.getUserInfoMsg()
            );
        }
        String releaseTime = item.getReleaseTime();

        holder.views.setText(R.id.message_common_item_tv3, releaseTime);
    }

    @Override
    public void collectChildIds(int position, List ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        ids.add(R.id.message_common_item_iv1);
    }

    @Override
    public void onChildClick(View view, int childId, Notification2 o, int pos) {
        Notification2 item = (Notification2) o;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");

        // A userID of 0 is ignored, so taps on such rows never reach the listener.
        if (childId == R.id.message_common_item_iv1 && item.getUserID() != 0) {
            // The listener field is inherited; this cast assumes it holds an OnUserClickListener.
            OnUserClickListener listener = (OnUserClickListener) this.listener;
            if (listener != null) {
                listener.onUserClick(String.valueOf(item.getUserID()));
            }
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_message_common_item;
    }
}
