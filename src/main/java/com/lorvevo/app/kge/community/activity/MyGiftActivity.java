/*
 * Lists gift records in a ListView that is filled page by page, with background threads doing the
 * loading and a main-thread handler reacting to numbered messages. onCreate builds the views,
 * shows the progress layout and starts the initial load. Scrolling onto the footer starts another
 * load while more pages remain. The handler's cases fill or extend the list, show error text or a
 * footer message, and play a floating coin reward over the root layout. Load state lives in public
 * fields (pageIndex, giftTotal, gifts, loadingMore, allLoaded), which the handler updates as pages
 * arrive.
 */
package com.lorvevo.app.kge.community.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.IndexCallback;
import app.callback.VoidCallback;
import app.dialog3.IosAlertBuilder;
import app.gallery.FloatingRewardView;
import app.notice.MarketApiClient;
import app.ui3.SwipeBackActivity;
import app.util.AppUtils;

import album.ui.GiftListAdapter;

import com.lorvevo.app.kge.R;

import gift.GiftRecord;

import mygift.InitialLoadThread;
import mygift.ListBackListener;
import mygift.LoadMoreClickListener;
import mygift.LoadMoreThread;

import java.util.ArrayList;

public class MyGiftActivity extends SwipeBackActivity implements AbsListView.OnScrollListener, GiftListAdapter.GiftHost, VoidCallback
{
	public static final int START_INDEX = 0;
	
	/**
	 * Starts at 1 and moves up by one each time case 3 receives a page list.
	 */
	public int pageIndex = 1;
	/**
	 * Stays -1 until set; case 0 shows it in the count line and case 3 compares it with
	 * gifts.size() to detect the end.
	 */
	public int giftTotal = -1;
	public LinearLayout footerLayout;
	public TextView footerText;
	/**
	 * Set when a load-more thread starts, so further scroll events do not start a second one.
	 */
	public boolean loadingMore = false;
	/**
	 * Once true, onScrollStateChanged returns at once and the footer is kept hidden.
	 */
	public boolean allLoaded = false;
	
	public ArrayList<GiftRecord> gifts = null;
	public ListView giftList = null;
	public MarketApiClient giftRepository = null;
	public GiftListAdapter adapter = null;
	public IosAlertBuilder promptDialog = null;
	public FloatingRewardView rewardDialog = null;
	public FrameLayout rootLayout = null;
	public LinearLayout progressLayout = null;
	public TextView errorText = null;
	public View footerView = null;
	public String userId = null;
	
