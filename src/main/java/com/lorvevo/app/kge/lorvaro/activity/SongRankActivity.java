/*
 * Shows a song's ranking page: a header with the song's details and a download control, above a
 * three-tab ViewPager of RankFragment lists. The song, its id and its name arrive as intent
 * extras. When a song is present, refreshSongView creates a SongDownloadController and binds the
 * header views to it. If the song's mTmpType is 1, the presenter also loads the rank, and
 * showSongRank copies the result into the song and redraws. From onResume until onDestroy, the
 * activity is the listener of the download manager and the payment store. It syncs the song's
 * download state from the download queue and passes progress, finish, error and failure events to
 * the controller's handler whenever the song id matches.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import clicks.BackListener;
import app.download.PaymentStore;
import app.download.SongDownloadController;
import app.download.SongDownloadManager;
import app.audio3.ImageLoader;
import app.listener.ActionListener;
import app.listener.DownloadUiListener;
import app.data.MessageInfo;
import app.data.SongInfo;
import compose.runtime.Navigator;
import app.pay.PurchaseManager;
import app.util.AppUtils;
import com.lorvevo.app.kge.context.HeroApplication;

import com.daldatia.page.selrovex.songrank.SongRankInterface;
import com.daldatia.page.selrovex.songrank.rank.RankFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.RoundProgressBar;

import java.util.ArrayList;

public class SongRankActivity extends SongRankInterface.SongRankView implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ActionListener, DownloadUiListener {
	public SongInfo song;
	public SongDownloadController presenter = null;
	public String songId = null;
	public String songName;
	public ViewPager viewPager;
	public Drawable rankDrawable;
	public LinearLayout progressLayout;
	public LinearLayout functionLayout;
	public TextView tipView;
	public static final int INIT_VALUE = 0;
	/**
	 * Messages that arrive after destroy are dropped. Codes 2 (data failure) and 3 (network error)
	 * hide the spinner and show the tip. Code 6 shows the failure tip but leaves the spinner as it
	 * is. Code 105 redraws the download controller when one exists.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if ((msg != null) && (!destroyed)) {
				int what = msg.what;
				switch (what) {
				case 2:
					tipView.setText(AppUtils.getStringById(R.string.get_data_fail));
					progressLayout.setVisibility(View.GONE);
					showTip();
					break;
				case 3:
					tipView.setText(AppUtils.getStringById(R.string.net_error));
					progressLayout.setVisibility(View.GONE);
					showTip();
					break;
				case 6:
					tipView.setText(AppUtils.getStringById(R.string.get_data_fail));
					showTip();
					break;
				case 105:
					if (presenter != null) {
						presenter.refreshView();
					}
					break;
				default:
				}
			}
		}
	};

	/**
	 * Does nothing when the song's play count is 1. Otherwise it passes the id, song and name
	 * under the extra keys that onCreate reads back.
	 */
	public static void startSongRank(Activity a, String id, SongInfo song, String name) {{
			if (song.getPlayCount()==1) {
				return;
			}
		}
		Intent intent = new Intent(a, SongRankActivity.class);
		intent.putExtra("song_id", id);
		intent.putExtra("song", song);
		intent.putExtra("song_name", name);
		a.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each tab header sets the indicator drawable's level and switches to the page with the
		// same index, without animation. For example, tapping v1 sets level 1 and shows page 1.
		if (id == R.id.v0) {
			this.rankDrawable.setLevel(0);
			this.viewPager.setCurrentItem(0, false);
		} else if (id == R.id.v1) {
			this.rankDrawable.setLevel(1);
			this.viewPager.setCurrentItem(1, false);
		} else if (id == R.id.v2) {
			this.rankDrawable.setLevel(2);
			this.viewPager.setCurrentItem(2, false);
		}
		// Opens the song list for the current song's singer. Nothing happens when no song was
		// passed in.
		if (view.getId() == R.id.search_singer_view) {
			if (song != null) {
				Navigator.openSongList(this, 1, song.getSinger(),null,0);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_space_song_rank_bang_layout);
		songId = getIntent().getStringExtra("song_id");
		this.song = (SongInfo) getIntent().getSerializableExtra("song");
		songName = getIntent().getStringExtra("song_name");
		this.viewDelegate.setOnClickListener(R.id.v0, this);
		this.viewDelegate.setOnClickListener(R.id.v1, this);
		this.viewDelegate.setOnClickListener(R.id.v2, this);
		// The drawable of v3's image serves as the tab indicator. onClick changes its level.
		this.rankDrawable = ((ImageView) findTypedView(R.id.v3)).getDrawable();
		tipView = (TextView) findViewById(R.id.errorTipView);
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		functionLayout = (LinearLayout) findViewById(R.id.functionLayout);
		findViewById(R.id.search_singer_view).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.titleTV);
		// The title is chosen in this order: the song's own name, then a non-blank "song_name"
		// extra, then the generic ranking string.
		if (song != null) {
			titleView.setText(song.getSongName());
		} else {
			if (songName != null && songName.trim().length() > 0) {
				titleView.setText(songName);
			} else {
				titleView.setText(AppUtils.getStringById(R.string.ranking));
			}
		}
		View topLeftView = findViewById(R.id.topLeftLayout);
		topLeftView.setVisibility(View.VISIBLE);
		topLeftView.setOnClickListener(new BackListener(this));
		if (song != null && song.getDuration() == 0) {
			findViewById(R.id.iv_lrc).setVisibility(View.VISIBLE);
		}
		// Without a song, the function layout is hidden and no controller is created. presenter
		// then stays null, so the download callbacks below do nothing.
		if (song == null) {
			functionLayout.setVisibility(View.GONE);
		} else {
			refreshSongView();
			// The rank is requested only for a song with mTmpType 1. The request uses the
			// "song_id" extra, not the song object's own id.
			if(1==song.mTmpType){
				getPresenter4().loadSongRank(songId);
			}
		}

		this.viewPager = (ViewPager) findTypedView(R.id.vp);
		this.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {
			@Override
			public Fragment getItem(int paramInt) {
				Bundle args = new Bundle();
				args.putString("songId", songId);
				// Maps the page index to the rank type: page 0 gives "1", page 1 gives "2" and
				// page 2 gives "5". Every page receives the same songId.
				args.putString("type", String.valueOf(paramInt == 1 ? 2 : paramInt == 2 ? 5 : 1));
				Fragment fragment = null;
				try {
					// If creating the fragment by reflection throws, the stack trace is printed
					// and null is returned for that page.
					fragment = RankFragment.class.newInstance();
					fragment.setArguments(args);
					return fragment;
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				return fragment;
			}

			@Override
			public int getCount() {
				// Three pages, one for each of the tab headers v0, v1 and v2.
				return 3;
			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The download manager's listener is cleared in every case. The payment store's listener
		// is cleared only while it still points to this activity.
		SongDownloadManager.getInstance().listener = null;
		if (PaymentStore.getInstance().songListener == this) {
			PaymentStore.getInstance().songListener = null;
		}
		AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (PurchaseManager.getInstance().paid) {
			PurchaseManager.getInstance().showVerifyDialog();
		}

		// The registration is repeated on every resume.
		SongDownloadManager.getInstance().listener = this;
		PaymentStore.getInstance().songListener = this;

		if (song != null) {
			// The state stays 0 when no matching download is found. A play count of 1 matches
			// items of song type 1, and any other count matches type 0. The download manager's
			// queue (allSongs: song id in title, download state in level) keeps no song type and
			// keys every song by its id, so both branches match the id alone.
			int state = 0;
			// look up the state of this song in the download list by type and id
			if(song.getPlayCount() == 1){
				SongDownloadManager manager = SongDownloadManager.getInstance();
				String id = song.getSongId();
				if (id != null && id.trim().length() > 0) {
					ArrayList<MessageInfo> items = manager.allSongs;
					if (items != null && items.size() > 0) {
						int size = manager.allSongs.size();
						for (int i = 0; i < size; i++) {
							MessageInfo item = manager.allSongs.get(i);
							if (item.title != null && item.title.equals(id)) {
								state = item.level;
								break;
							}
						}
					}
				}
			}else{
				SongDownloadManager manager = SongDownloadManager.getInstance();
				String id = song.getSongId();
				if (id != null && id.trim().length() > 0) {
					ArrayList<MessageInfo> items = manager.allSongs;
					if (items != null && items.size() > 0) {
						int size = manager.allSongs.size();
						for (int i = 0; i < size; i++) {
							MessageInfo item = manager.allSongs.get(i);
							if (item.title != null && item.title.equals(id)) {
								state = item.level;
								break;
							}
						}
					}
				}
			}
			// Only a changed state is written back and redrawn. For example, if the queue holds
			// level 2 for this id while the song's state is 0, the song gets setState(2) and the
			// controller refreshes.
			if (state != song.getState()) {
				song.setState(state);
				if (presenter != null) {
					presenter.refreshView();
				}
			}
		}
	}

	@Override
	public void onDownloadFinished(SongInfo song) {
		if (this.presenter != null) {
			SongInfo current = this.presenter.song;
			// Download events count only for the song the controller is bound to, matched by song
			// id. A finished download posts message 3 to the controller's handler.
			if (current != null && song != null && current.getSongId().equals(song.getSongId())) {
				this.presenter.handler.sendEmptyMessage(3);
			}
		}

	}

	@Override
	public void onBuySong(String errorMsg) {
		if (song != null) {
			// A bought song's fee is reset to "0", and the view is redrawn through message
			// 105.
			song.setFee("0");
		}
		// Message 105 is sent even without a song. The handler then refreshes the controller if
		// one exists.
		this.handler.sendEmptyMessage(105);
	}

	@Override
	public void onProgressUpdated(SongInfo song, int userCount) {
		if (this.presenter != null) {
			SongInfo current = this.presenter.song;
			if (current != null && song != null && current.getSongId().equals(song.getSongId())) {
				// The progress value is stored both in the controller and in the bound song's
				// gauge. Message 1 then carries the song's play count as its obj.
				this.presenter.progress = userCount;
				SongInfo target = this.presenter.song;
				if (target != null) {
					target.setGuage(userCount);
				}
				Message message = this.presenter.handler.obtainMessage(1, Integer.valueOf(song.getPlayCount()));
				this.presenter.handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onDownloadError(String songId, int score) {
		if (this.presenter != null) {
			if (songId != null) {
				SongInfo current = this.presenter.song;
				if (current != null && songId.equals(current.getSongId())) {
					// The score received is stored as the song's state, and message 4 asks the
					// controller to update.
					this.presenter.song.setState(score);
					this.presenter.handler.sendEmptyMessage(4);
				}
			}
		}
	}

	@Override
	public void onSongFailed(SongInfo song) {
		if (this.presenter != null) {
			SongInfo current = this.presenter.song;
			if (current != null && song != null && current.getSongId().equals(song.getSongId())) {
				// A failed song is set to state 3, and message 2 is posted with arg1 set to 0.
				this.presenter.song.setState(3);
				Message message = Message.obtain();
				message.what = 2;
				message.arg1 = 0;
				this.presenter.handler.sendMessage(message);
			}
		}
	}
	@Override
	public void showSongRank(SongInfo song) {
		// Copies the icon, singer, play count (as song type) and duration (as lyric type) into the
		// song already held. onCreate requests the load only when that song is non-null.
		this.song.setIconPath(song.getIconPath());
		this.song.setSinger(song.getSinger());
		this.song.setSongType(song.getPlayCount());
		this.song.setLrcType(song.getDuration());
		refreshSongView();
	}
	/**
	 * 刷新当前页
	 */
	public final void refreshSongView() {
		// The controller is created once and reused. Later calls only rebind the views and the
		// song to it.
		if (presenter == null) {
			presenter = new SongDownloadController(this, this, false);
		}
		SongDownloadController controller = presenter;
		ImageView iconView = (ImageView) findViewById(R.id.iconView);
		TextView titleView = (TextView) findViewById(R.id.titleView);
		TextView timeView = (TextView) findViewById(R.id.timeView);
		ImageView songType = (ImageView) findViewById(R.id.songTypeView);
		View clickView = findViewById(R.id.rightLayout);
		TextView statusTxtView = (TextView) findViewById(R.id.downBtn);
		RoundProgressBar roundProgess = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		ImageView statusIconView = (ImageView) findViewById(R.id.vipTagView);
		SongInfo songInfo = song;
		// Every header view and the song must be non-null. Otherwise nothing is bound and the
		// controller is not refreshed.
		if (iconView != null && titleView != null && timeView != null && songType != null && clickView != null
				&& statusTxtView != null && roundProgess != null && statusIconView != null && songInfo != null) {
			controller.clickView = clickView;
			controller.statusLabel = statusTxtView;
			controller.progressBar = roundProgess;
			controller.statusIcon = statusIconView;
			controller.song = songInfo;
			ImageLoader.loadImageWithContext(HeroApplication.instance, iconView, null, songInfo.getIconPath(), null, R.drawable.user_default_icon,
					R.drawable.user_default_icon);
			titleView.setText(songInfo.getSongName());
			timeView.setText(songInfo.getSinger());
			// A play count of 1 shows the network icon, 2 shows the chorus icon, and any other
			// value hides the type view.
			if (songInfo.getPlayCount() == 1) {
				songType.setVisibility(View.VISIBLE);
				songType.setImageResource(R.drawable.song_net);
			} else if (songInfo.getPlayCount() == 2) {
				songType.setVisibility(View.VISIBLE);
				songType.setImageResource(R.drawable.song_chorus);
			} else {
				songType.setVisibility(View.GONE);
			}
			controller.refreshView();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	public final void showTip() {
		// Only a GONE tip is made visible. A tip that is INVISIBLE is left as it is.
		if ((tipView != null) && (tipView.getVisibility() == View.GONE)) {
			tipView.setVisibility(View.VISIBLE);
		}
	}

}
