/*
 * Backs a ListView of songs in the online playing list. One row layout is inflated per new view,
 * and its child views are cached in a ViewHolder stored as the view's tag. getView hides the last
 * two positions and binds SongUploadInfo rows with head image, song name and nickname. It also
 * marks the current song, taken from the host cast to OnlinePlayingListActivity, with an icon
 * animation that runs only while OnlinePlayerManager reports playing. Avatar taps go to
 * PlayingItemClickListener, which reads the activity back from this adapter.
 */
package velvera;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.audio3.ImageLoader;

import app.online.OnlinePlayerManager;

import app.song.SongUploadInfo;

import image.ImageOptions;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.onlineplayer.activity.OnlinePlayingListActivity;

import app.listener.PlayerStateListener;

import java.util.List;

public class PlayingListAdapter extends BaseAdapter {
  public Activity             activity = null;
  public List<Object>         items    = null;
  public ListView             listView = null;
  public PlayerStateListener  playingHost = null;

  public ImageOptions imageOptions = null;

  public PlayingListAdapter(Activity activity, List<Object> items, ListView listView, PlayerStateListener host) {
    super();
    this.imageOptions = ImageLoader.getDefaultOptions();

    this.activity = activity;
    this.items = items;
    this.listView = listView;
    this.playingHost = host;
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows.
    if ( ( this.items == null ) )
      return ( 0 );
    else
      return ( this.items.size() );
  }

  @Override
  public Object getItem(int position) {
    if ( ( this.items == null ) )
      return ( null );
    else
      return ( this.items.get(position) );
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return ( 0 );
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;

    // A recycled view reuses its tagged holder, so findViewById runs only once per inflated view.
    if ( convertView != null )
      viewHolder = (ViewHolder)convertView.getTag();

    else {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.online_playing_list_item_layout, null);

      viewHolder.itemLayout = convertView.findViewById(R.id.itemLayout);
      viewHolder.playingImg = (ImageView)convertView.findViewById(R.id.playingImg);
      viewHolder.headImg = (ImageView)convertView.findViewById(R.id.headImg);
      viewHolder.nameText = (TextView)convertView.findViewById(R.id.nameTv);
      viewHolder.singerText = (TextView)convertView.findViewById(R.id.singerTv);

      convertView.setTag(viewHolder);
    }
    
    // The last two rows are kept as invisible placeholders.
    if ( position == this.items.size()-1 || position == this.items.size()-2 )
      viewHolder.itemLayout.setVisibility(View.INVISIBLE);

    else {
      // For a list of 5, positions 3 and 4 stay hidden and 0 to 2 are bound. A recycled row that
      // was hidden is made visible again only when its new item is a SongUploadInfo.
      final Object item = this.items.get(position);

      // Items of any other type leave the recycled row showing its previous content.
      if ( item instanceof SongUploadInfo ) {
        viewHolder.itemLayout.setVisibility(View.VISIBLE);
        final SongUploadInfo songUploadInfo = (SongUploadInfo)item;

        if ( this.playingHost != null ) {
          final ImageView img = viewHolder.playingImg;
          final SongUploadInfo cur = ((OnlinePlayingListActivity) this.playingHost).currentSong;
          // A row counts as playing when its encodedRecId equals the current song's. This requires
          // the current song's encodedRecId to be non-null.
          boolean playing = ( cur != null && cur.encodedRecId.equals(songUploadInfo.encodedRecId) );
      
          if ( playing ) {
            img.setVisibility(View.VISIBLE);
      
            // The playingImg drawable must be an AnimationDrawable, or this cast throws.
            final AnimationDrawable animation = ( AnimationDrawable ) img.getDrawable();
            // The animation is stopped first. While paused the icon then stays visible but still,
            // and it is started again only while the player is playing.
            animation.stop();
      
            if ( OnlinePlayerManager.getInstance().isPlaying() )
              animation.start();
          }
          else {
            // Rows that are not current hide and stop the icon, because a recycled view may still
            // carry a running animation.
            img.setVisibility(View.GONE);
      
            final AnimationDrawable animation = ( AnimationDrawable ) img.getDrawable();
            animation.stop();
          }
        }

        final ImageView headImg = viewHolder.headImg;

        ImageLoader.Builder builder = new ImageLoader.Builder(this.activity);
        builder.urlPath = songUploadInfo.usrHeadUrl;
        builder.requestOptions = this.imageOptions;
        builder.into(headImg);

        // A new listener is set on each bind, so a recycled view always opens the user of its
        // current row.
        viewHolder.headImg.setOnClickListener(new PlayingItemClickListener(this, songUploadInfo));

        viewHolder.nameText.setText(songUploadInfo.songName);
        viewHolder.singerText.setText(songUploadInfo.usrNickName);
      }
    }

    return convertView;
  }

  public class ViewHolder {
    public View      itemLayout;
    public ImageView playingImg;
    public ImageView headImg;
    public TextView  nameText;
    public TextView  singerText;
  }

}
