/*
 * Lets the user send a gift to a target user, either inside a chat or through a market API, chosen
 * by the "INTENT_IS_CHAT" extra. onCreate also picks the cache path (baseUrl) and source from that
 * extra, then starts a GiftLoadThread once. Loading and sending results come back as Message codes
 * handled by the static handleResult on the UI thread. For a loaded list, handleResult copies
 * per-gift counts into the gift list and binds the grid adapter. sendGift checks the chosen gift
 * and opens a confirm dialog; SendGiftTask sends it in the background and encodes the outcome in
 * what, arg1, arg2 and obj. In chat mode a successful send returns the new ChatMessage as the
 * activity result and finishes the screen.
 */
package com.lorvevo.app.kge.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountBindingManager;
import app.picker.ActivateTask;
import app.picker.ActivationHandler;
import app.ui3.SwipeBackActivity;
import app.callback.IndexCallback;
import app.callback.VoidCallback;
import app.chat.adapter.GiftGridAdapter;
import app.chat2.ChatManager;
import app.chat2.PushServiceClient;
import app.chatmodel.ChatMessage;
import app.chat.model.SendResult;
import app.chat.ui.GiftCloseListener;
import app.chat.ui.GiftLoadThread;
import app.audio3.LogProxy;
import app.audio3.Toaster;
import app.dialog3.GoldLackDialog;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;
import app.dialog3.PromptDialog;
import app.exception.DataException;
import app.exception.NetworkException;
import app.model2.EditParams;
import app.model2.IntRange;
import app.common.callback.GoldLackListener;
import app.ads.ActivityHolder;
import app.ads.FileUtils;
import app.notice.MarketApiClient;
import app.notice.ApiResult;
import app.gallery.FloatingRewardView;
import app.util.AppUtils;

