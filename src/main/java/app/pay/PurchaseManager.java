/*
 * Runs the paid-order flow as a shared singleton. OrderTask asks the server for a signed order
 * number and saves it in preferences, then opens the payment page in a browser. After the user
 * returns, a verify dialog starts songPollTask or diamondPollTask on a private handler thread.
 * Those tasks call queryOrderResult, which reposts itself every minute while the server says
 * pending and clears the stored order on success, failure or error. Outcomes reach the UI through
 * PurchaseHandler messages and toasts. The mutable public fields (serviceType, fee, order numbers,
 * running, waitState) are the state shared by the task, the listeners and the poller.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Xml;

import app.account.AccountBindingManager;
import app.ads.ThreadUtil;
import analytics.AnalyticsHelper;
import app.audio3.Toaster;
import app.data.SongInfo;
import app.dialog3.IosAlertBuilder;
import app.dialog3.LoadingDialog;
import app.download.PaymentStore;
import app.listener.ActionListener;
import gift.Pagination;
import app.net.NetworkManager;
import app.notice.NoticeManager;
import app.reward.RewardHelper;
import app.stats.PayStats;
import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.Checksum;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import app.web.PayView;
import app.xmlparse.OrderXmlHandler;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import java.net.URLEncoder;

public class PurchaseManager {
	/**
	 * Both constants appear in every request: the id is sent as bargainorId, and the key is
	 * appended last to each string that is digested into a sign value, but it is never sent
	 * itself.
	 */
	private static final String BARGAINOR_ID = "YOUR_BARGAINOR_ID";
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	public static PurchaseManager instance = null;
	/**
	 * While true, queryOrderResult returns without doing anything; the verify listeners reset it
	 * before reposting a poll.
	 */
	public boolean running = false;
	/**
	 * Set when a payment page is opened for a new order, and cleared whenever the verify dialog is
	 * shown.
	 */
	public boolean paid = false;
	/**
	 * 1 means the next pending or offline poll shows one "getting result" toast and then drops
	 * back to 0, so repeated minute polls stay silent.
	 */
	public int waitState = 0;

	/**
	 * 4 selects the diamond path (product id 1025, diamondOrderNo, DiamondVerifyListener); any
	 * other value uses id 1009 and payOrderNo.
	 */
	public int serviceType = 4;
	/**
	 * With serviceType 4, payType 12 lets productName name the order, and on success it only
	 * creates rewardHelper instead of opening the pay page.
	 */
	public int payType = 3;
	public int fee = 0;			// 分
	public String customData = null;	// 自定义数据
	public String payOrderNo = null;
	public String diamondOrderNo = null;
	public String productName = null;

	public Activity activity = null;
	public Handler resultHandler = null;
	public Handler workHandler = null;
	public NetworkManager httpClient = null;
	public ActionListener orderListener = null;
	public PayView viewCallback = null;

	// 打赏帮助类
	public RewardHelper rewardHelper = null;

	/**
	 * Each run reads the field at that moment, so a cleared payOrderNo makes the next poll clear
	 * the stored order and stop.
	 */
	public Runnable songPollTask = new Runnable() {

		public void run() {
			queryOrderResult(payOrderNo, true);
		}
	};

	public Runnable diamondPollTask = new Runnable() {
		public void run() {
			queryOrderResult(diamondOrderNo, false);
		}
	};

	/**
	 * Static, so it holds for the life of the process across orders.
	 */
	public static boolean orderCompleted = false;
	public IosAlertBuilder verifyDialog = null;

	/**
	 * Every poll posted to workHandler runs on this dedicated thread, which keeps the blocking
	 * HTTP calls in queryOrderResult off the UI thread.
	 */
	public PurchaseManager() {
		HandlerThread myThread = ThreadUtil.startHandlerThread("myThread");
		workHandler = new Handler(myThread.getLooper());
	}

	/**
	 * Created lazily on the first call, and each later call returns the same object.
	 */
	public static PurchaseManager getInstance() {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	// 用户手动完成支付
	public void showVerifyDialog() {
		// Any existing dialog is dismissed and dropped first, so at most one verify dialog is held
		// at a time.
		if (serviceType == 4) {
			if (verifyDialog != null) {
				if (verifyDialog.isShowing())
					verifyDialog.dismiss();
				verifyDialog = null;
			}
			verifyDialog = new IosAlertBuilder(activity,
					new DiamondVerifyListener(this));
			verifyDialog.setTitle(KuroAppUtils
					.getStringById(R.string.fee_verify));
			verifyDialog.setMessage(KuroAppUtils
					.getStringById(R.string.fee_opera_finish));
			verifyDialog.setButtons(
					KuroAppUtils.getStringById(R.string.dia_yes_str),
					KuroAppUtils.getStringById(R.string.dia_no_str));
			// Not cancelable, so the dialog closes only through one of its two buttons.
			verifyDialog.setCancelable2(false);
			verifyDialog.show();
			this.paid = false;
		} else {
			if (verifyDialog != null) {
				if (verifyDialog.isShowing())
					verifyDialog.dismiss();
				verifyDialog = null;
			}
			verifyDialog = new IosAlertBuilder(activity,
					new FeeVerifyListener(this));
			verifyDialog.setTitle(KuroAppUtils
					.getStringById(R.string.fee_verify));
			verifyDialog.setMessage(KuroAppUtils
					.getStringById(R.string.fee_opera_finish));
			verifyDialog.setButtons(
					KuroAppUtils.getStringById(R.string.dia_yes_str),
					KuroAppUtils.getStringById(R.string.dia_no_str));
			verifyDialog.setCancelable2(false);
			// A finishing activity cannot show the dialog, so a success toast is shown instead and
			// no poll is started.
			if (!activity.isFinishing()) {
				verifyDialog.show();
			} else {
				String text = HeroApplication.instance.getResources().getString(
						R.string.verify_fee_succ);
				Toaster.showSuccess(HeroApplication.instance, text);
			}
			this.paid = false;
		}
	}

	/**
	 * Keeps an "&"-joined list of device ids seen, then stores "id|1" or "id|0", encrypted, in
	 * pay-state slot 0 of PaymentStore.
	 */
	public static void saveImeiState(boolean paid) {
		String imei = DeviceInfo.getDeviceId();
		String savedImei = GamePrefs.getString2("KURO_OK_IMEI", null);
		if (savedImei == null || savedImei.trim().length() <= 0) {
			GamePrefs.putString2("KURO_OK_IMEI", imei);
		} else {
			// contains is a substring check, so an id that is part of an id already listed is not
			// appended.
			if (!savedImei.contains(imei)) {
				GamePrefs.putString2("KURO_OK_IMEI", savedImei + "&"
						+ imei);
			}
		}

		StringBuilder savedState = new StringBuilder();
		// 保存到文件，记录支付状况
		if (paid) {
			savedState.append(imei);
			savedState.append("|");
			savedState.append("1");
		} else {
			savedState.append(imei);
			savedState.append("|");
			savedState.append("0");
		}

		try {
			byte[] data = KCryptor
					.encrypt(savedState.toString().getBytes("UTF-8"));
			// Slot 0 is overwritten when it exists and inserted otherwise, so it never holds more
			// than the latest state.
			if (PaymentStore.getInstance().hasPayState(0)) {
				PaymentStore.getInstance().updatePayState(data, 0);
			} else {
				PaymentStore.getInstance().insertPayState(data, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求订单
	 */
	public final String requestOrder() throws Exception {
		// Returns the order number from the server, or null if the response is empty or its error
		// code is not 0; network failures propagate to OrderTask.
		if (httpClient == null)
			httpClient = new NetworkManager();

		String name = null;
		String fe = null;
		String customData = this.customData;
		String imei = DeviceInfo.getDeviceId();
		int serviceType = this.serviceType;
		int payType = this.payType;
		String result = null;
		final String KEY = SIGN_KEY;
		StringBuilder params = null;

		// The two branches differ only in the order name and the product id; the parameters and
		// sign are built the same way.
		if (this.serviceType == 4) {
			if (this.payType == 12
					&& this.productName != null
					&& this.productName.trim().length() > 0) {
				name = this.productName;
			} else {
				StringBuilder sBuffer = new StringBuilder();
				sBuffer.append(KuroAppUtils.getStringById(R.string.app_name));
				sBuffer.append(DeviceInfo.getVersionName());
				sBuffer.append(KuroAppUtils
						.getStringById(R.string.buy_diamond));
				sBuffer.append("(android)");
				name = sBuffer.toString();
			}

			// Example: with fee 600 and no custom data, the signed string is name + "1025" + "600"
			// + bargainor id + device id + "4" + payType + key.
			int id = 1025;
			fe = "" + this.fee;
			// Blank custom data is left out of both the parameters and the sign. In the sign it
			// sits before payType, although in the parameters it comes after payType.
			if (customData != null && customData.trim().length() > 0) {
				params = new StringBuilder();
				params.append("name=");
				params.append(name);
				params.append("&id=");
				params.append(id);
				params.append("&fee=");
				params.append(fe);
				params.append("&bargainorId=");
				params.append(BARGAINOR_ID);
				params.append("&imei=");
				params.append(imei);
				params.append("&serviceType=");
				params.append(serviceType);
				params.append("&payType=");
				params.append(payType);
				params.append("&customData=");
				params.append(URLEncoder.encode(customData));
				params.append("&sign=");
				StringBuilder abc = new StringBuilder();
				abc.append(name);
				abc.append(id);
				abc.append(fe);
				abc.append(BARGAINOR_ID);
				abc.append(imei);
				abc.append(serviceType);
				abc.append(customData);
				abc.append(payType);
				abc.append(KEY);
				params.append(Checksum.digest(abc.toString(), "UTF-8"));
			} else {
				params = new StringBuilder();
				params.append("name=");
				params.append(name);
				params.append("&id=");
				params.append(id);
				params.append("&fee=");
				params.append(fe);
				params.append("&bargainorId=");
				params.append(BARGAINOR_ID);
				params.append("&imei=");
				params.append(imei);
				params.append("&serviceType=");
				params.append(serviceType);
				params.append("&payType=");
				params.append(payType);
				params.append("&sign=");
				StringBuilder abc = new StringBuilder();
				abc.append(name);
				abc.append(id);
				abc.append(fe);
				abc.append(BARGAINOR_ID);
				abc.append(imei);
				abc.append(serviceType);
				abc.append(payType);
				abc.append(KEY);
				params.append(Checksum.digest(abc.toString(), "UTF-8"));
			}

			String responseText = httpClient.sendPostString(ApiUrls.ORDER_URL2,
					params.toString().getBytes());
			AppLogger.getInstance().writeLog(
					"***********************getOrder:" + responseText + ",param:"
							+ params.toString());
			// 从返回内容中截取错误码和订单号
			if (responseText != null && responseText.trim().length() > 0) {
				// The reply is read as text, not XML. The error code is the single character 12
				// positions after the start of error_code=", and the order number runs from no="
				// to the last "/>.
				int errorStartIndex = responseText.indexOf("error_code=\"");
				int noStartIndex = responseText.indexOf("no=\"");
				int noEndIndex = responseText.lastIndexOf("\"/>");
				// Only one digit is read: error_code="0" gives 0, and a two-digit code yields only
				// its first digit.
				int code = Integer.parseInt(responseText.substring(
						errorStartIndex + 12, errorStartIndex + 12 + 1));
				if (code == 0) {
					result = responseText.substring(noStartIndex + 4,
							noEndIndex);
				}
			}
		} else {
			// Name is app name + version + "(android)", with no product name, and the id is 1009.
			StringBuilder sBuffer = new StringBuilder();
			sBuffer.append(KuroAppUtils.getStringById(R.string.app_name));
			sBuffer.append(DeviceInfo.getVersionName());
			sBuffer.append("(android)");
			name = sBuffer.toString();
			int id = 1009;
			fe = "" + this.fee;

			if (customData != null && customData.trim().length() > 0) {
				params = new StringBuilder();
				params.append("name=");
				params.append(name);
				params.append("&id=");
				params.append(id);
				params.append("&fee=");
				params.append(fe);
				params.append("&bargainorId=");
				params.append(BARGAINOR_ID);
				params.append("&imei=");
				params.append(imei);
				params.append("&serviceType=");
				params.append(serviceType);
				params.append("&payType=");
				params.append(payType);
				params.append("&customData=");
				params.append(URLEncoder.encode(customData));
				params.append("&sign=");
				StringBuilder abc = new StringBuilder();
				abc.append(name);
				abc.append(id);
				abc.append(fe);
				abc.append(BARGAINOR_ID);
				abc.append(imei);
				abc.append(serviceType);
				abc.append(customData);
				abc.append(payType);
				abc.append(KEY);
				params.append(Checksum.digest(abc.toString(), "UTF-8"));
			} else {
				params = new StringBuilder();
				params.append("name=");
				params.append(name);
				params.append("&id=");
				params.append(id);
				params.append("&fee=");
				params.append(fe);
				params.append("&bargainorId=");
				params.append(BARGAINOR_ID);
				params.append("&imei=");
				params.append(imei);
				params.append("&serviceType=");
				params.append(serviceType);
				params.append("&payType=");
				params.append(payType);
				params.append("&sign=");
				StringBuilder abc = new StringBuilder();
				abc.append(name);
				abc.append(id);
				abc.append(fe);
				abc.append(BARGAINOR_ID);
				abc.append(imei);
				abc.append(serviceType);
				abc.append(payType);
				abc.append(KEY);
				params.append(Checksum.digest(abc.toString(), "UTF-8"));
			}

			String responseText = httpClient.sendPostString(ApiUrls.ORDER_URL2,
					params.toString().getBytes());
			AppLogger.getInstance().writeLog(
					"***********************getOrder:" + responseText + ",param:"
							+ params.toString());
			// 从返回内容中截取错误码和订单号
			if (responseText != null && responseText.trim().length() > 0) {
				int errorStartIndex = responseText.indexOf("error_code=\"");
				int noStartIndex = responseText.indexOf("no=\"");
				int noEndIndex = responseText.lastIndexOf("\"/>");
				int code = Integer.parseInt(responseText.substring(
						errorStartIndex + 12, errorStartIndex + 12 + 1));
				if (code == 0) {
					result = responseText.substring(noStartIndex + 4,
							noEndIndex);
				}
			}
		}

		return result;
	}

	/**
	 * isSong true also erases the saved song data and clears the verifying flag; false touches
	 * only the diamond order.
	 */
	public final void clearPendingOrder(boolean isSong) {
		if (isSong) {
			GamePrefs.putString2("kurok_order_no_pay", "");
			GamePrefs.putString2("kurok_payg_song_pay", "");
			payOrderNo = null;
			KuroAppUtils.verifyingPay = false;
		} else {
			GamePrefs.putString2("KURO_OK_DIAMOND_ORDER", "");
			diamondOrderNo = null;
		}
	}

	/**
	 * Every message sent here uses what 1, including the success text from the diamond refresh.
	 * The handler is created on the calling thread's looper when it is first needed.
	 */
	public final void sendFailMessage(String msg) {
		if (resultHandler == null) {
			resultHandler = new PurchaseHandler(this);
		}
		Message message = Message.obtain();
		message.what = 1;
		message.obj = msg;
		resultHandler.sendMessage(message);
	}

	/**
	 * Runs requestOrder in the background and turns its outcome into a Message: what 0 with the
	 * order number, or what 1 with an error text or null.
	 */
	public class OrderTask extends AsyncTask<Void, Void, Object> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			DialogUtils.showProgressDialog(activity, new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					// Cancelling the progress dialog cancels the task; onPostExecute then does not
					// run, so no page opens.
					OrderTask.this.cancel(true);
				}
			});
		}

		@Override
		public Object doInBackground(Void... params) {
			Message message = Message.obtain();
			String orderNo = null;
			// -1000 is only a placeholder; every return path below sets what to 0 or 1.
			message.what = -1000;
			try {
				if (serviceType == 4) {
					orderNo = requestOrder();
				} else {
					orderNo = requestOrder();
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
				message.obj = e.getMessage();
				return message;
			}

			// Saving the order number in preferences means a poll can still find it after the
			// activity is recreated.
			if (orderNo != null && orderNo.trim().length() > 0) {
				if (serviceType == 4) {
					GamePrefs.putString2("KURO_OK_DIAMOND_ORDER",
							orderNo);
				} else {
					GamePrefs.putString2("kurok_order_no_pay",
							orderNo);
					// The fee is kept alongside the order so that a later success can add it to
					// PayStats.
					GamePrefs
							.putInt2("kurook_order_fee_type", fee);
					// The song record is saved only for serviceType 1 with custom data;
					// queryOrderResult later parses it for kind-1 successes.
					if (serviceType == 1
							&& customData != null) {
						GamePrefs.putString2("kurok_payg_song_pay",
								customData);
					}
				}
				message.what = 0;
				message.obj = orderNo;
			} else {
				// A blank or null order number becomes what 1 with no text, shown as the generic
				// fee failure warning.
				message.what = 1;
			}

			return message;
		}

		@Override
		public void onPostExecute(Object result) {
			Message message = (Message) result;
			super.onPostExecute(message);
			DialogUtils.dismissProgress();

			if (message != null) {
				switch (message.what) {
				case 0:
					if (message.obj != null) {
						String newPayNo = (String) message.obj;
						if (serviceType == 4) {
							// For payType 12 the order number is not kept in diamondOrderNo and no
							// page opens; only the reward helper is ensured.
							if (payType == 12) {
								if (rewardHelper == null) {
									rewardHelper = new RewardHelper();
								}
							} else {
								diamondOrderNo = newPayNo;
								paid = true;
								openPayPage(newPayNo);
							}
						} else {
							payOrderNo = newPayNo;
							paid = true;
							openPayPage(newPayNo);
						}
					} else {
						DialogUtils.showWarningDialog(activity, HeroApplication.instance.getResources().getString(
								R.string.fee_fail));
					}
					break;
				case 1:
					if (message.obj != null) {
						DialogUtils.showWarningDialog(activity,
								(String) message.obj);
					} else {
						DialogUtils.showWarningDialog(activity, HeroApplication.instance.getResources().getString(
								R.string.fee_fail));
					}
					break;
				}
			}
		}
	}

	public void openPayPage(String orderNo) {
		Intent intent = null;
		String url = null;
		StringBuilder strBuffer = null;
		// One channel id switches to PAY_URL_TYPE and adds type=8 to both the query and the signed
		// string.
		boolean hasSms = (DeviceInfo.getChannelId() == 109211);

		if (hasSms) {
			strBuffer = new StringBuilder();
			strBuffer
					.append("?orderId=" + orderNo + "&bargainorId="
							+ BARGAINOR_ID + "&type="
							+ 8 + "&serviceType="
							+ serviceType + "&sign=");
			// Sign order is order id + bargainor id + 8 + serviceType + key; the server must check
			// the same order.
			strBuffer.append(Checksum.digest(orderNo + BARGAINOR_ID
					+ 8 + serviceType + SIGN_KEY, "UTF-8"));

			url = ApiUrls.PAY_URL_TYPE + strBuffer.toString();
		} else {
			strBuffer = new StringBuilder();
			strBuffer
					.append("?orderId=" + orderNo + "&bargainorId="
							+ BARGAINOR_ID + "&serviceType="
							+ serviceType + "&sign=");
			strBuffer.append(Checksum.digest(orderNo + BARGAINOR_ID
					+ serviceType + SIGN_KEY, "UTF-8"));
			url = ApiUrls.PAY_URL + strBuffer.toString();
		}

		// The URL is opened with ACTION_VIEW, so payment happens outside the app and the result is
		// known only by polling.
		intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * 购买钻石
	 * 
	 * @param activity
	 * @param custom
	 *            自定义数据
	 * @param amount
	 *            价格
	 * @param productName
	 *            产品名称
	 */
	public void buyDiamond(Activity activity, String custom, int amount,
			String productName) {
		this.activity = activity;
		this.customData = custom;
		this.serviceType = 4;
		this.fee = amount;
		// Dropping viewCallback sends later failure texts to toasts instead of an earlier web
		// page.
		this.viewCallback = null;
		this.payType = 12;
		this.productName = productName;

		// The previous diamond order is cleared before the new one is requested, so a poll cannot
		// pick up a stale order.
		GamePrefs.putString2("KURO_OK_DIAMOND_ORDER", "");

		OrderTask orderTask = new OrderTask();
		orderTask.execute();
	}

	/**
	 * Polls the server once for the order. Results: 0 success, 1 failure, 2 pending and repost
	 * after a minute. Any exception clears the order and reports the message. It is meant to run
	 * on workHandler through the poll tasks.
	 */
	public void queryOrderResult(String orderNo, boolean isSong) {
		if (running)
			return;
		// A null or empty order number clears any stored order of that kind and stops polling.
		if (orderNo == null || orderNo.length() <= 0) {
			clearPendingOrder(isSong);
			return;
		}

		if (httpClient == null)
			httpClient = new NetworkManager();

		// Offline is treated like pending: the progress is dismissed and the same task is retried
		// in 60 seconds, while the stored order is kept.
		if (!NetworkManager.isNetworkAvailable()) {
			DialogUtils.dismissProgress();
			if (waitState == 1) {
				waitState = 0;
				String text = HeroApplication.instance.getResources().getString(
						R.string.geting_operating_res);
				Toaster.showFailure(HeroApplication.instance, text);
			}
			workHandler.postDelayed(isSong ? songPollTask : diamondPollTask, 60 * 1000);
			return;
		}

		try {
			// Query sign is order id + bargainor id + key, digested as UTF-8.
			StringBuilder params = new StringBuilder();
			final String KEY = SIGN_KEY;

			params.append("orderId=");
			params.append(orderNo);
			params.append("&bargainorId=");
			params.append(BARGAINOR_ID);
			params.append("&sign=");
			params.append(Checksum.digest(orderNo + BARGAINOR_ID + KEY,
					"UTF-8"));

			String response = httpClient.sendPostString(ApiUrls.ORDER_URL,
					params.toString().getBytes());
			// A null response becomes an exception, so it is handled like other failures: the
			// stored order is cleared and the message is shown.
			if (response == null) {
				throw new Exception(HeroApplication.instance.getResources().getString(
						R.string.net_error));
			}

			// 处理返回结果
			Pagination order = null;
			OrderXmlHandler orderHandler = new OrderXmlHandler();
			Xml.parse(response, orderHandler);
			order = orderHandler.order;
			DialogUtils.dismissProgress();
			// A reply that OrderXmlHandler cannot turn into an order is treated as final: the
			// stored order is dropped, not retried.
			if (order == null) {// 查询失败啊。。。
				String text = HeroApplication.instance.getResources().getString(
						R.string.fee_fail);
				Toaster.showError(HeroApplication.instance, text);
				clearPendingOrder(isSong);
				return;
			}

			// 根据响应信息回调相应的监听器
			switch (order.pageNo) {
			case 0: {
				int kind = order.pageSize;
				String songId = null;
				// Kind 1 needs the saved song record; if it is missing or does not have exactly 30
				// "|" fields, the method returns before clearing the order or notifying anyone.
				if (kind == 1) {
					String key = GamePrefs.getString2(
							"kurok_payg_song_pay", null);
					if (key == null) {
						return;
					}
					String[] songInfo = key.split("\\|");
					if (songInfo == null || songInfo.length != 30) {
						return;
					}

					SongInfo song = PaymentStore.getInstance().parseSong(key);

					// 保存支付状态
					GamePrefs.putString2("kurok_payg_song_pay", null);
					PaymentStore.getInstance().saveSong(song);

					AnalyticsHelper.getInstance();
				} else if (kind == 2) {
					// Kind 2 marks the purchase complete for the process and stores the paid state
					// for this device.
					songId = "-1";
					orderCompleted = true;
					saveImeiState(true);
				}

				clearPendingOrder(isSong);

				if (resultHandler == null)
					resultHandler = new PurchaseHandler(this);

				// Kinds 1 and 2 send message 0 to PurchaseHandler and add the saved fee and one
				// purchase to the total and session counters; for example a fee of 600 adds 600 to
				// each fee total.
				if (kind == 1 || kind == 2) {
					String text = HeroApplication.instance.getResources().getString(
							R.string.fee_succ);
					Toaster.showSuccess(HeroApplication.instance, text);
					Message message = new Message();
					Bundle data = new Bundle();
					data.putString("songId", songId);
					message.setData(data);
					message.what = 0;
					resultHandler.sendMessage(message);
					int diamondCount = GamePrefs.getInt2(
							"kurook_order_fee_type", 0);
					PayStats.getInstance().totalFee += diamondCount;
					PayStats.getInstance().sessionFee += diamondCount;
					PayStats.getInstance().totalCount += 1;
					PayStats.getInstance().sessionCount += 1;
				} else {
					// 从服务器端取最新的钻石数量
					String loginId = AccountBindingManager.getInstance().getLoginId();
					if (loginId == null || loginId.trim().length() <= 0) {
						sendFailMessage(HeroApplication.instance.getResources().getString(
								R.string.buy_diamond_getdiamond_fail));
					} else {
						NetworkManager manager = new NetworkManager();
						String userId = AccountBindingManager.getInstance().getLoginId();
						String url = ApiUrls.DIAMOND_URL + "?user_id="
								+ userId + "&" + "platform=2";
						int count = -1;
						try {
							String countStr = manager.sendGetString(url);
							if (countStr != null) {
								count = Integer.parseInt(countStr);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// -1 stays when the request fails or returns null, so only a non-negative
						// parsed count is saved; a non-numeric reply lands in the inner catch.
						if (count >= 0) {
							NoticeManager.getInstance().savePrimaryCount(
									loginId, count);
							sendFailMessage(HeroApplication.instance.getResources().getString(
									R.string.buy_diamond_succ));
						} else {
							sendFailMessage(HeroApplication.instance.getResources().getString(
									R.string.buy_diamond_getdiamond_fail));
						}
					}
				}
				break;
			}

			// Failure clears the stored order; songs get an error toast, and diamonds get message
			// 1 so an attached web page can show it.
			case 1: {
				clearPendingOrder(isSong);
				if (isSong) {
					String text = HeroApplication.instance.getResources().getString(
							R.string.fee_fail);
					Toaster.showError(HeroApplication.instance, text);
				} else {
					sendFailMessage(HeroApplication.instance.getResources().getString(
							R.string.buy_diamond_fail));
				}
				break;
			}

			// Pending keeps the stored order and reposts the same task; it ends only when the
			// server reports success or failure, or an error occurs.
			case 2: {
				// 查询待处理，继续查询
				if (waitState == 1) {
					waitState = 0;
					String text = HeroApplication.instance.getResources().getString(
							R.string.geting_operating_res);
					Toaster.showFailure(HeroApplication.instance, text);
				}
				workHandler.postDelayed(isSong ? songPollTask : diamondPollTask, 60 * 1000);
				break;
			}

			}
		} catch (Exception e) {
			DialogUtils.dismissProgress();
			clearPendingOrder(isSong);
			if (isSong) {
				Toaster.showFailure(HeroApplication.instance, e.getMessage());
			} else {
				sendFailMessage(e.getMessage());
			}
		}
	}

}
