/*
 * Binds VisitorInfo items to the shared message item layout, filling in avatar, optional second
 * image, name, info text and release time. Only the avatar is registered as a clickable child. A
 * click on it passes the visitor's user id, as a string, to the VisitItemClickListener.
 */
package app.valrorio;

import android.content.Context;
import android.view.View;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import java.util.List;

import adapter.BaseViewHolder;

public final class RecentVisitAdapter extends BaseAdapter2<VisitorInfo, RecentVisitAdapter.VisitItemClickListener> {
    public RecentVisitAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int i, VisitorInfo obj, int i2) {
        VisitorInfo item = (VisitorInfo) obj;

        // The avatar loads from the icon URL with the default request options on every bind.
        ImageLoader.Builder f = getImageHelperOrDefault();
        f.urlPath = item.getUserIconUrl();
        f.requestOptions = ImageLoader.getDefaultOptions();
        f.into(viewHolder.findImageView(R.id.message_common_item_iv1));

        // The second image is shown only when the att URL has text. Otherwise the view is hidden,
        // which also covers recycled rows that showed one before.
        boolean hasAttUrl = Utils.hasText(item.getUserAttUrl());
        viewHolder.views.setVisible(R.id.message_common_item_iv3, hasAttUrl);
        if (hasAttUrl) {
            // Unlike the avatar, this load sets no request options.
            ImageLoader.Builder g = getImageHelperOrDefault();
            g.urlPath = item.getUserAttUrl();
            g.into(viewHolder.findImageView(R.id.message_common_item_iv3));
        }

        String name = item.getUserName();
        viewHolder.views.setText(R.id.message_common_item_tv1, name);

        String info = item.getUserInfoMsg();
        viewHolder.views.setText(R.id.message_common_item_tv2, info);

        String releaseTime = item.getReleaseTime();
        viewHolder.views.setText(R.id.message_common_item_tv3, releaseTime);
    }

    @Override
    public void collectChildIds(int i, List<Integer> list) {
        // Only the avatar id is collected, so onChildClick has only this child to react to.
        list.add(Integer.valueOf(R.id.message_common_item_iv1));
    }

    @Override
    public void onChildClick(View view, int i, VisitorInfo obj, int i2) {
        VisitorInfo item = (VisitorInfo) obj;
        // A user id of 0 is treated as no user and ignored; id 1234 reaches the listener as
        // "1234".
        if (i == R.id.message_common_item_iv1 && item.getUserID() != 0) {
            VisitItemClickListener visitItemClickListener = (VisitItemClickListener) this.listener;
            // With no listener set, the click is dropped.
            if (visitItemClickListener != null) {
                visitItemClickListener.onItemClick(String.valueOf(item.getUserID()));
            }
        }
    }

    @Override
    public int getLayoutResource(int i) {
        // Every position uses the same layout.
        return R.layout.layout_message_common_item;
    }

    public interface VisitItemClickListener extends BaseAdapter2.ItemHolder<VisitorInfo> {
        void onItemClick(String str);
    }
}
