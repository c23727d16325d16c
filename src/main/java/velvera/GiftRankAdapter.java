/*
 * Feeds the gift ranking RecyclerView. SongFileInfo entries become the song header row (type -1)
 * and SongClipInfo entries become user rank rows (type -2). setItem stores the rows with the song
 * ids, while ownerUid is a separate public field. Binding a user row computes a GiftRankLevel
 * value that controls avatar clicks, the anonymous tag and the avatar frame. It also asks
 * GiftThanksService for a thanks state that sets up the thanks button. Every listener attached
 * here later casts the callback to VelveRaListActivity.
 */
package velvera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;
import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.download.LocalSongManager;
import app.song.SongClipInfo;
import app.song.SongFileInfo;
import app.song.SongPlayInfo;
import app.util.KuroAppUtils;

import image.ImageOptions;

import com.lorvevo.app.kge.R;

import gift.GiftRankLevel;

import app.database2.GiftThanksService;

import java.util.List;

public class GiftRankAdapter extends RecyclerView.Adapter {

  /**
   * Created once in the constructor and shared by every user-row avatar load.
   */
  public ImageOptions imageOptions;
  public List<Object> items;
  public Context context;
  public AdapterCallback listener;
  /**
   * songId and songMid are passed, together with each sender's id, to the thanks lookup during
   * binding. Both stay null until setItem runs.
   */
  public String songMid = null;
  public String songId = null;
  /**
   * Passed to GiftRankLevel.computeLevel when binding rows and in GiftRankItemClickListener. It
   * stays null unless assigned from outside.
   */
  public String ownerUid;

  public GiftRankAdapter(Context context, AdapterCallback listener) {
    imageOptions = ImageLoader.getDefaultOptions();
    this.context = context;
    this.listener = listener;
  }

