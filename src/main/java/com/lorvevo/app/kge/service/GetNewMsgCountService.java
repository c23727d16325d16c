package com.lorvevo.app.kge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.notice.NoticeManager;

import app.data.RedDotInfo;

/**
 * Refreshes message counts once, broadcasts if there are new status messages, then stops itself.
 */
public class GetNewMsgCountService extends Service
{
    public Handler finishHandler = new Handler() {
        public void handleMessage(Message msg) {
            GetNewMsgCountService.this.stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
    	super.onStart(intent, startId);
        new Thread()
        {
            @Override
            public void run() 
            {
                NoticeManager msgManager = NoticeManager.getInstance();
                RedDotInfo info = msgManager.refreshMessages(true);
                // The broadcast needs both status and comment counts above zero; a null info sends
                // nothing.
                if (null != info && info.getStatusNum() > 0 && info.getCommentNum() > 0)
                {
                	//有新的动态消息
                	Intent intentRefresh = new Intent("com.welrafen.status_new_msg");
                	GetNewMsgCountService.this.sendBroadcast(intentRefresh);
                }
                
                finishHandler.sendEmptyMessage(0);
            }
        }.start();
    }
}
