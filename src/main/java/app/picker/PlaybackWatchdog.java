/*
 * Endless background loop that checks whether the sleep timer's stop time, kept in SleepTimer's
 * static fields in epoch seconds, has passed while a timer option is active. If so it resets both
 * fields, so each expiry acts once, then releases the online player and syncs the live room
 * interface on the current activity's UI thread.
 */
package app.picker;

import android.app.Activity;

import app.ads.ActivityHolder;
import app.ads.SleepTimer;
import app.live.room3.LiveRoomFacade;
import app.online.OnlinePlayerManager;
import app.util.AppLogger;

/**
 * 每秒检查定时时间是否已到，到时后在UI线程关闭播放器。
 */

public class PlaybackWatchdog implements Runnable {
    public PlaybackWatchdog(
            SleepTimer timer) {
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (SleepTimer.stopAtSeconds - System.currentTimeMillis() / 1000 <= 0) {
                    if (SleepTimer.timerOption > 0) {
                        SleepTimer.timerOption = 0;
                        SleepTimer.stopAtSeconds = 0;
                        Activity currentACT = ActivityHolder.getInstance().getCurrentActivity();
                        currentACT.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // 关闭播放器
                                OnlinePlayerManager.getInstance().release(true);

                                LiveRoomFacade.syncRoomInterface();

                                AppLogger.log("检查线程开启中。。。。。。。。。。" + "关闭播放器....");
                            }
                        });
                    }
                }

                Thread.sleep(1000);
            } catch (Exception ex) {
                // Failures, including interruption of the sleep, are only printed and the loop
                // keeps running.
                ex.printStackTrace();
            }
        }
    }
}