  /**
   * The rows, with the song id and the owner's id their play buttons pass on (the list screen's
   * song type and title extras).
   */
  public void setItem(List<Object> items, String songId, String songMid) {
    // Stores the list reference as given and does not notify the adapter, so the caller must
    // refresh the view afterwards.
    this.items = items;
    this.songId = songId;
    this.songMid = songMid;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
          int viewType) {
    RecyclerView.ViewHolder vh = null;
    // Only -1 and -2 produce a holder. These are the values getItemViewType returns for the two
    // supported item classes.
    switch (viewType) {
      case -1:
        View topView = LayoutInflater.from(context).inflate(R.layout.song_gift_bang_top_item, parent, false);
        vh = new TopRankViewHolder(topView);
        break;
      case -2:
        View userView = LayoutInflater.from(context).inflate(R.layout.song_gift_bang_user_item, parent, false);
        vh = new UserRankViewHolder(userView);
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
      if (item instanceof SongFileInfo) {
        viewType = -1;
      } else if (item instanceof SongClipInfo) {
        viewType = -2;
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

    if (viewHolder instanceof TopRankViewHolder) {
      TopRankViewHolder holderTop = (TopRankViewHolder) viewHolder;
      // Header fields map to path as the title, duration as the gift sum, url after the singer
      // prefix and size after the hot prefix.
      SongFileInfo rankItem = (SongFileInfo) items.get(position);

      ((TextView)holderTop.itemView.findViewById(R.id.song_gift_bang_top_title)).setText(rankItem.path);
      ((TextView)holderTop.itemView.findViewById(R.id.song_gift_bang_top_gift_sum)).setText(KuroAppUtils.formatString(
              R.string.song_gift_sum, rankItem.duration));
      ((TextView)holderTop.itemView.findViewById(R.id.song_gift_bang_top_singer)).setText(
              KuroAppUtils.getStringById(R.string.singer_prefix) + rankItem.url);
      ((TextView)holderTop.itemView.findViewById(R.id.song_gift_bang_top_hot_val)).setText(
              KuroAppUtils.getStringById(R.string.song_gift_hot_sum_pre)
      + rankItem.size);

      View sendBtn = holderTop.itemView.findViewById(
              R.id.song_gift_bang_top_send_btn);
      // A new listener is set on every bind, replacing any left on a recycled view.
      sendBtn.setOnClickListener(new TopRankSendGiftClickListener(holderTop));

    } else if (viewHolder instanceof UserRankViewHolder) {
      UserRankViewHolder holder = (UserRankViewHolder) viewHolder;
      SongClipInfo rankItem = (SongClipInfo) items.get(position);

      //绑定排名
      ImageView rankNoImg = (ImageView)holder.itemView.findViewById(R.id.song_gift_bang_user_item_rank_iv);
      TextView rankNoText = (TextView)holder.itemView.findViewById(R.id.song_gift_bang_user_item_rank_tv);
      // Medal images for the first three ranks, in order.
      int[] rank_img = new int[]{R.drawable.webplayer_giftsbang_rang01, R.drawable.webplayer_giftsbang_rang02, R.drawable.webplayer_giftsbang_rang03};
      // Position 1 shows rang01 and position 2 shows rang02. Positions 3 and above hide the image
      // and show the position as text, so position 5 shows "5".
      if(position<3){
          rankNoText.setVisibility(View.GONE);
          rankNoImg.setImageResource(rank_img[position - 1]);
          rankNoImg.setVisibility(View.VISIBLE);
      } else{
          rankNoImg.setVisibility(View.GONE);
          rankNoText.setText(String.valueOf(position));
          rankNoText.setVisibility(View.VISIBLE);
      }

      ImageView img = (ImageView) holder.itemView.findViewById(
              R.id.song_gift_bang_user_item_img);
      ImageLoader.loadImageWithOptions(img, rankItem.mp3Path, holder.adapter.imageOptions);

      // The level comes from the row's pitch, the owner uid and the sender id (volume as a
      // string). Below 2 the avatar opens the profile. Otherwise the listener is cleared so a
      // recycled row does not keep an old one.
      int level = GiftRankLevel.computeLevel(rankItem.pitch, holder.adapter.ownerUid, String.valueOf(rankItem.volume));
      if (level < 2) {
        img.setOnClickListener(new UserProfileClickListener(holder, rankItem));
      } else {
        img.setOnClickListener(null);
      }

      View anonyImg = holder.itemView.findViewById(
              R.id.anonymous_tag);
      boolean anonymous = (1 == level);        // 匿名标记展示与否取决于等级，不是pitch标记
      anonyImg.setVisibility(anonymous ? View.VISIBLE : View.GONE);

      //头像框
      ImageView imgDecoration = (ImageView)holder.itemView.findViewById(R.id.song_gift_bang_user_item_img_decoration);
      // The frame shows only when tag is non-empty and the level is below 2. Otherwise it is made
      // INVISIBLE, so its space in the layout stays reserved.
      boolean isShowDecoration = rankItem.tag != null && !Utils.isEmptyString(rankItem.tag);
      if(isShowDecoration && level < 2){
          imgDecoration.setVisibility(View.VISIBLE);
          ImageLoader.loadImageWithOptions(imgDecoration, rankItem.tag, ImageOptions.create());
      } else{
          imgDecoration.setVisibility(View.INVISIBLE);
      }

      //bindText
      TextView nickname = (TextView) holder.itemView.findViewById(
              R.id.song_gift_bang_user_item_nickname);
      // The user row shows lrcPath as the nickname, endMs formatted as the send count and startMs
      // after the hot prefix.
      nickname.setText(rankItem.lrcPath);

      TextView sendCount = (TextView) holder.itemView.findViewById(
              R.id.song_gift_bang_user_item_send_count);
      sendCount.setText(KuroAppUtils.formatString(
              R.string.song_gift_send_sum, rankItem.endMs));

      TextView hotNum = (TextView) holder.itemView.findViewById(
              R.id.song_gift_bang_user_item_hot_num);
      hotNum.setText(KuroAppUtils.getStringById(R.string.song_gift_hot_sum_pre)
                      + rankItem.startMs);

      // Unlike the anonymous tag, the gray nickname follows pitch 1 directly and not the computed
      // level.
      nickname.setTextColor(1 == rankItem.pitch ? 0xff9B9B9B : 0xff000000);

      ImageView thanksBtn = (ImageView) holder.itemView.findViewById(
              R.id.song_gift_thanks_he);
      String curUId = AccountBindingManager.getInstance().getLoginId();
      String songId = holder.adapter.songId;
      String from = String.valueOf(rankItem.volume);
      // Stays 0 when no service is available, which hides the thanks button below.
      int thanksResult = 0;
      GiftThanksService service = LocalSongManager.getInstance().getLogger();

      if (service != null) {
        SongPlayInfo infoIso = new SongPlayInfo(songId,
                holder.adapter.songMid, from);
        // The result is looked up for the current login id and the song id, song mid and sender
        // triple. 1 shows the thanks button with a dialog listener, 2 shows the done image with no
        // listener, and any other value hides the button.
        thanksResult = service.saveGiftThanks(curUId, infoIso);
      }

      // The service lookup above runs even when this row has no thanks button view.
      if (thanksBtn != null) {
        if (thanksResult == 1) {
          thanksBtn.setImageResource(R.drawable.bt_thanks);
          thanksBtn.setVisibility(View.VISIBLE);
          thanksBtn.setOnClickListener(new GiftThanksClickListener(holder,
                  rankItem, position));
        } else if (thanksResult == 2) {
          thanksBtn.setImageResource(R.drawable.bt_ok);
          thanksBtn.setVisibility(View.VISIBLE);
          thanksBtn.setOnClickListener(null);
        } else {
          thanksBtn.setVisibility(View.GONE);
        }
      }

      // Tapping anywhere on the row opens the detail screen, while the avatar keeps its own
      // profile listener.
      holder.itemView.setOnClickListener(new GiftRankItemClickListener(holder,
              rankItem));
    }

  }

  /**
   * An inner class so click listeners can reach the adapter's callback, ids and options through
   * the holder.
   */
  public class TopRankViewHolder extends RecyclerView.ViewHolder {

    public final GiftRankAdapter adapter;

    public TopRankViewHolder(View v) {
      super(v);

      adapter = GiftRankAdapter.this;
    }
  }

  public class UserRankViewHolder extends RecyclerView.ViewHolder {

    public final GiftRankAdapter adapter;

    public UserRankViewHolder(View v) {
      super(v);

      adapter = GiftRankAdapter.this;
    }

  }

  /**
   * Declares no methods. Every listener in this package that uses it casts it to
   * VelveRaListActivity.
   */
  public interface AdapterCallback {
  }

}
