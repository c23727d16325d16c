/*
 * Turns headset media-button broadcasts into playback commands, unless the preference
 * KURO_OK_START_LINE_CONTROL is 0 (it defaults to 1). onReceive measures how long the key was held
 * and the time since the previous release, then posts these with the key code to handler. It also
 * aborts the broadcast. The handler counts a hold over 500 ms as a long press: next and previous
 * change track only on short presses, while the headset hook skips on a long press or a quick
 * second release and otherwise toggles playback.
 */
package com.lorvevo.app.kge.onlineplayer.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import app.online.OnlinePlayerManager;
import app.util.GamePrefs;

public class LineControlReceiver extends BroadcastReceiver {

    /**
     * Event time of the previous key release; it starts at 0, so the first gap equals the event's
     * own timestamp and never counts as a double click in practice.
     */
    public long lastEventTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        int status = GamePrefs.getInt2(
                "KURO_OK_START_LINE_CONTROL", 1);

        if (status == 0) {
            return;
        }

        String action = intent.getAction();

        if (Intent.ACTION_MEDIA_BUTTON.equals(action))//判断接收的是不是多媒体按键广播
        {
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }
            int action2 = event.getAction();

            // Only releases are acted on, so each physical press yields one command and the hold
            // time can be measured.
            if (action2 != KeyEvent.ACTION_UP) {
                return;
            }

            int keyCode = event.getKeyCode();
            long longClickTime = event.getEventTime() - event.getDownTime();
            long doubleClickTime = event.getEventTime() - lastEventTime;
            // Updated for every media key, so the gap is measured from the last release of any
            // key, not only the same one.
            lastEventTime = event.getEventTime();

            Message msg = Message.obtain();
            msg.what = 0;
            Bundle data = new Bundle();
            data.putInt("key_code", keyCode);
            data.putLong("long_click_time", longClickTime);
            data.putLong("double_click_time", doubleClickTime);
            msg.setData(data);
            handler.sendMessage(msg);
            // Stops lower-priority receivers from getting the same ordered media-button broadcast.
            abortBroadcast();
        }

    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bundle data = msg.getData();
                int keyCode = data.getInt("key_code");
                long longClickTime = data.getLong("long_click_time");
                long doubleClickTime = data.getLong("double_click_time");
                boolean isLongClick = longClickTime > 500;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_NEXT: {
                        if (!isLongClick) {
                            OnlinePlayerManager.getInstance().playNextRec();
                        }
                    }
                    break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                        if (!isLongClick) {
                            OnlinePlayerManager.getInstance().playPreRec();
                        }
                    }
                    break;
                    case KeyEvent.KEYCODE_HEADSETHOOK: {
                        //播放按钮
                        if (isLongClick) {
                            OnlinePlayerManager.getInstance().playNextRec();
                        } else {
                            // For example, releases at 5000 ms and 5600 ms give a 600 ms gap: the
                            // first release toggles playback and the second skips to the next
                            // track.
                            if (doubleClickTime < 1000) {//双击切歌控制
                                OnlinePlayerManager.getInstance().playNextRec();
                            } else {
                                OnlinePlayerManager.getInstance().togglePlayState();
                            }
                        }
                    }
                    break;
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

}
