/*
 * Binds room members to one item layout, choosing between two view types by the gfrz flag. Both
 * types show the avatar, an optional decoration and the nickname. Type 1 also shows the
 * charm-level icon and the level badge. getItemViewType and bindItem must agree on this 0/1
 * mapping.
 */
package com.daldatia.page.live.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import java.util.List;

import app.audio3.BadgeStyles;
import app.audio3.CharmLevelManager;
import app.audio3.ImageLoader;
import app.audio3.Utils;

/**
 * <p>
 * 房间资料：用户列表
 */
public class UserListAdapter extends BaseAdapter2 {

    public UserListAdapter(Context context, List infos) {
        super(context, infos);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.kr_room_detail_rv_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object item, int position) {
        RoomDetail.UserInfo info = (RoomDetail.UserInfo) item;

        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = info.userIcon;
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.iv1));

        // A blank decoration hides the frame with INVISIBLE, which keeps its layout space, and no
        // image request is made for it.
        boolean isShow = Utils.hasText(info.userDecorate);
        holder.views.setVisibility(R.id.user_decoration, isShow
                ? View.VISIBLE : View.INVISIBLE);
        if (isShow) {
            builder = getImageHelperOrDefault();
            builder.urlPath = info.userDecorate;
            builder.into(holder.findImageView(R.id.user_decoration));
        }
        String userName = info.userNickname;
        holder.views.setText(R.id.tv1, userName);
        // Type 0 hides the charm icon and leaves tv2 unbound.
        if (viewType == 0) {
            holder.views.setVisible(R.id.iv2, false);
        } else if (viewType == 1) {
            CharmLevelManager manager = CharmLevelManager.INSTANCE;
            holder.views.setVisible(R.id.iv2, manager.isShown());
            // The icon URL is looked up by the level as a string, e.g. charmLevel 5 becomes
            // getTitle("5").
            if (CharmLevelManager.INSTANCE.isShown()) {
                builder = getImageHelperOrDefault();
                builder.urlPath = manager.getTitle(String.valueOf(info.charmLevel));
                builder.into(holder.findImageView(R.id.iv2));
            }

            TextView textView = holder.findTextView(R.id.tv2);
            BadgeStyles.bindBadgeText(textView, info.userLv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        RoomDetail.UserInfo info = (RoomDetail.UserInfo) getItem(position);
        // A gfrz of 1 maps to type 0; any other value, including the default 0, maps to type 1.
        return 1 == info.gfrz ? 0 : 1;
    }
}
