/*
 * Feeds a RecyclerView with a mixed list. SongStatusInfo entries become the top header row and
 * SongCoverInfo entries become gift-record rows. getItemViewType maps each item's class to -3 or
 * -4, and onCreateViewHolder inflates the matching layout and holder for that value.
 * onBindViewHolder then picks its branch from the holder's class and casts the item at the same
 * position. The row list is a public field filled from outside. The callback is stored only so
 * avatar click listeners can reach it through the holder.
 */
package velvera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio3.ImageLoader;
import app.song.SongCoverInfo;
import app.song.SongStatusInfo;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import java.util.List;

public class GiftDetailAdapter extends RecyclerView.Adapter {

  /**
   * Rows are read by position straight from this list, and a null list counts as zero rows. Only
   * SongStatusInfo and SongCoverInfo entries get a layout of their own.
   */
  public List<Object> items;
  public Context context;
  public GiftDetailCallback listener;

  public GiftDetailAdapter(Context context, GiftDetailCallback listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
          int viewType) {
    RecyclerView.ViewHolder vh = null;
    // Only -3 and -4 produce a holder. These are the same values getItemViewType returns for the
    // two supported item classes.
    switch (viewType) {
      case -3:
        View topView = LayoutInflater.from(context).inflate(R.layout.song_gift_detail_top_item, parent, false);
        vh = new DetailTopViewHolder(topView);
        break;
      case -4:
        View itemView = LayoutInflater.from(context).inflate(R.layout.song_gift_bang_detail_item, parent, false);
        vh = new DetailItemViewHolder(itemView);
        break;
    }

    return vh;
  }

  @Override
  public int getItemViewType(int position) {
    // A position out of range, or an item of any other class, keeps type 0.
    int viewType = 0;

    if (position >= 0
            && position < getItemCount()) {
      Object item = items.get(position);
      if (item instanceof SongStatusInfo) {
        viewType = -3;
      } else if (item instanceof SongCoverInfo) {
        viewType = -4;
      }
    }
    return viewType;
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
          int position) {
    if (position < 0
            || position >= getItemCount()) {
      return;
    }

    // The branch follows the holder's class. It matches the item's class because both come from
    // getItemViewType for this position.
    if (viewHolder instanceof DetailTopViewHolder) {
      DetailTopViewHolder holder = (DetailTopViewHolder) viewHolder;
      SongStatusInfo item = (SongStatusInfo) items.get(position);

      ImageView img = (ImageView) holder.itemView.findViewById(
              R.id.song_gift_detail_top_item_img);
      // The top avatar URL is read from the item's title field and loaded with the default
      // options.
      ImageLoader.loadImageWithOptions(img, item.title, ImageLoader.getDefaultOptions());

      //bindText
      TextView nickname = (TextView) holder.itemView.findViewById(
              R.id.song_gift_detail_top_item_nickname);
      nickname.setText(item.desc);
      TextView sendCount = (TextView) holder.itemView.findViewById(
              R.id.song_gift_detail_top_item_send_count);
      // Shows the send count by formatting the song_gift_send_sum resource with the item's index
      // value.
      sendCount.setText(KuroAppUtils.formatString(
              R.string.song_gift_send_sum, item.index));
      TextView hotNum = (TextView) holder.itemView.findViewById(
              R.id.song_gift_detail_top_item_hot_num);
      // The hot value is the prefix string with count appended. For example, a count of 120 shows
      // the prefix followed by "120".
      hotNum.setText(KuroAppUtils.getStringById(R.string.song_gift_hot_sum_pre) + item.count);

      boolean topAnonymous = (1 == item.flags);        // 匿名标这里顺带着处理了
      View anonyImg = holder.itemView.findViewById(
              R.id.anonymous_tag);
      anonyImg.setVisibility(topAnonymous ? View.VISIBLE : View.GONE);
      // A flags value of 0 gives a black nickname, and any other value gives gray. For example,
      // flags 1 is gray with the anonymous tag and a clickable avatar, while flags 2 is gray with
      // no tag and no avatar listener.
      nickname.setTextColor(item.flags != 0 ? 0xff9B9B9B : 0xff000000);

      // The avatar becomes clickable only when flags is below 2. Otherwise the listener is cleared, so
      // a recycled holder does not keep an earlier one.
      if (item.flags < 2) {
        img.setOnClickListener(new GiftDetailItemClickListener(holder, item));
      } else {
        img.setOnClickListener(null);
        img.setClickable(false);
      }

    } else if (viewHolder instanceof DetailItemViewHolder) {
      DetailItemViewHolder holder = (DetailItemViewHolder) viewHolder;
      SongCoverInfo item = (SongCoverInfo) items.get(position);

      ImageView img = (ImageView) holder.itemView.findViewById(
              R.id.song_gift_detail_item_img_iv);
      // Gift-record avatars load from the url field, with user_default_icon passed for both
      // drawable arguments. The context is read through the holder's adapter, which is this
      // adapter.
      ImageLoader.loadImageWithContext(holder.adapter.context, img, null, item.url, null,
              R.drawable.user_default_icon,
              R.drawable.user_default_icon);

      ((TextView) holder.itemView.findViewById(R.id.song_gift_detail_item_name_tv)).setText(
              item.name + "x " + item.height);
      ((TextView) holder.itemView.findViewById(R.id.song_gift_detail_item_date_tv)).setText(
              item.format);
      ((TextView) holder.itemView.findViewById(R.id.song_gift_detail_item_hot_num_tv)).setText(
              KuroAppUtils.getStringById(R.string.song_gift_hot_sum_pre)
              + item.width);
    }

  }

  /**
   * An inner class, so each holder keeps a reference to the adapter that created it.
   * GiftDetailItemClickListener reaches the callback through that reference at click time.
   */
  public class DetailTopViewHolder extends RecyclerView.ViewHolder {

    public final GiftDetailAdapter adapter;

    public DetailTopViewHolder(View v) {
      super(v);

      adapter = GiftDetailAdapter.this;
    }
  }

  public class DetailItemViewHolder extends RecyclerView.ViewHolder {

    public final GiftDetailAdapter adapter;

    public DetailItemViewHolder(View v) {
      super(v);

      adapter = GiftDetailAdapter.this;
    }
  }

  /**
   * Declares no methods. GiftDetailItemClickListener casts it to VelveRaDetailActivity when an
   * avatar is tapped.
   */
  public interface GiftDetailCallback {
  }

}
