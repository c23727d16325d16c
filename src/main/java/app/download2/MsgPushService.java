/*
 * Polls a chat message endpoint in a loop that reschedules itself on an Android Handler. Each run
 * of pollTask first checks the static enabled flag, the network and the login id. It then opens an
 * HTTP connection whose query carries the channel, user, last seen message id and version, and
 * passes the input stream to PushMessagePuller with a PushMessageHandler around the shared client.
 * The handler field must be set before the task is first posted, because every run that passes the
 * enabled check ends by reposting itself on it.
 */
package app.download2;

import android.os.Handler;

import app.account.AccountBindingManager;
import app.audio3.AppConfig;
import app.audio3.Logger2;
import app.audio3.PushMessagePuller;
import app.chat2.PushMessageHandler;
import app.chat2.PushServiceClient;
import app.util.AppLogger;
import app.util.DeviceInfo;

import app.util.KuroAppUtils;

import app.net.NetworkManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MsgPushService {
	public static MsgPushService instance = null;
	
	public Handler handler = null;
	/**
	 * Clearing this ends the loop: the next run returns before reposting, so nothing further is
	 * scheduled until pollTask is posted again.
	 */
	public static boolean enabled = false;
	
	/**
	 * Created lazily by the first run and then reused; its conn field is replaced on every poll.
	 */
	public PushServiceClient session = null;
	
	// Streams the pending chat messages, then schedules the next poll after 5 seconds.
    public Runnable pollTask = new Runnable() {
		
		@Override
		public void run() {
			if(!enabled) {
				return;
			}
			
	        if(session==null) {
	        	session = new PushServiceClient();
	        }
			
	        String loginId = AccountBindingManager.getInstance().getLoginId();
	        PushServiceClient client = session;
			String lastId = AppConfig.getLastChatMsgId();
			if(NetworkManager.isNetworkAvailable()) {
				String currentId = AccountBindingManager.getInstance().getLoginId();
				// A blank login id skips the request, but the run still reposts itself below.
				if(currentId != null && currentId.trim().length() > 0) {
					try {
						String url = KuroAppUtils.getServerUrl(7) + "/api/v4/GetChartMessageList" + "?platform=2&channel_id="
								+ DeviceInfo.getChannelId() + "&user_id=" + loginId + "&last_id=" + lastId + "&version=" + DeviceInfo.getVersionName();
						AppLogger.getInstance().writeLog("******************MsgPushService url:" + url);
						HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
						client.conn = connection;
						if(connection != null) {
							// A read timeout of 0 means no timeout, so the pull blocks as long as
							// the server keeps the stream open, and the next poll is scheduled
							// only after it returns.
							connection.setReadTimeout(0);
							InputStream inputStream = client.conn.getInputStream();
							PushMessagePuller.INSTANCE.pullChatMessages(inputStream, new PushMessageHandler(client));
						}
					} catch (Exception e) {
						if(Logger2.isLoggingEnabled()) {
							Logger2.logErrorWithThrowable("MsgPushService", "******************MsgPushService error", e);
						}
					} finally {
						// Runs after both success and failure, so every poll closes its connection
						// before the repost.
						client.disconnect(null);
						AppLogger.getInstance().writeLog("******************MsgPushService end");
					}
				}
			}
	        
			handler.postDelayed(pollTask, 5000);
		}
	};	


}
