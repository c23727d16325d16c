/*
 * Binds FavoriteSong entries to rows showing a head image, title, singer, time and score. getView
 * reuses SongViewHolder objects through the view tag and loads each head image from headUrl with
 * ImageLoader.Builder. It builds the title and score text from the song's type and scoreHidden
 * flag. Icon and row taps go to the public listener field, and only when that field is set at bind
 * time.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.song.FavoriteSong;

import app.audio3.ImageLoader;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;

import app.listener.SongActionListener;

public class TalentSongAdapter extends BaseAdapter {
    /**
     * A value of 1 selects talent_my_song_list_item and 2 selects
     * talent_top_upload_bang_list_item; no other value inflates a view, so only 1 and 2 work when
     * a row is first created.
     */
    public int type = 2;
    public Context context = null;
    public ArrayList<FavoriteSong> songs = null;
    public SongActionListener listener = null;

    public TalentSongAdapter(Context ctx, int type, ArrayList<FavoriteSong> songArray, ListView listView, SongActionListener actionListener) {
        this.context = ctx;
        this.type = type;
        songs = songArray;
        // listener starts null here; taps are reported only after the public field is assigned.
        listener = null;
    }

    @Override
    public int getCount() {
        if (songs != null)
            return songs.size();
        return 0;
    }

    @Override
    public Object getItem(int index) {
        return songs.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongViewHolder holder = null;
        if (convertView != null) {
            holder = (SongViewHolder) convertView.getTag();
        } else {
            holder = new SongViewHolder();
            if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.talent_my_song_list_item, null);
            } else if (type == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.talent_top_upload_bang_list_item, null);
            }
            holder.icon = (ImageView) convertView.findViewById(R.id.songIcon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.singer = (TextView) convertView.findViewById(R.id.singer);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.songLayout);
            convertView.setTag(holder);
        }
        // A new builder is made on every bind, and user_default_icon serves as both the
        // placeholder and the error image.
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        builder.placeholderId = R.drawable.user_default_icon;
        builder.errorId = R.drawable.user_default_icon;
        builder.urlPath = songs.get(position).headUrl;
        builder.into(holder.icon);

        // Song types 2 and 3 get the chorus string appended to the name and an empty score; for
        // example, type 3 with name N shows N followed by that string.
        if (songs.get(position).type == 2 || songs.get(position).type == 3) {
            holder.title.setText(songs.get(position).songName + KuroAppUtils.getStringById(R.string.chorus));
            holder.score.setText("");
        } else {
            holder.title.setText(songs.get(position).songName);
            // With a hidden score the score text is left empty.
            if (songs.get(position).scoreHidden) {
                holder.score.setText("");
            } else {
                // The score number is followed by the score string, so a score of 85 shows "85"
                // plus that text.
                holder.score.setText(songs.get(position).score + KuroAppUtils.getStringById(R.string.score));
            }
        }
        holder.singer.setText(songs.get(position).userName);
        holder.time.setText(songs.get(position).updateTime);
        // A row bound while listener is null gets no new handler and keeps any handler its
        // recycled view had; the inner check repeats the test at tap time.
        if (listener != null) {
            holder.icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIconClick(position);
                    }
                }
            });
        }

        if (listener != null) {
            holder.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public class SongViewHolder {
        public ImageView icon;
        public TextView title, singer, time;
        public TextView score;
        public RelativeLayout layout;
    }
}