import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.community.activity.MyGiftActivity;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.service.GetGiveGiftListService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GiftActivity extends SwipeBackActivity implements
		View.OnClickListener, GiftGridAdapter.GiftClickListener, AbsListView.OnScrollListener,
		GoldLackListener, VoidCallback {
	public static final int DEFAULT_VALUE = 0;
	
	@SuppressLint("SimpleDateFormat")
	public class SendGiftTask extends AsyncTask {
		public EditParams gift;

		public SendGiftTask(EditParams gift) {
			this.gift = gift;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Cancelling the loading dialog cancels the task; under AsyncTask rules a cancelled
			// task skips onPostExecute, so handleResult is not called.
			showLoading(new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					cancel(true);
				}
			});
		}

		@Override
		public Object doInBackground(Object[] paramArrayOfParams) {
			Message msg = Message.obtain();
			// Starts as MSG_DO_NOTHING, so paths that set no code fall through to handleResult's
			// default and show nothing: a chat success, code 2000, a negative gold value, or an
			// unexpected exception.
			msg.what = MSG_DO_NOTHING;
			try {
				if (isChat) {
					if (giftService == null) {
						giftService = new PushServiceClient();
					}
					ChatMessage message = new ChatMessage(selfUserId, targetUserId, 2,
							gift.tempPath, "", gift.outputPath);
					message.sourcePath = gift.sourcePath;
					SendResult result = ChatManager.getInstance().
							sendToServer(message, targetUserId);
					if (result.code == 0) {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// The rebuilt message carries the send time as "yyyy-MM-dd HH:mm:ss" and
						// is handed back to the caller together with the gift's scale as pay type
						// and state as price.
						message = new ChatMessage(selfUserId, targetUserId,
								2, gift.tempPath,
								format.format(new Date()),gift.outputPath);
						Intent i = new Intent();
						i.putExtra("RESULT_DATA_MSG", message);
						i.putExtra("RESULT_DATA_PAY_TYPE", gift.scale);
						i.putExtra("RESULT_DATA_PRICE_NUM", gift.state);
						setResult(RESULT_OK, i);
						finish();
					} else {
						boolean isC = false;
						String message1 = result.message;
						ActivationHandler activationHandler = ActivationHandler
								.getInstance();
						// Code 2000 runs an activation prompt on the top activity's UI thread
						// instead of posting an error message.
						if (result.code == 2000) {
							isC = true;
							Activity activity = ActivityHolder.getInstance().getTopActivity();
							activity.runOnUiThread(new ActivateTask(activationHandler,activity, message1));
						}
						if (!isC) {
							if (result.code == -2) {
								int gold = result.valueB;
								// A positive shortfall in valueB opens the gold-lack dialog with
								// valueC as diamonds; exactly 0 opens the store instead.
								if (gold > 0) {
									msg.what = MSG_GIFT_SEND_GOLD_LACK;
									msg.arg1 = gold;
									msg.arg2 = result.valueC;
								} else if (gold == 0) {
									msg.what = MSG_GIFT_GOLD_LACK;
								}
							} else {
								// Any other failure code shows the server's message, or a default
								// failure text when that message is blank.
								msg.obj = result.message;
								msg.what = MSG_GIFT_NO_RESULT;
							}
						}
					}
				} else {
					ApiResult result = giftApi.sendGift(selfUserId,
							targetUserId, gift.sourcePath, 2,
							String.valueOf(1), String.valueOf(0), null, 0, null,
							null, 0, null);
					if (result != null) {
						if (result.code == 0) {
							// arg1 carries the change value used to start the gift animation; arg2
							// carries the scale, where 1 picks animation mode 1 and any other
							// value mode 3.
							msg.what = MSG_GIFT_SEND_OK;
							msg.arg1 = result.change;
							msg.arg2 = gift.scale;
						} else {
							boolean isC = false;
							String message = result.message;
							ActivationHandler activationHandler = ActivationHandler.getInstance();
							if (result.code == 2000) {
								isC = true;
								Activity activity = ActivityHolder.getInstance().getTopActivity();
								activity.runOnUiThread(new ActivateTask(
										activationHandler, activity,
										message));
							}
							if (!isC) {
								msg.obj = message;
								// Codes other than 1, 2 and 2000 leave what as MSG_DO_NOTHING, so
								// nothing is shown even though obj holds the message.
								if (result.code == 1) {
									msg.what = MSG_GIFT_SEND_FAILED;
								} else if (result.code == 2) {
									// Code 2 with scale 0 passes the shortfall to the dialog, e.g.
									// total 50 minus amount 30 gives 20; any other scale opens the
									// store.
									if (gift.scale == 0) {
										msg.what = MSG_GIFT_SEND_GOLD_LACK;
										msg.arg1 = result.total - result.amount;
										msg.arg2 = result.count;
									} else {
										msg.what = MSG_GIFT_GOLD_LACK;
									}
								}
							}
						}
					} else {
						// A null API result counts as a send failure and shows the default failure
						// text.
						msg.what = MSG_GIFT_SEND_FAILED;
					}
				}
			} catch (NetworkException e) {
				msg.what = MSG_SEND_NET_ERROR;
			} catch (DataException e) {
				msg.what = MSG_GIFT_SEND_FAILED;
			} catch (Exception e) {
			}
			return msg;
		}

		@Override
		public void onPostExecute(Object result) {
			Message msg = (Message) result;
			super.onPostExecute(msg);
			// The loading dialog is dismissed and the result handled only while the activity is
			// not destroyed.
			if (!destroyed) {
				dismissLoading();
				handleResult(GiftActivity.this, msg);
			}
		}
	}
	
	/**
	 * Makes startGiftListService start the service only once per activity.
	 */
	public boolean firstLoad = true;
	public boolean isChat = false;
	private static final int MSG_DO_NOTHING = -1000;
	/**
	 * Codes 0 to 2 report loading of the gift list; the send codes from 6 up come from
	 * SendGiftTask.
	 */
	private static final int MSG_LAYERS_DATA_OK = 0;
	private static final int MSG_LAYERS_DATA_ERR = 1;
	private static final int MSG_NET_ERROR = 2;
	private static final int MSG_GIFT_NO_RESULT = 101;
	private static final int MSG_GIFT_SEND_OK = 6;
	private static final int MSG_GIFT_SEND_FAILED = 7;
	private static final int MSG_GIFT_SEND_GOLD_LACK = 8;
	private static final int MSG_GIFT_GOLD_LACK = 9;
	private static final int MSG_SEND_NET_ERROR = 10;

	/**
	 * Only page type 1 starts loading in onCreate and merges counts in handleResult.
	 */
	public int pageType = 1;
	/**
	 * Set before the load thread starts, so a later pass through onCreate does not start a second
	 * thread.
	 */
	public boolean loading = false;
	public String targetUserId = null;
	public String selfUserId = null;
	public ArrayList<EditParams> giftList = null;
	public ArrayList<IntRange> giftCountList = null;
	public GiftGridAdapter giftAdapter = null;
	public MarketApiClient giftApi = null;
	public IosAlertBuilder tipDialog = null;
	public GoldLackDialog rewardDialog = null;
	public FloatingRewardView giftAnimView = null;
	public PushServiceClient giftService = null;

	public String baseUrl = null;
	/**
	 * 1 in chat mode and 2 otherwise; passed to the list service as "INTENT_SOURCE".
	 */
	public int source = 2;

	public ListView giftListView = null;
	public FrameLayout rootLayout = null;
	public LinearLayout progressLayout = null;
	public TextView errorText = null;
	public EditParams selectedGift = null;
	
	public PromptDialog confirmDialog = null;
	public String targetUserName = null;

	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handleResult(GiftActivity.this, msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_layout);
		giftApi = new MarketApiClient();
		targetUserId = getIntent().getStringExtra("INTENT_USER_ID");
		isChat = getIntent().getBooleanExtra("INTENT_IS_CHAT", false);
		if (isChat) {
			baseUrl = AppUtils.giftChatListInfoPath;
			source = 1;
		} else {
			baseUrl = AppUtils.giftListInfoPath;
			source = 2;
		}
		targetUserName = getIntent().getStringExtra("INTENT_USER_NAME");
		selfUserId = AccountBindingManager.getInstance().getLoginId();
		rootLayout = (FrameLayout) this.findViewById(R.id.rootLayout);
		giftListView = (ListView) this.findViewById(R.id.lvGift);
		giftListView.setOnScrollListener(this);
		TextView titleTV = (TextView) this.findViewById(R.id.titleTV);
		titleTV.setText(AppUtils.getStringById(R.string.send_gift));
		View backV = findViewById(R.id.topLeftLayout);
		backV.setVisibility(View.VISIBLE);
		backV.setOnClickListener(new GiftCloseListener(this));
		if (pageType == 1) {
			if (progressLayout == null) {
				progressLayout = (LinearLayout) this
						.findViewById(R.id.progress);
			}
			progressLayout.setVisibility(View.VISIBLE);
			if (!loading) {
				loading = true;
				GiftLoadThread loadThread = new GiftLoadThread(this);
				loadThread.start();
			}
		}
	}

	// reads the cached gift list from the local file, if present
	public static ArrayList getCachedGifts(GiftActivity giftActivity) {
		ArrayList filelayerInfo = null;
		if (FileUtils.fileExists(FileUtils.getStorageRoot() + giftActivity.baseUrl)) {
			String alllayers = FileUtils.readDecryptedText(
					FileUtils.getStorageRoot() + giftActivity.baseUrl, "UTF-8");
			filelayerInfo = giftActivity.giftApi.parseRoomList(alllayers);
			if (filelayerInfo != null && filelayerInfo.size() > 0) {
				return filelayerInfo;
			}
		}
		return null;
	}

	// starts the gift list service only on the first call
	public static void startGiftListService(GiftActivity giftActivity) {
		if (giftActivity.firstLoad) {
			Intent intent = new Intent(giftActivity, GetGiveGiftListService.class);
			intent.putExtra("INTENT_SOURCE", giftActivity.source);
			giftActivity.startService(intent);
			giftActivity.firstLoad = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils
				.releaseViewAndGc(findViewById(R.id.rootLayout));
		if (giftAdapter != null) {
			giftAdapter = null;
		}
		System.gc();
	}

	@Override
	public void onClick(View arg0) {
		// Only the button with id llBtn reacts; it opens the gift list page for the target user.
		switch (arg0.getId()) {
		case R.id.llBtn:
			Intent intent = new Intent(this, MyGiftActivity.class);
			intent.putExtra("userId", targetUserId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (giftListView == view && giftAdapter != null) {
			// scroll state changes need no handling here
		}
	}

	@Override
	public void onExchangeSuccess() {
		showTipDialog(R.string.exch_gold_succ);
	}

	@Override
	public void onDone() {
		if (rootLayout != null) {
			// Called when the gift animation ends: the animation view is taken off the root layout
			// before the success tip is shown.
			rootLayout.removeView(giftAnimView);
		}
		showTipDialog(R.string.give_gift_succ);
	}

	public static void handleResult(GiftActivity activity, Message msg) {
		if(activity.destroyed){
			return;
		}
		if (msg == null) {
			return;
		}
		int serial = 0;
		String data = null;
		switch (msg.what) {
		case MSG_LAYERS_DATA_OK:
			activity.hideProgress();
			if (activity.pageType == 1) {
				if (activity.giftList != null && activity.giftList.size() > 0
						&& activity.giftCountList != null
						&& activity.giftCountList.size() > 0) {
					// Gifts with a positive state or no sourcePath are skipped. The rest get their
					// brightness from the count entry whose minValue, as a string, equals
					// sourcePath. For example, sourcePath "15" and an entry of minValue 15 and
					// maxValue 3 give brightness 3. When several entries match, the last one wins.
					for (EditParams sgi : activity.giftList) {
						if (sgi.state > 0) {
							continue;
						}
						if (sgi.sourcePath == null) {
							continue;
						}
						for (IntRange gc : activity.giftCountList) {
							if (String.valueOf(gc.minValue).equals(
									sgi.sourcePath)) {
								sgi.brightness = gc.maxValue;
							}
						}
					}
				}
				if (activity.giftList != null && activity.giftList.size() > 0) {
					activity.giftListView.setVisibility(View.VISIBLE);
					if (activity.errorText != null) {
						activity.errorText.setVisibility(View.GONE);
					}
					// The adapter is built once and then only notified of changes; setAdapter runs
					// in both cases.
					if (activity.giftAdapter == null) {
						activity.giftAdapter = new GiftGridAdapter(activity,
								activity.giftList, activity.giftListView,
								activity);
					} else {
						activity.giftAdapter.notifyDataSetChanged();
					}
					activity.giftListView.setAdapter(activity.giftAdapter);

				}
			}
			break;
		case MSG_LAYERS_DATA_ERR:
			activity.hideProgress();
			activity.showError(R.string.get_data_fail);
			break;
		case MSG_NET_ERROR:
			activity.hideProgress();
			activity.showError(R.string.net_error);
			break;
		case MSG_GIFT_NO_RESULT:
			data = (String) msg.obj;
			if (data != null && data.trim().length() > 0) {
				Toaster.showError(HeroApplication.instance, data);
			} else {
				data = AppUtils.getStringById(R.string.give_gift_fail);
				Toaster.showError(HeroApplication.instance, data);
			}
			break;
		case MSG_GIFT_SEND_OK:
			serial = msg.arg1;
			// The animation view is created once, with the activity as its listener, so onDone can
			// remove it. Removing it before adding it again keeps a second send from adding a view
			// that already has a parent, which ViewGroup rejects.
			synchronized (activity) {
				if (activity.giftAnimView == null) {
					activity.giftAnimView = new FloatingRewardView(activity);
					activity.giftAnimView.setListener(activity);
				}
				if (activity.rootLayout == null) {
					activity.rootLayout = (FrameLayout) activity
							.findViewById(R.id.rootLayout);
				}
				activity.rootLayout.removeView(activity.giftAnimView);
				activity.rootLayout.addView(activity.giftAnimView);
				if (msg.arg2 == 1) {
					activity.giftAnimView.init(serial, 1);
				} else {
					activity.giftAnimView.init(serial, 3);
				}
				activity.giftAnimView.start();
			}
			break;
		case MSG_GIFT_SEND_FAILED:
			data = (String) msg.obj;
			if (data != null && data.trim().length() > 0) {
				Toaster.showError(
						HeroApplication.instance, data);
			} else {
				data = AppUtils.getStringById(R.string.give_gift_fail);
				Toaster.showError(
						HeroApplication.instance, data);
			}
			break;
		case MSG_GIFT_SEND_GOLD_LACK:
			int gold = msg.arg1;
			int diamonFremind = msg.arg2;
			// The dialog is created once and reused; each shortfall updates its gold and diamond
			// count before showing.
			if (activity.rewardDialog == null) {
				activity.rewardDialog = new GoldLackDialog(activity, activity);
			}
			activity.rewardDialog.setGold(gold);
			activity.rewardDialog.diamonds = diamonFremind;
			TextView diamondsText = activity.rewardDialog.diamondNumView;
			if (diamondsText != null) {
				diamondsText.setText(String.valueOf(diamonFremind));
			}
			activity.rewardDialog.show();
			break;
		case MSG_GIFT_GOLD_LACK:
			StoreActivity.launch(activity, null);
			Intent intent = activity.getIntent();
			// The "INTENT_FROM_EVENT" extra, 0 when absent, is logged with the user id when the
			// store is opened.
			int fromEvent = intent.getIntExtra("INTENT_FROM_EVENT", DEFAULT_VALUE);
			LogProxy.INSTANCE.onPlaybackStateChanged(activity.selfUserId,fromEvent,1);
			break;
		case MSG_SEND_NET_ERROR:
			activity.showTipDialog(R.string.net_error);
			break;
		default:
			break;
		}
	}

	public final void hideProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	public final void showError(int resid) {
		// The error view is looked up on first use and reused afterwards; if the layout has no
		// such view, nothing is shown.
		if (errorText == null) {
			errorText = (TextView) this.findViewById(R.id.errInfo);
		}
		if (errorText != null) {
			errorText.setVisibility(View.VISIBLE);
			String content = AppUtils.getStringById(resid);
			errorText.setText(content);
		}
	}

	public final void showTipDialog(final int type) {
		// While a tip is already showing, later tips are dropped rather than queued.
		if (tipDialog != null && tipDialog.isShowing()) {
			return;
		}
		if (tipDialog == null) {
			tipDialog = new IosAlertBuilder(this, new IndexCallback(){
				@Override
				public void onIndex(int index) {
					if (index == 1 && type == R.string.give_gift_succ) {
						// no follow-up action after a successful gift
					}
				}
			});
		}
		tipDialog.setCancelable2(false);
		tipDialog.setTitle(AppUtils
				.getStringById(R.string.dia_prompt_str));
		tipDialog.setMessage(AppUtils.getStringById(type));
		tipDialog.setButtons(AppUtils
				.getStringById(R.string.dia_ok_str), null);
		// The dialog is configured but not shown once the activity is destroyed, so no window
		// opens on a finished screen.
		if(destroyed){
			return;
		}
		tipDialog.show();
	}

	public void sendGift(EditParams gift) {
		// Kept even when null, so selectedGift always holds the gift from the latest call.
		selectedGift = gift;
		if (gift != null) {
			// A usable gift with no remaining count shows the limit error and does not open the
			// confirm dialog.
			if (gift.isUsable() && selectedGift.brightness <= 0) {
				Toaster.showError(GiftActivity.this, getString(R.string.gifts_send_num_max_error));
				return;
			}
			GiftActivityListener listener = new GiftActivityListener(this);
			String tip;
			// The confirm text names the gift by outputPath, and names the target user too when a
			// name was passed in the intent.
			if (targetUserName != null) {
				tip = String.format(AppUtils.getStringById(R.string.confirm_send_gift_to),
						selectedGift.outputPath, targetUserName);
			} else {
				tip = String.format(AppUtils.getStringById(R.string.confirm_send_gift),
						selectedGift.outputPath);
			}
			// The confirm dialog is built once; later calls only replace its text and show it
			// again.
			if (confirmDialog == null) {
				confirmDialog = new PromptDialog(this, listener, 1);
				confirmDialog.setConfirmText(AppUtils.getStringById(R.string.dia_ok_str));
				confirmDialog.setTipText(tip);
				confirmDialog.show();
			} else {
				confirmDialog.setTipText(tip);
				confirmDialog.show();
			}
		}
	}
}
