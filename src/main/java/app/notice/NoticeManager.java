package app.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.AccountBindingManager;
import app.ads.AssetLedger;
import app.chat2.ChatManager;
import app.data.RedDotInfo;
import app.util.DeviceInfo;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

import com.daldatia.page.store.StoreActivity;
import com.lorvevo.app.kge.custom.BottomNavigationBar;

import gift.UserProfile;
import sqlite.CacheDbHelper;
import storage.CacheDao;

import java.util.Objects;

/**
 * 玩家消息管理类
 * 
 *
 */
public class NoticeManager {
	public static NoticeManager instance;
	// 数据访问类
	public AssetLedger cache = null;

	public MarketApiClient fetcher = null;
	public AssetLedger store = null;

	public NoticeManager() {
		cache = new AssetLedger(4);
		fetcher = new MarketApiClient();
	}

	/**
	 * Lazily creates the single shared instance on first call; the check is not synchronized, so
	 * it relies on callers sharing one thread.
	 */
	public static NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}

		return instance;
	}

	public static void openStore(Activity activity) {
		StoreActivity.launch(activity, null);
	}

	/**
	 * 根据类型打开不同的对应的页面
	 * 
	 * @param activity
	 * @param type
	 */
	public static void openStoreWithType(Activity activity, int type) {
		openStoreWithTypeAndFragment(activity, null, type);
	}

	public static void openStoreWithTypeAndFragment(final Activity activity, final Fragment fragment, int type) {
		if (activity == null && fragment == null) {
			return;
		}
		switch (type) {
		case 2:
			StoreActivity.launchForResult(activity, fragment);
			break;
		case 3: {
			StoreActivity.Navigator.launch(activity, fragment, 3);
			break;
		}
		case 4: {
			StoreActivity.Navigator.launch(activity, fragment, 0);
			break;
		}
		case 0:
		default:
			StoreActivity.launch(activity, fragment);
			break;
		}
	}

	public static void openStoreFromFragment(Fragment fragment) {
		if (fragment == null || fragment.getContext() == null) {
			return;
		}
		StoreActivity.launch(null, fragment);
	}

	public static void openStoreForResult(Activity activity) {
		StoreActivity.launchForResult(activity, null);
	}

	/**
	 * 记录一级、二级消息数量到DB
	 * 
	 * @param loginId
	 */
	public void saveCounts(String loginId, long num1, long num2) {
		// Negative counts are stored as 0. Each record is "loginId|count", with type 1 for primary
		// and 2 for secondary; e.g. "u1" with num1 = -3 stores "u1|0" as type 1.
		if (loginId != null && loginId.trim().length() > 0) {
			long secondary = num2 < 0 ? 0 : num2;
			cache.saveRecord(loginId + "|" + (num1 < 0 ? 0 : num1), 1);
			cache.saveRecord(loginId + "|" + secondary, 2);
		}
	}

	public long getSecondaryCount(String loginId) {
		// A null or blank login id reads as 0 without touching the cache.
		return loginId != null && loginId.trim().length() > 0 ? cache.readLong(loginId, 2) : 0;
	}

	/**
	 * 获取一级消息数量
	 * 
	 * @param loginId
	 * @return
	 */
	public long getPrimaryCount(String loginId) {
		// A null or blank login id reads as 0 without touching the cache.
		return loginId != null && loginId.trim().length() > 0 ? cache.readLong(loginId, 1) : 0;
	}

	/**
	 * Bound to the main looper, so the badge views are only changed on the UI thread whatever
	 * thread sends. 1 and 2 show or hide the "me" tag, 4 hides the community dot, 10 carries a
	 * total in arg1, and 11 hides the message dot; 3 and 5 are accepted but do nothing.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// 显示消息tag
				if (BottomNavigationBar.meTagView != null) {
					BottomNavigationBar.meTagView.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 2: {
				// 隐藏tag
				if (BottomNavigationBar.meTagView != null) {
					BottomNavigationBar.meTagView.setVisibility(View.GONE);
				}
				break;
			}
			case 3: {
				// 不做处理
				break;
			}
			case 4: {
				//问候消息，聊天消息都没有，则隐藏小红点
				if (BottomNavigationBar.communityTagView != null) {
					BottomNavigationBar.communityTagView.setVisibility(View.GONE);
				}
				break;
			}
			case 5: {
				// 不做处理
				break;
			}
			case 10: {
				// 红点集合接口返回数据后，会调用此方法
				if (msg.arg1 > 0) {
					BottomNavigationBar.showMessageTag();
				} else {
					if (BottomNavigationBar.messageTagView != null) {
						BottomNavigationBar.messageTagView.setVisibility(View.GONE);
					}
				}
				break;
			}
			case 11: {
				if (BottomNavigationBar.messageTagView != null) {
					BottomNavigationBar.messageTagView.setVisibility(View.GONE);
				}
				break;
			}
			}
		}
	};

	/**
	 * 更新一级消息数量
	 * 
	 * @param loginId
	 * @param num
	 */
	public void savePrimaryCount(String loginId, long num) {
		// A negative count is dropped entirely here, whereas saveCounts clamps it to 0.
		if (num < 0) {
			return;
		}
		if (loginId != null && loginId.trim().length() > 0) {
			cache.saveRecord(loginId + "|" + num, 1);
		}
	}

	/**
	 * 保存二级消息数量
	 * 
	 * @param loginId
	 * @param num
	 */
	public void saveSecondaryCount(String loginId, long num) {
		if (num < 0) {
			return;
		}
		if (loginId != null && loginId.trim().length() > 0) {
			cache.saveRecord(loginId + "|" + num, 2);
		}
	}

	/**
	 * 更新本地用户信息
	 * 
	 * @param loginId
	 */
	public void updateUserState(String loginId) {
		// 内存变量
		AccountBindingManager.getInstance().setLoginId(loginId);
		// db更新最近登录用户
		if (loginId != null && loginId.trim().length() > 0) {
			// Record type 7 keys the latest login by device id, as "deviceId|loginId".
			cache.saveRecord(DeviceInfo.getDeviceId() + "|" + loginId, 7);
		}
	}

	/**
	 * 检查是否显示打招呼红点
	 */
	public void updateGreetBadge() {
		// 至少打招呼的数量
		int cntLeast = 0;
		Objects.requireNonNull(ChatManager.getInstance());
		Objects.requireNonNull(ChatManager.getInstance());
		// The stored value has the form "loginId|count" and only counts for the current login id
		// are used. A non-numeric count makes parseInt throw NumberFormatException.
		String content = GamePrefs.getString2("KURO_OK_PUSH_GREET_COUNT", null);
		if (content != null && content.trim().length() > 0) {
			String[] parts = content.split("\\|");
			if (parts != null && parts.length == 2 && parts[0] != null
					&& parts[0].equals(AccountBindingManager.getInstance().getLoginId())) {
				cntLeast = Integer.parseInt(parts[1]);
			}
		}
		cntLeast = cntLeast < 0 ? 0 : cntLeast;
		// The chat count is read only when there are no greetings. The dot is hidden (4) only when
		// both counts are 0; otherwise 3 is sent, which the handler ignores.
		if (cntLeast <= 0) {
			Objects.requireNonNull(ChatManager.getInstance());
			content = GamePrefs.getString2("KURO_OK_PUSH_CHAT_COUNT", null);
			int cntLeastChat = 0;
			String[] partsChat;
			if (content != null && content.trim().length() > 0) {
				partsChat = content.split("\\|");
				if (partsChat != null && partsChat.length == 2 && partsChat[0] != null
						&& partsChat[0].equals(AccountBindingManager.getInstance().getLoginId())) {
					cntLeastChat = Integer.parseInt(partsChat[1]);
				}
			}
			cntLeastChat = cntLeastChat < 0 ? 0 : cntLeastChat;
			if (cntLeastChat <= 0) {
				this.handler.sendEmptyMessage(4);
				return;
			}
		}
		this.handler.sendEmptyMessage(3);
	}

	/**
	 * 更新综合消息数量
	 */
	public void updateTotalBadge() {
		UserProfile message = null;
		if (store == null) {
			store = new AssetLedger(4);
		}
		String loginId = AccountBindingManager.getInstance().getLoginId();
		if (loginId != null && loginId.length() > 0) {
			message = store.getUserProfile(loginId);
		}
		int val = 0;
		if (message != null) {
			// Total is the four counters cached in the profile added up, plus unread chat
			// messages when positive.
			val = message.vipLevel + message.age + message.levelPoints + message.rank;
			ChatManager chatManager = ChatManager.getInstance();
			AccountBindingManager.getInstance().getLoginId();
			int ChatNum = chatManager.getTotalUnreadCount();
			if (ChatNum > 0) {
				val += ChatNum;
			}
		}
		// Sent even when val is 0, which makes the handler hide the message dot.
		Message message2 = Message.obtain();
		message2.arg1 = val;
		message2.what = 10;
		handler.sendMessage(message2);
	}

	/**
	 * 刷新玩家消息，包括粉丝消息，评论消息等
	 */
	public RedDotInfo refreshMessages(boolean isNeedUpdate) {
		String loginId = AccountBindingManager.getInstance().getLoginId();
		if (loginId == null || loginId.trim().length() <= 0) {
			return null;
		}

		// A fresh holder, separate from the store field; its dao is reused for the fan-count write
		// below.
		AssetLedger holder = new AssetLedger(4);
		UserProfile userProfile = holder.getUserProfile(loginId);
		if (userProfile != null) {
			// 一级消息数量大于0时显示消息tag
			if (userProfile.followCount > 0) {
				handler.sendEmptyMessage(1);
			}
			GamePrefs.putString2(KuroAppUtils.userNickNameKey, userProfile.signature);
		}

		// 更新下打招呼红点状态
		updateGreetBadge();

		if (store == null) {
			store = new AssetLedger(4);
		}

		//刷新小红点去服务器上获取各个小红点数量,数字
		RedDotInfo result = new RedDotInfo();
		try {

			String id = AccountBindingManager.getInstance().getLoginId();
			String commentLastId = KuroAppUtils.getPrefPairValue(
					loginId+"TALENT_SPACE_MY_HOMEPAGE_COMMENTS_LASTID_V2", loginId);

			String familyLastId = GamePrefs
					.getString2("KURO_OK_FAMILY_LAST_MSG_ID", "0");
			String fansLastId = store.getFansLastId(id);
			String statusLastId = KuroAppUtils.getPrefPairValue(
					loginId+"TALENT_SPACE_MY_HOMEPAGE_STATUS_LASTID", loginId);

			String chatLastId = KuroAppUtils.getPrefPairValue(
					loginId+"TALENT_SPACE_MY_HOMEPAGE_CHAT_LASTID", loginId);
			String giftLastId = KuroAppUtils.getPrefPairValue(
					loginId+"TALENT_SPACE_MY_HOMEPAGE_GIFT_LASTID", loginId);
			String visitLastId = KuroAppUtils.getPrefPairValue(
					loginId+"TALENT_SPACE_MY_HOMEPAGE_VISIT_LASTID", loginId);

			//评论，粉丝，聊天，礼物，访问
			result = fetcher.fetchNewMsgCount(commentLastId, fansLastId,
					chatLastId, giftLastId, visitLastId, isNeedUpdate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result != null) {
			if (result.getFansNum() > 0) {//粉丝数
				handler.sendEmptyMessage(1);
				// 保存粉丝消息数量到本地缓存
				int fansNum = result.getFansNum();
				CacheDao dao = (CacheDao) holder.dao;
				// Locks the dao so this raw update does not interleave with other users of the
				// same object. Write errors are swallowed and the helper is closed after each
				// write.
				synchronized (dao) {
					if (loginId.trim().length() > 0) {
						Object[] args = {fansNum, loginId};
						try {
							((CacheDbHelper) dao.dbHelper).getWritableDatabase()
									.execSQL("update my_cache_info set f12=? where f1=?", args);
							((CacheDbHelper) dao.dbHelper).close();
						} catch (Exception e) {
						}
					}
				}
				Objects.requireNonNull(ChatManager.getInstance());
				// The mail count is written again below whatever the fan count is, so this write
				// only repeats that one.
				GamePrefs.putString2("KURO_OK_NEW_MAIL_NUM", loginId
						+ "|" + result.getMailNum());
			}

			UserProfile myInfo = store.getUserProfile(loginId);

			if (myInfo != null) {
				// These profile fields hold the unread counters (comment, chat, gift, visit);
				// updateTotalBadge reads them back from the store.
				myInfo.vipLevel = result.getCommentNum();//评论数量
				myInfo.age = result.getChatNum();//聊天数量
				myInfo.levelPoints = result.getPresentNum();//礼物数量
				myInfo.rank = result.getVisitNum();//访问量
				store.saveUserProfile(myInfo);
			}
			if (result.getCommentNum() > 0 || result.getStatusNum() > 0) {
				int commentNum = result.getCommentNum();
				String mailId = AccountBindingManager.getInstance()
						.getLoginId();
				String pushCommentKey = mailId + "KURO_OK_PUSH_COMMENT_COUNT";
				GamePrefs.putString2(pushCommentKey, mailId + "|"
						+ commentNum);
			}
			GamePrefs.putString2("KURO_OK_NEW_MAIL_NUM", loginId
					+ "|" + result.getMailNum());

			GamePrefs.putInt2("KURO_OK_NEW_FAMILY_MSG_NUM_V1", result.getFamilyMsgNum());

			KuroAppUtils.savePairPref("KURO_OK_NEW_STATUS_NUM", loginId, String.valueOf(result.getStatusNum()));

			Message message = Message.obtain();
			message.what = 5;
			// The handler ignores what 5, so this arg1 has no visible effect.
			message.arg1 = result.getCommentNum() + result.getStatusNum();
			handler.sendMessage(message);

			Message message2 = Message.obtain();
			message2.what = 10;
			int commentNum = result.getCommentNum();
			// Total = comment + present + chat + visit + unread chat; e.g. 2 + 1 + 3 + 0 with 4
			// unread gives arg1 = 10.
			int followerNum = commentNum
					+ result.getPresentNum();
			//聊天数据
			int chatNum = result.getChatNum();
			int allchatnum = followerNum + chatNum;
			int visitnum = allchatnum + result.getVisitNum();

			int MessageNum = ChatManager.getInstance().getTotalUnreadCount();
			if (MessageNum > 0)
				visitnum += MessageNum;
			message2.arg1 = visitnum;

			handler.sendMessage(message2);
		}
		return result;
	}
}
