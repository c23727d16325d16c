/*
 * Drives the download controls of song list rows and reacts to count callbacks for the first song
 * in a SongListAdapter. Messages sent to progressHandler carry a song id in obj. The handler finds
 * that song's progress ring, state button and vip badge inside rootView by tag and switches them
 * between downloading, idle and paused looks. onCount starts a download or posts a save task for
 * item 0 and refreshes the adapter, which must be a SongListAdapter because every path casts it.
 */
package app.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import android.widget.BaseAdapter;
import app.callback.CountCallback;
import app.data.SongInfo;
import app.chorus2.SaveSongTask;
import app.chorus2.SongListAdapter;
import app.util.KuroAppUtils;
import app.audio3.Toaster;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.RoundProgressBar;

public class DownloadProgressUpdater implements CountCallback {

    /**
     * Chooses the label of the state button when a row returns to idle: the auction string when
     * true, the song string otherwise.
     */
    public boolean isAuction = false;
    public View rootView = null;
    /**
     * The adapter for this holder to update.
     */
    public BaseAdapter adapter = null;

    /**
     * Made with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this object, and handleMessage runs there.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String songId = (String) msg.obj;
            // Tags are the song id plus a fixed suffix, so id "42" finds "42round_progress_tag"; a
            // row not currently in rootView gives null and that view is skipped.
            RoundProgressBar pb = (RoundProgressBar) rootView.findViewWithTag(songId
                    + "round_progress_tag");
            Button down_state = (Button) rootView.findViewWithTag(songId
                    + "down_state_tag");
            ImageView vip = (ImageView) rootView.findViewWithTag(songId
                    + "vip_tag");

            switch (msg.what) {
                // Downloading: the button is removed from layout, the badge is hidden but keeps
                // its space, and the ring shows arg1 as progress.
                case 1:
                    if (down_state != null) {
                        down_state.setVisibility(View.GONE);
                    }
                    if (vip != null) {
                        vip.setVisibility(View.INVISIBLE);
                    }
                    if (pb != null) {
                        pb.setVisibility(View.VISIBLE);
                        pb.setProgress(msg.arg1);
                    }
                    break;

                // Idle: the button returns with its sing style and the ring goes away; arg1 equal
                // to 1 shows the vip badge, and any other value hides it.
                case 2:
                    if (down_state != null) {
                        down_state.setVisibility(View.VISIBLE);
                        if (isAuction) {
                            down_state.setText(KuroAppUtils
                                    .getStringById(R.string.auction_str));
                        } else {
                            down_state.setText(KuroAppUtils
                                    .getStringById(R.string.song));
                        }
                        down_state.setBackgroundResource(R.drawable.song_sing_bg);
                        down_state.setTextColor(KuroAppUtils
                                .getColorRes(R.color.song_list_item_btn_white));
                    }
                    if (vip != null) {
                        if ((msg.arg1) == 1) {
                            vip.setVisibility(View.VISIBLE);
                        } else {
                            vip.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                    break;
                // Keeps the ring on screen with downing cleared, and postInvalidate schedules a
                // redraw so the cleared flag is drawn; other what values change nothing.
                case 3:
                    if (vip != null) {
                        vip.setVisibility(View.INVISIBLE);
                    }
                    if (down_state != null) {
                        down_state.setVisibility(View.GONE);
                    }
                    if (pb != null) {
                        pb.setVisibility(View.VISIBLE);
                        pb.downing = false;
                        pb.postInvalidate();
                    }
                    break;
            }
        }
    };

    public DownloadProgressUpdater(View v, BaseAdapter adapter,
                                   Activity ac, boolean isAuction) {
        super();
        rootView = v;
        this.adapter = adapter;
        this.isAuction = isAuction;
    }

    @Override
    public void onCount(int count) {
        // Counts other than 1 and 2 do nothing. Both cases act on item 0 of the adapter's list,
        // which must not be empty or get throws.
        switch (count) {
            case 1:
                SongListAdapter sla = (SongListAdapter) adapter;
                SongInfo downSong = (SongInfo) sla.items.get(0);
                // The song is started only once; repeated counts leave a queued song (one with a
                // download row) unchanged.
                if (!SongDownloadManager.getInstance().existsInDatabase(
                        downSong.getSongId())) {
                    SongDownloadManager.getInstance().startSong(downSong);
                    // State 0 marks the song as queued, and notifyDataSetChanged makes the list
                    // redraw with that state.
                    downSong.setState(0);
                    sla.notifyDataSetChanged();
                }
                break;
            case 2:
                SongListAdapter sla2 = (SongListAdapter) adapter;
                SongInfo downSong2 = (SongInfo) sla2.items.get(0);
                // A null first item means nothing can be saved, so the user gets a failure toast
                // instead.
                if (downSong2 == null) {
                    String errText = KuroAppUtils
                            .getStringById(R.string.song_down_fail);
                    Toaster.showError(HeroApplication.instance,
                            errText);
                } else {
                    // The save task runs later on the adapter's handler, while state 1 and the
                    // refresh take effect at once.
                    sla2.handler.post(new SaveSongTask(sla2, downSong2));
                    downSong2.setState(1);
                    sla2.notifyDataSetChanged();
                }
                break;
        }
    }
}
