/*
 * Binds each AdminUserInfo row to one shared item layout: a 1-based rank, the avatar and the
 * nickname, plus fields that depend on banType. tv8 is the only child registered for clicks, and a
 * tap on it is forwarded to the AdminItemListener as a removal request.
 */
package com.daldatia.page.live.detail.admintor;

import android.content.Context;
import android.view.View;

import app.live.room.BanType;
import app.audio3.BadgeStyles;
import app.audio3.ImageLoader;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import java.util.List;

public class AdminListAdapter extends BaseAdapter2<AdminListInfo.AdminUserInfo, AdminListAdapter.AdminItemListener> {

    /**
     * Must be set before rows are bound, because bindItem switches on it.
     */
    public BanType banType;

    public AdminListAdapter(Context context) {
        super(context);
    }

    public interface AdminItemListener extends ItemHolder<AdminListInfo.AdminUserInfo> {
        void onRemoveItem(AdminListInfo.AdminUserInfo user, int index);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.kr_activity_room_detail_name_list_item;
    }

    @Override
    public void collectChildIds(int viewType, List ids) {
        // Registering tv8 here is what routes its taps to onChildClick.
        ids.add(R.id.tv8);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, AdminListInfo.AdminUserInfo data, int position) {
        String managerTime;
        String intro;
        AdminListInfo.AdminUserInfo item = (AdminListInfo.AdminUserInfo)data;
        // The rank is 1-based: position 0 shows "1" and position 4 shows "5".
        String tv6 = String.valueOf(position+1);
        holder.views.setText(R.id.tv6, tv6);
        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = item.getUserIcon();
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.iv1));
        holder.views.setText(R.id.tv1, item.getUserNickname());

        // Post and mic bans hide tv2 and show the intro in tv3. Kick-out and block show the level
        // badge in tv2 and "manager-time" in tv3, so manager "mod" and time "10:05" become
        // "mod-10:05".
        switch(this.banType) {
            case BAN_TO_POST:
            case BAN_TO_MIC:
                holder.views.setVisible(R.id.tv2, false);
                intro = item.getIntro();
                holder.views.setText(R.id.tv3, intro);
                break;
            case KICK_OUT:
            case BLOCKADE:
                String lv = item.getUserLv();
                BadgeStyles.bindBadgeText(holder.findTextView(R.id.tv2), lv);
                StringBuilder builder3 = new StringBuilder();
                builder3 = builder3.append(item.getManagerNickname()).append("-").append(item.getTime());
                managerTime = builder3.toString();
                holder.views.setText(R.id.tv3, managerTime);
                break;
        }
    }

    @Override
    public void onChildClick(View view, int childId, AdminListInfo.AdminUserInfo data, int position) {
        if (R.id.tv8 == childId) {
            BaseRecyclerAdapter.OnItemClickListener itemHolder = this.listener;
            // With no listener set, the tap is ignored.
            if (itemHolder != null) {
                AdminListInfo.AdminUserInfo user = (AdminListInfo.AdminUserInfo) data;
                ((AdminListAdapter.AdminItemListener) itemHolder).onRemoveItem(user, position);
            }
        }
    }
}
