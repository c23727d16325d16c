/*
 * Keeps an ongoing notification for the online player and handles the broadcasts it sends back.
 * update() moves to the foreground activity's UI thread, sets the play/pause icon on both remote
 * views from the player's state, creates the notification channel on Android 8.0 and later, and
 * posts the views under id -1000 with a tap intent that broadcasts back to this receiver.
 * onReceive reads the button flag from a broadcast and drives OnlinePlayerManager: open the player
 * screen, previous, toggle, next, or release and cancel. Two static helpers find the text colour
 * of the platform's default notification layout and compare two colours by RGB distance.
 */
package app.player4;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.ads.ActivityHolder;

import app.online.OnlinePlayerManager;

import app.song.SongUploadInfo;

import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.LinkedList;

import androidx.core.app.NotificationCompat;

/**
 * 播放通知
 */

public class PlayerNotification extends BroadcastReceiver {

	/**
	 * Both remote views must be assigned before calling, or nothing is posted; with no foreground
	 * activity the call returns at once and the notification keeps its old look.
	 */
	public void update()
	{
		Activity activity =  ActivityHolder.getInstance().getCurrentActivity();
		if(activity == null) return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(bigView!=null)
				{
					// Only state 2 counts as playing and shows the pause icon; every other state
					// shows the play icon.
					boolean playing = OnlinePlayerManager.getInstance().playState == 2;
					if(playing)
						bigView.setImageViewResource(R.id.btn_custom_play,R.drawable.app_notification_pause);
					else
						bigView.setImageViewResource(R.id.btn_custom_play,R.drawable.app_notification_play);
				}
				if(smallView!=null)
				{
					boolean playing = OnlinePlayerManager.getInstance().playState == 2;
					if(playing)
						smallView.setImageViewResource(R.id.btn_custom_play,R.drawable.app_notification_pause);
					else
						smallView.setImageViewResource(R.id.btn_custom_play,R.drawable.app_notification_play);
				}

						Application applicationContext = HeroApplication.instance;

						int callingApiLevel = Build.VERSION.SDK_INT;
						// This channel id must match the one created below, or on Android 8.0 and
						// later the notification is not shown.
						NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "online_player_channel_id");
						builder.setOngoing(true);
						builder.setPriority(2);
						builder.setSmallIcon(R.drawable.notification_small_icon);

						Notification notification = builder.build();

						notification.bigContentView = bigView;
						notification.contentView = smallView;
						if (bigView == null || smallView == null) return;

						final NotificationManager nmgr = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
						if (nmgr == null) return;

