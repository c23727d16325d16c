/*
 * Runs a one-shot refresh on a worker thread when the service is started: it refreshes notices,
 * fetches composite info and reports the hero manager's modify status, then posts message 1 to a
 * Handler that stops the service and clears the running flag. The running flag is shared by the
 * worker thread and the handler, and while it is true a new start does not launch another worker.
 */
package com.lorvevo.app.kge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.audio3.HeroCommonManager;

import app.notice.NoticeManager;

import app.picker.CompositeInfoProtocolManager;

public class BackToForgroundService extends Service
{
    public boolean running = false;
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (true != running)
        {   
            new Thread() {
                public void run() {
                    running = true;

                    NoticeManager msgManager = NoticeManager.getInstance();
                    msgManager.refreshMessages(false);

                    CompositeInfoProtocolManager compManager = new CompositeInfoProtocolManager();
                    compManager.fetchCompositeInfo();

                    // Hand the manager's modify status to its uploader.
                    HeroCommonManager manager = HeroCommonManager.INSTANCE;
                    manager.getUploader().reportModifyStatus(manager.getModifyStatus());

                    // Stopping goes through the handler, so stopSelf and the reset of running run
                    // on the thread that created the handler, not on the worker.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                };
            }.start();
        }
        
        
        return super.onStartCommand(intent, flags, startId);
    }

    public Handler handler = new Handler()
    {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                BackToForgroundService.this.stopSelf();
                running = false;
            }
        }
    };
}
