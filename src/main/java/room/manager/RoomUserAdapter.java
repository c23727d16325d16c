/*
 * Binds each row's avatar and nick name, shows the agree and refuse buttons or the kick button
 * according to pageType, and sends clicks on the registered child views to the listener, chosen by
 * view id. Since visibility is set in bindItem, a change of pageType shows only after the rows
 * bind again.
 */
package room.manager;

import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import java.util.List;

import adapter.BaseViewHolder;
import app.audio3.ImageLoader;
import app.live.room.RoomManager;

/**
 * The rows of a room manager list (RoomManagerFragment): the current managers, each with a kick
 * button, or the applications, each with agree and refuse. The current list shares the view
 * model's manager list.
 */
public final class RoomUserAdapter extends BaseAdapter2<RoomManager, RoomUserListener> {
    /**
     * Read on each bind: CURRENT shows only the kick button (tv4), APPLY only agree (tv2) and
     * refuse (tv3).
     */
    public ManagerPageType pageType = ManagerPageType.CURRENT;

    public RoomUserAdapter(Context context, List<RoomManager> managers) {
        super(context, managers);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.kr_layout_room_manager_item;
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> ids) {
        // Only these four ids report to onChildClick; the nick name text (tv1) takes no click.
        ids.add(R.id.room_manager_item_iv1);
        ids.add(R.id.room_manager_item_tv2);
        ids.add(R.id.room_manager_item_tv3);
        ids.add(R.id.room_manager_item_tv4);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, RoomManager user, int position) {
        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = user.getHeadUrl();
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.room_manager_item_iv1));
        holder.views.setText(R.id.room_manager_item_tv1, user.getNickName());
        boolean apply = pageType == ManagerPageType.APPLY;
        // Each button's visibility is set both ways on every bind, so a row bound earlier for the
        // other page type never keeps its old buttons.
        holder.views.setVisible(R.id.room_manager_item_tv2, apply);
        holder.views.setVisible(R.id.room_manager_item_tv3, apply);
        holder.views.setVisible(R.id.room_manager_item_tv4, !apply);
    }

    /** The row's avatar and buttons (collectChildIds) report here. */
    @Override
    public void onChildClick(View view, int id, RoomManager user, int position) {
        RoomUserListener listener = this.listener;
        // With no listener or no item, a click does nothing.
        if (listener == null || user == null) {
            return;
        }
        // An id other than the four registered ones falls through every branch and is ignored.
        if (id == R.id.room_manager_item_iv1) {
            listener.onAvatarClick(user);
        } else if (id == R.id.room_manager_item_tv2) {
            listener.onAgree(user, position);
        } else if (id == R.id.room_manager_item_tv3) {
            listener.onRefuse(user, position);
        } else if (id == R.id.room_manager_item_tv4) {
            listener.onKick(user, position);
        }
    }
}