						// Creating the channel on every update is allowed; an id that already
						// exists is not duplicated.
						if (callingApiLevel >= 26/* Android 8.0 以上 */) {
							CharSequence name = (CharSequence) (HeroApplication.instance.getString(R.string.notification_channel_name_3));
							int importance = NotificationManager.IMPORTANCE_LOW;
							NotificationChannel mChannel = new NotificationChannel("online_player_channel_id", name, importance);

							mChannel.canBypassDnd();

							// Secret visibility hides the notification on a secure lock screen.
							mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
							int color = Color.GREEN;
							mChannel.setLightColor(color);

							mChannel.canShowBadge();

							nmgr.createNotificationChannel(mChannel);
						}
						// The tap intent carries button flag -99, which onReceive turns into
						// opening the player screen, plus the current recording id when there is
						// one and that recording's private flag.
						Intent intent = new Intent("mdkb.player.action");
						intent.putExtra("INTENT_BUTTONID_TAG", -99);
						String recId = OnlinePlayerManager.getInstance().getCurrentRecId();
						if (recId != null) {
							intent.putExtra("INTENT_RID_TAG", recId);
						}
						boolean isPrivate = false;
						SongUploadInfo si = OnlinePlayerManager.getInstance().currentRec;
						if (si != null) {
							isPrivate = si.isPrivate;
						}
						intent.putExtra("INTENT_ICOULD_TAG", isPrivate);
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
						// replaces its extras, so a tap delivers the extras from the latest
						// update; Android 12 and later require a mutability flag such as
						// FLAG_IMMUTABLE.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext,
								0,
								intent,
								PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						notification.contentIntent = pendingIntent;
						// cancelNotification() uses the same id, and posting again replaces the
						// existing notification instead of adding one.
						nmgr.notify(-1000, notification);

			}
		});


	}
	/**
	 * 取消通知
	 */
	public static void cancelNotification() {
		Application applicationContext = HeroApplication.instance;
		if (applicationContext != null) {
			NotificationManager nmgr = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nmgr != null) {
				nmgr.cancel(-1000);
			}
		}
	}

	public RemoteViews smallView = null;
	public RemoteViews bigView = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        if (action == null) return;

        if ( action.equals("mdkb.player.action"))
        {
            // A broadcast without a button flag reads as NONE (0), which matches no branch and is
            // ignored.
            int buttonFlag = intent.getIntExtra("INTENT_BUTTONID_TAG", PlayerNotification.NONE);
            if(buttonFlag == -99)
			{
				PlayerActivity.Launcher.start(ActivityHolder.getInstance().getContext());
			}
			else  if(buttonFlag == -100)
			{
				int playState	= OnlinePlayerManager.getInstance().playState;
				// States 4 and 5 block skipping to the previous or next recording; toggling and
				// closing work in any state.
				if(playState== 4 || playState==5)
				{

				}
				else
				{
					OnlinePlayerManager.getInstance().playPreRec();
				}

			}
			else if(buttonFlag == -101)
			{
				OnlinePlayerManager.getInstance().togglePlayState();
			}
			else if(buttonFlag == -102)
			{
				int playState	= OnlinePlayerManager.getInstance().playState;
				if(playState== 4 || playState==5)
				{

				}
				else
				{
					OnlinePlayerManager.getInstance().playNextRec();
				}

			}
			else if(buttonFlag == -103)
			{
				// The manager is released first, then the notification is removed so no stale
				// controls remain.
				OnlinePlayerManager.getInstance().release(true);
				cancelNotification();
			}

        }
    }

	public static final int NONE = 0x00;
	/**
	 * Builds an empty notification only to get the platform's default content layout, inflates it
	 * and returns its title's text colour; with no title and no non-white text it returns 0.
	 */
	public static int findTextColor(Context context) {
		int color = 0;
		NotificationCompat.Builder b = new NotificationCompat.Builder(context, (String) null);
		Notification notification = b.build();
		RemoteViews defaultView = notification.contentView;
		// From Android 7.0 build() leaves contentView unset, so the default view is recreated
		// through recoverBuilder.
		if (defaultView == null && Build.VERSION.SDK_INT >= 24) {
			defaultView = Notification.Builder.recoverBuilder(context, notification).createContentView();
		}
		int layoutId = defaultView.getLayoutId();
		//获取远程视图
		ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
		//查找标题
		//noinspection ConstantConditions
		if (contentView.findViewById(android.R.id.title) != null)
			return ((TextView) contentView.findViewById(android.R.id.title)).getCurrentTextColor();
		//找不到标题时，取最后一个非白色文本的颜色
		LinkedList<ViewGroup> viewList = new LinkedList<>();
		viewList.add(contentView);
		// The list works as a queue: child groups join the end and the head is removed after its
		// children are scanned, so the colour kept is from the last qualifying text view in
		// breadth-first order.
		while (viewList.size() > 0) {
			ViewGroup vg = viewList.getFirst();
			for (int i = 0; i < vg.getChildCount(); i++) {
				if (vg.getChildAt(i) instanceof ViewGroup) {
					viewList.add((ViewGroup) vg.getChildAt(i));
				} else if (vg.getChildAt(i) instanceof TextView) {
					if (((TextView) vg.getChildAt(i)).getCurrentTextColor() != -1) {
						color = ((TextView) vg.getChildAt(i)).getCurrentTextColor();
					}
				}
			}
			viewList.remove(vg);
		}

		return color;
	}

	/**
	 * 是否找到的两个色彩类似
	 */
	public static boolean isSimilarColor(int baseColor, int color) {
		// Alpha is forced to opaque on both inputs, so only red, green and blue are compared.
		int simpleColor = baseColor | 0xff000000;
		int rgb = color | 0xff000000;
		int baseRed = Color.red(simpleColor) - Color.red(rgb);
		int baseGreen = Color.green(simpleColor) - Color.green(rgb);
		int baseBlue = Color.blue(simpleColor) - Color.blue(rgb);
		// Euclidean RGB distance: black against (100, 100, 100) gives sqrt(3 × 10000) ≈ 173.2,
		// under 180, so similar; black against white gives about 441.7, so not.
		double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
		if (value < 180.0) {
			return true;
		} else {
			return false;
		}
	}
}
