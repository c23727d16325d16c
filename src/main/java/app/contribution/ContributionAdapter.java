package app.contribution;

import android.content.Context;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;

import contributionui.RoomContributionItem;

/**
 * The rows of one tab of the room contribution page: place, head picture, name and amount. Places
 * 1 to 3 show as an image of that level, as the room's own place does on the page's header.
 */
public final class ContributionAdapter extends BaseAdapter2<RoomContributionItem, ContributionAdapter.Listener> {
    /**
     * The tab's type: 1 the users who gave to the room, 2 those who received in it.
     */
    public int sortType = 1;

    public interface Listener extends BaseAdapter2.ItemHolder<RoomContributionItem> {
    }

    public ContributionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_room_contribution_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, RoomContributionItem item, int position) {
        int rank = item.getRank();
        boolean topThree = 1 <= rank && rank < 4;
        holder.views.setVisible(R.id.discover_3_rank_iv, topThree);
        holder.views.setVisible(R.id.discover_3_rank_tv, !topThree);
        if (topThree) {
            holder.views.setImageLevel2(R.id.discover_3_rank_iv, rank);
        } else {
            holder.views.setText(R.id.discover_3_rank_tv, String.valueOf(rank));
        }
        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = item.getHeadUrl();
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.room_contribution_item_iv1));
        holder.views.setText(R.id.room_contribution_item_tv1, item.getNickName());
        int label = 2 == sortType ? R.string.room_contribution_received : R.string.room_contribution_given;
        String value = item.getValue() == null ? "" : item.getValue();
        holder.views.setText(R.id.room_contribution_item_tv2, getAppContext().getString(label, value));
    }
}
