/*
 * Binds invite users to list rows, showing the avatar, the nickname, an experience level text and,
 * when CharmLevelManager allows it, a charm badge. Clicks on the avatar and on the action view
 * reach the adapter through collectChildIds and onChildClick, which pass them on to an optional
 * InviteUserListener.
 */
package app.live.invite;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;

import app.audio3.CharmLevelManager;
import app.audio3.ImageLoader;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import java.util.List;

public final class InviteUserAdapter extends BaseAdapter2<InviteUser, InviteUserAdapter.InviteUserListener> {

    public InviteUserAdapter(Context c) {
        super(c);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, InviteUser item1, int viewType) {
        final InviteUser item = (InviteUser) item1;
        // A builder is obtained for each image, so the avatar and badge requests do not share
        // settings.
        ImageLoader.Builder avatarRequest = getImageHelperOrDefault();
        avatarRequest.urlPath = item.getHeadUrl();
        avatarRequest.requestOptions = ImageLoader.getDefaultOptions();
        avatarRequest.into(holder.findImageView(R.id.invite_user_item_iv1));
        CharmLevelManager charmLevelManager = CharmLevelManager.INSTANCE;

        // The badge view is hidden or shown on every bind, so a recycled row never keeps an
        // earlier badge once the manager stops showing them.
        boolean showChageLevelViews = charmLevelManager.isShown();
        holder.views.setVisible(R.id.invite_user_item_iv5, showChageLevelViews);
        if (showChageLevelViews) {
            ImageLoader.Builder charmRequest = getImageHelperOrDefault();
            // The charm level is turned into the badge image path by the manager.
            charmRequest.urlPath = charmLevelManager.getTitle(item.getCharmLevel());
            charmRequest.into(holder.findImageView(R.id.invite_user_item_iv5));
        }

        String name = item.getNickName();
        holder.views.setText(R.id.invite_user_item_tv1, name);

        // The experience level is shown after a "Lv." prefix, so level 12 reads "Lv.12".
        String exp_level = "Lv." + item.getExpLevel();
        holder.views.setText(R.id.invite_user_item_tv2, exp_level);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.kr_layout_invite_user_item;
    }

    @Override
    public void collectChildIds(int position, List<Integer> ids) {
        ids.add(R.id.invite_user_item_iv1);
        ids.add(R.id.invite_user_item_iv4);
    }

    @Override
    public void onChildClick(View view, int id, InviteUser item1, int position) {
        final InviteUser item = (InviteUser) item1;
        InviteUserListener listener;

        switch (id) {
            case R.id.invite_user_item_iv1:
                listener = (InviteUserListener) this.listener;
                // The listener is optional, and with none set the click does nothing.
                if (listener != null) {
                    listener.onAvatarClick(item);
                }
                break;
            case R.id.invite_user_item_iv4:
                listener = (InviteUserListener) this.listener;
                if (listener != null) {
                    // Only the action click gets the row position; the avatar click gets just the
                    // user.
                    listener.onActionClick(item, position);
                }
                break;
        }
    }

    public interface InviteUserListener extends BaseAdapter2.ItemHolder<InviteUser> {
        void onAvatarClick(InviteUser item);

        void onActionClick(InviteUser item, int position);
    }

}