	/**
	 * The no-argument Handler constructor binds to the creating thread's looper, which for this
	 * field is the UI thread, so every case may touch views.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Messages can still arrive after the activity is destroyed; they are dropped so no
			// view or dialog is touched then.
			if(destroyed)
			{
				return;
			}
			if(msg == null)
			{
				return;
			}
			switch(msg.what)
			{
				// Initial load succeeded.
				case 0:
				{
					hideProgress();
					// With an empty list the list stays hidden, but the count line below is still
					// shown.
					if(gifts != null && gifts.size() > 0)
					{
						giftList.setVisibility(View.VISIBLE);
						if(errorText != null)
						{
							errorText.setVisibility(View.GONE);
						}
						if(allLoaded)
						{
							footerLayout.setVisibility(View.GONE);
							footerText.setVisibility(View.GONE);
						}
						// The adapter is built once; later deliveries only notify it of changes.
						if(adapter == null)
						{
							adapter = new GiftListAdapter(MyGiftActivity.this, giftList, 
									gifts, MyGiftActivity.this);
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
						giftList.setAdapter(adapter);
					}
					TextView numText = (TextView)findViewById(R.id.tvGiftNum);
					numText.setVisibility(View.VISIBLE);
					numText.setText(
							AppUtils.formatString(R.string.get_gift_total, Integer.valueOf(giftTotal)));
					((ImageView)findViewById(R.id.lineIv)).setVisibility(View.VISIBLE);
					break;
				}
				case 1:
				{
					hideProgress();
					showError(R.string.get_data_fail);
					break;
				}
				case 2:
				{
					hideProgress();
					showError(R.string.net_error);
					break;
				}
				// A further page arrived.
				case 3:
				{
					if(msg.obj != null)
					{
						@SuppressWarnings("unchecked")
						ArrayList<GiftRecord> moreGifts = (ArrayList<GiftRecord>)msg.obj;
						if(moreGifts.size() > 0)
						{
							gifts.addAll(moreGifts);
							adapter.notifyDataSetChanged();
						}
						// a page shorter than 25 items is the last one
						if(moreGifts.size() < 25)
						{
							allLoaded = true;
						}
						else if(gifts != null && giftTotal == gifts.size())
						{
							// A full page that brings the count up to the total also ends paging.
							// For example, with giftTotal 50 the second page of 25 makes
							// gifts.size() 50, so allLoaded is set.
							allLoaded = true;
						}
						if(allLoaded)
						{
							footerLayout.setVisibility(View.GONE);
							footerText.setVisibility(View.GONE);
						}
						// Advances only when msg.obj carried a page list.
						++pageIndex;
					}
					break;
				}
				case 4:
				{
					// Hiding footerLayout also stops onScrollStateChanged from loading, because it
					// requires the layout to be visible. Tapping footerText, which has the
					// load-more click listener, is then the way to try again.
					footerLayout.setVisibility(View.GONE);
					footerText.setVisibility(View.VISIBLE);
					footerText.setText(AppUtils.getStringById(R.string.load_data_fail_again_try));
					break;
				}
				case 5:
				{
					footerLayout.setVisibility(View.GONE);
					footerText.setVisibility(View.VISIBLE);
					footerText.setText(AppUtils.getStringById(R.string.net_error_str));
					break;
				}
				case 6:
				{
					// Shows the record's added coins as a floating reward.
					GiftRecord record = (GiftRecord)msg.obj;
					if(record != null)
					{
						final int value = record.getAddCoin();
						if(rewardDialog == null)
						{
							rewardDialog = new FloatingRewardView(MyGiftActivity.this);
							rewardDialog.setListener(MyGiftActivity.this);
						}
						rootLayout = (FrameLayout)findViewById(R.id.rootLayout);
						// Removing first lets the same view be reused. A view that already has a
						// parent makes addView throw.
						rootLayout.removeView(rewardDialog);
						rootLayout.addView(rewardDialog);
						rewardDialog.init(value, 4);
						rewardDialog.start();
						// Clears the record's reward flag and refreshes the rows, so the list
						// redraws without it.
						record.setShowReward(false);
						adapter.notifyDataSetChanged();
					}
					break;
				}
				case 7:
				{
					showPromptDialog(R.string.receive_reward_fail);
					break;
				}
				case 8:
				{
					showPromptDialog(R.string.net_error);
					break;
				}
				case 666:
				{
					// nothing to show: display the server's message or a default one
					String message = (String)msg.obj;
					if(message == null || message.length() == 0)
					{
						message = AppUtils.getStringById(R.string.not_open_present);
					}
					hideProgress();
					// Sets the generic failure text and hides the divider line, then the text is
					// replaced with the server message or the default.
					showError(R.string.get_data_fail);
					if(errorText != null)
					{
						errorText.setText(message);
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}
	};
	
	public final void hideProgress()
	{
		if(progressLayout != null)
		{
			progressLayout.setVisibility(View.GONE);
		}
	}
	
	public final void showError(int resId)
	{
		if(errorText == null)
		{
			errorText = (TextView)findViewById(R.id.errInfo);
		}
		errorText.setVisibility(View.VISIBLE);
		errorText.setText(AppUtils.getStringById(resId));
		((ImageView)findViewById(R.id.lineIv)).setVisibility(View.GONE);
	}
	
	public final void showPromptDialog(int msgResId)
	{
		// Returns while the dialog is showing, so repeated failures do not re-show it.
		if(promptDialog != null && promptDialog.isShowing())
		{
			return;
		}
		if(promptDialog == null)
		{
			// The callback ignores the button index, because the dialog only needs to be
			// acknowledged.
			promptDialog = new IosAlertBuilder(this, new IndexCallback()
			{
				@Override
				public void onIndex(int index) {}
			});
		}
		promptDialog.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
		promptDialog.setMessage(AppUtils.getStringById(msgResId));
		promptDialog.setButtons(AppUtils.getStringById(R.string.dia_ok_str), null);
		// Checked just before show(), so no dialog is opened for a destroyed activity.
		if(destroyed)
		{
			return;
		}
		promptDialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_gift_layout);
		userId = getIntent().getStringExtra("userId");
		giftRepository = new MarketApiClient();
		TextView titleText = (TextView)findViewById(R.id.titleTV);
		titleText.setText(R.string.my_gift);
		View view = findViewById(R.id.topLeftLayout);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new ListBackListener(this));
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
		footerLayout = (LinearLayout)footerView.findViewById(R.id.moreLayout);
		footerText = (TextView)footerView.findViewById(R.id.moreTxt);
		footerText.setOnClickListener(new LoadMoreClickListener(this));
		rootLayout = (FrameLayout)findViewById(R.id.rootLayout);
		giftList = (ListView)findViewById(R.id.lvGetGift);
		// The footer is added before setAdapter is first called in case 0, which older platform
		// versions require.
		giftList.addFooterView(footerView);
		giftList.setOnScrollListener(this);
		if(progressLayout == null)
		{
			progressLayout = (LinearLayout)findViewById(R.id.progress);
		}
		progressLayout.setVisibility(View.VISIBLE);
		new InitialLoadThread(this).start();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if(allLoaded)
		{
			return;
		}
		// The footer is the list's last row. A load starts only when it is the last visible row,
		// its layout is visible and no load is running.
		if(view.getLastVisiblePosition() == (view.getCount() - 1)
				&& footerLayout.getVisibility() == View.VISIBLE && !loadingMore)
		{
			loadingMore = true;
			new LoadMoreThread(this).start();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public void onDone()
	{
		// Called when the reward view finishes; removes it from the root layout.
		if(rootLayout != null)
		{
			rootLayout.removeView(rewardDialog);
		}
	}
}
