/*
 * Backs the chorus details list, where position 0 is a header row built from the chorus record and
 * every later position is a partner row built from the partner list. Both row kinds share one
 * ViewHolder class. A recycled view is reused only when its holder already has the fields of the
 * kind being bound; otherwise the matching layout is inflated again. Row clicks go to the details
 * activity held in listener, which opens profiles, the song page, the join screen or the partake
 * screen. Building the header also reads, and may clear, a stored preference flag.
 */
package app.chorus2;

import app.audio3.Toaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.audio3.ImageLoader;
import app.data.SongInfo;
import app.data.SongRecord;
import image.ImageOptions;
import query.ChorusQueryHelper;
import app.util.KuroAppUtils;
import app.util.SharedPrefsHelper;
import check.RecordItem;

import com.daldatia.page.kuro.KuroActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsActivity;
import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChorusDetailsAdapter
  extends BaseAdapter
{
  public Context context = null;
  public String currentUserId = "";
  public ImageOptions imageOptions;
  /**
   * Receives all row clicks. Most handlers call it without a null check, so it must be set before
   * a row can be clicked.
   */
  public ChorusDetailsActivity listener = null;
  public SongRecord chorusInfo = null;
  public ArrayList<RecordItem> partners = null;
  /**
   * When true, partner rows show a plain chorus count, and clicking that count no longer opens the
   * partake screen.
   */
  public boolean showCount = false;
  
  public ChorusDetailsAdapter(Context context, ListView listView, String currentUserId, SongRecord chorusInfo, ArrayList partners, ChorusDetailsActivity listener)
  {
    this.imageOptions = ImageLoader.getDefaultOptions();
    this.context = context;
    this.currentUserId = currentUserId;
    this.partners = partners;
    this.chorusInfo = chorusInfo;
    this.listener = listener;
  }
  
  /**
   * Chooses the target image by row kind: the song head image when isSongHead is set, the header's
   * head image at position 0, and the partner image otherwise. The holder must therefore come from
   * the row kind that matches position.
   */
  public final void setHeadImg(int position, String url, ViewHolder holder, boolean isSongHead)
  {
    ImageLoader.loadImageWithOptions(isSongHead ? holder.sHeadImg : position == 0 ? holder.headImg : holder.partnerHeadImg, url, this.imageOptions);
  }
  
  @Override
  public int getCount()
  {
    // The header row is always counted, and partners add rows only when both the list and the
    // record are set. For example, 3 partners with a record give 4 rows, while a null record gives
    // 1.
    if ((this.partners != null) && (this.chorusInfo != null)) {
      return this.partners.size() + 1;
    }
    return 1;
  }
  
  @Override
  public Object getItem(int position)
  {
    // Position 0 maps to the record and position n to partners[n - 1], so any position above 0
    // needs a non-null partner list.
    if (position == 0) {
      return this.chorusInfo;
    }
    return this.partners.get(position - 1);
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(final int position, View view, ViewGroup group)
  {
    if (position == 0)
    {
      ViewHolder holder = null;
      if (view != null) {
        holder = (ViewHolder)view.getTag();
      }
      // A recycled view whose holder has no headImg was built for a partner row, so a fresh header
      // layout is inflated instead of reusing it.
      if ((view == null) || ((holder != null) && (holder.headImg == null)))
      {
        holder = new ViewHolder();
        view = LayoutInflater.from(this.context).inflate(R.layout.chorus_details_list_head, null);
        holder.headImg = ((ImageView)view.findViewById(R.id.head_img));
        holder.nameTv = ((TextView)view.findViewById(R.id.name_tv));
        holder.sexImg = ((ImageView)view.findViewById(R.id.sex_img));
        holder.listenSongLayout = ((LinearLayout)view.findViewById(R.id.listenSongLayout));
        holder.sHeadImg = ((ImageView)view.findViewById(R.id.sHeadImg));
        holder.songNameTv = ((TextView)view.findViewById(R.id.song_name_tv));
        holder.dateTv = ((TextView)view.findViewById(R.id.date_tv));
        holder.chorusSongLayout = ((LinearLayout)view.findViewById(R.id.chorusSongLayout));
        holder.partnerTv = ((TextView)view.findViewById(R.id.partnerTv));
        holder.playSongIv = ((ImageView)view.findViewById(R.id.chorusdetail_playsong_iv));
        holder.chorusIv = ((ImageView)view.findViewById(R.id.chorusdetail_chorus_iv));
        view.setTag(holder);
      }
      // Listeners are set again on every bind, which replaces those left by the view's previous
      // binding.
      holder.sHeadImg.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View clickedView)
        {
          ChorusDetailsActivity activity = (ChorusDetailsActivity)ChorusDetailsAdapter.this.listener;
          // Creates the activity's query helper if it is missing, then shows the remark of the
          // activity's record in a toast.
          if (activity.api == null) {
            activity.api = new ChorusQueryHelper();
          }
          String partnerId = activity.songInfo.remark;
          String userId = activity.userId;
          if ((userId != null) && (userId.trim().length() > 0)) {
            Toaster.showToast(activity, partnerId);
          } else {
            Toaster.showToast(activity, partnerId);
          }
        }
      });
      holder.headImg.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View clickedView)
        {
          ((ChorusDetailsActivity)ChorusDetailsAdapter.this.listener).openUserProfile(position);
        }
      });
      if (this.chorusInfo != null)
      {
        String lyricPath = this.chorusInfo.lyricPath;
        // Header fields are filled only when the record's lyricPath is non-blank.
        if ((lyricPath != null) && (lyricPath.trim().length() > 0))
        {
          setHeadImg(position, this.chorusInfo.channel, holder, false);
          holder.nameTv.setText(this.chorusInfo.audioPath);
          // A musicPath of "0" selects the boy icon and any other value selects the girl icon, so
          // musicPath must not be null.
          if (this.chorusInfo.musicPath.equals("0")) {
            holder.sexImg.setImageResource(R.drawable.sex_boy);
          } else {
            holder.sexImg.setImageResource(R.drawable.sex_girl);
          }
          String tag = this.chorusInfo.tag;
          // The song head image is shown (0 is View.VISIBLE) only when tag is non-blank and not
          // "0"; otherwise it is removed from the layout (8 is View.GONE).
          if ((tag != null) && (tag.trim().length() > 0) && (!"0".equals(this.chorusInfo.tag)))
          {
            holder.sHeadImg.setVisibility(0);
            setHeadImg(position, this.chorusInfo.genre, holder, true);
          }
          else
          {
            holder.sHeadImg.setVisibility(8);
          }
          holder.listenSongLayout.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View clickedView)
            {
              ((ChorusDetailsActivity)ChorusDetailsAdapter.this.listener).openSongPage();
            }
          });
          holder.songNameTv.setText(KuroAppUtils.getStringById(R.string.song_str) + " : " + this.chorusInfo.lyricPath);
          holder.dateTv.setText(this.chorusInfo.sourceUrl);
          String partnerText;
          // When the stored myLeader value is "i_lead", the "with me" text is used once and the
          // key is then removed from the share_data preferences, so later binds fall back to the
          // "with ta" text.
          if (((String)SharedPrefsHelper.get(this.context, "myLeader", "")).equals("i_lead"))
          {
            partnerText = KuroAppUtils.getStringById(R.string.chorus_with_me);
            SharedPreferences.Editor editor = this.context.getSharedPreferences("share_data", 0).edit();
            editor.remove("myLeader");
            // use apply() through reflection when available, otherwise commit()
            boolean applied = false;
            try
            {
              Method applyMethod = SharedPrefsHelper.SharedPreferencesCompat.applyMethod;
              if (applyMethod != null)
              {
                applyMethod.invoke(editor);
                applied = true;
              }
            }
            catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {}
            if (!applied) {
              editor.commit();
            }
          }
          else
          {
            partnerText = KuroAppUtils.getStringById(R.string.chorus_with_ta);
          }
          // A level of 0 shows the bare text. Otherwise the level is appended in brackets between
          // the count and single strings, so a level of 3 gives partnerText + "(" + count + "3" +
          // single + ")".
          if (this.chorusInfo.level == 0) {
            holder.partnerTv.setText(partnerText);
          } else {
            holder.partnerTv.setText(partnerText + "(" + KuroAppUtils.getStringById(R.string.count) + this.chorusInfo.level + KuroAppUtils.getStringById(R.string.single) + ")");
          }
          holder.chorusSongLayout.setVisibility(0);
          holder.chorusIv.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View clickedView)
            {
              ChorusDetailsActivity activity = (ChorusDetailsActivity)ChorusDetailsAdapter.this.listener;
              // Builds the record passed to the join screen from the activity's current record,
              // using its channel as both the icon path and the header URL and its videoId as the
              // user space, and opens it with the value 26.
              SongInfo record = activity.songInfo.toSongRecord();
              record.setIconPath(activity.songInfo.channel);
              record.setHeaderUrl(activity.songInfo.channel);
              record.setUserSpace(activity.songInfo.videoId);
              KuroActivity.start(activity, record, 26);
            }
          });
          holder.playSongIv.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View clickedView)
            {
              ((ChorusDetailsActivity)ChorusDetailsAdapter.this.listener).openSongPage();
            }
          });
        }
      }
    }
    else
    {
      // Partner rows are offset by one because position 0 is the header.
      final RecordItem item = this.partners.get(position - 1);
      ViewHolder holder = null;
      if (view != null) {
        holder = (ViewHolder)view.getTag();
      }
      // Same reuse rule as the header: a recycled view whose holder has no partnerHeadImg was
      // built for the header, so the partner layout is inflated instead.
      if ((view == null) || ((holder != null) && (holder.partnerHeadImg == null)))
      {
        holder = new ViewHolder();
        view = LayoutInflater.from(this.context).inflate(R.layout.chorus_details_main_list_item, null);
        holder.partnerHeadImg = ((ImageView)view.findViewById(R.id.partner_head_img));
        holder.partnerNameTv = ((TextView)view.findViewById(R.id.partner_name_tv));
        holder.partnerSexImg = ((ImageView)view.findViewById(R.id.partner_sex_img));
        holder.partnerChorusSum = ((TextView)view.findViewById(R.id.partner_chorus_sum));
        holder.supportCountTv = ((TextView)view.findViewById(R.id.supportCountViewTest));
        holder.listenCountTv = ((TextView)view.findViewById(R.id.listenCountTv));
        view.setTag(holder);
      }
      setHeadImg(position, item.headPath, holder, false);
      // The profile click is attached only when the current user id is null or empty, or differs
      // from the record's songCode.
      if ((this.currentUserId == null) || (this.currentUserId.equals("")) || (!this.currentUserId.equals(this.chorusInfo.songCode))) {
        holder.partnerHeadImg.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View clickedView)
          {
            ((ChorusDetailsActivity)ChorusDetailsAdapter.this.listener).openUserProfile(position);
          }
        });
      }
      holder.partnerChorusSum.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View clickedView)
        {
          ChorusDetailsAdapter adapter = ChorusDetailsAdapter.this;
          // The leader passed to the partake screen is copied from the activity's record
          // (songCode, audioPath, channel), or is null when that record is missing.
          if ((adapter.listener != null) && (!adapter.showCount))
          {
            ChorusDetailsActivity activity = (ChorusDetailsActivity)adapter.listener;
            String recordId = KuroAppUtils.normalizeId(item.idInt);
            SongRecord songInfo = activity.songInfo;
            RecordItem leader;
            if (songInfo != null)
            {
              leader = new RecordItem();
              leader.userId = songInfo.songCode;
              leader.nickName = songInfo.audioPath;
              leader.headUrl = songInfo.channel;
            }
            else
            {
              leader = null;
            }
            ChorusPartakeActivity.launch(activity, recordId, leader, item);
          }
        }
      });
      holder.partnerNameTv.setText(item.nickName);
      // A gender of "0" selects the boy icon and anything else selects the girl icon, so gender
      // must not be null.
      if (item.gender.equals("0")) {
        holder.partnerSexImg.setImageResource(R.drawable.sex_boy);
      } else {
        holder.partnerSexImg.setImageResource(R.drawable.sex_girl);
      }
      // With showCount set, the text reads as the count followed by the count label; otherwise the
      // count sits between the "look" and "people" strings.
      if (this.showCount) {
        holder.partnerChorusSum.setText(item.chorusCount + this.context.getResources().getString(R.string.detail_chorus_count));
      } else {
        holder.partnerChorusSum.setText(this.context.getResources().getString(R.string.detail_look) + item.chorusCount + this.context.getResources().getString(R.string.detail_people));
      }
      // Counts are turned into strings first, because TextView.setText(int) treats an int as a
      // resource id.
      holder.supportCountTv.setText("" + item.likeCount);
      holder.listenCountTv.setText("" + item.listenCount);
    }
    return view;
  }
  
  /**
   * Holds the views for both row kinds. Only the fields of the kind that was inflated are
   * non-null, and getView uses this to tell the kinds apart on reuse.
   */
  public class ViewHolder
  {
    public ImageView chorusIv = null;
    public LinearLayout chorusSongLayout = null;
    public TextView dateTv = null;
    public ImageView headImg = null;
    public TextView listenCountTv = null;
    public LinearLayout listenSongLayout = null;
    public TextView nameTv = null;
    public TextView partnerChorusSum = null;
    public ImageView partnerHeadImg = null;
    public TextView partnerNameTv = null;
    public ImageView partnerSexImg = null;
    public TextView partnerTv = null;
    public ImageView playSongIv = null;
    public ImageView sHeadImg = null;
    public ImageView sexImg = null;
    public TextView songNameTv = null;
    public TextView supportCountTv = null;
    
    public ViewHolder() {}
  }
}
