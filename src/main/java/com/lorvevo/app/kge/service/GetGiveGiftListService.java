/*
 * Fetches a list for one source on a worker thread and then stops itself. The int extra
 * INTENT_SOURCE chooses the storage path (1, 2 or 3, and 2 when missing). That path, joined to the
 * storage root, is passed with the source and the INTENT_ROOMID extra to
 * MarketApiClient.queryRoomList. Stopping goes through finishHandler, so stopSelf runs on the
 * handler's thread.
 */
package com.lorvevo.app.kge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.ads.FileUtils;

import app.notice.MarketApiClient;

import app.util.AppUtils;

public class GetGiveGiftListService extends Service
{
	
    public Handler finishHandler = new Handler() {
        public void handleMessage(Message msg) {
        	GetGiveGiftListService.this.stopSelf();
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

        // A null intent returns before any worker starts, so this start sends no stop message.
        if (null == intent) {
			return;
		}

        new Thread()
        {
            @Override
            public void run() 
            {
            	try
                {
            		int source = intent.getIntExtra("INTENT_SOURCE", 2);
            		String path = "";
            		switch (source) {
					case 1:
						path = AppUtils.giftChatListInfoPath;
						break;
					case 2:
						path = AppUtils.giftListInfoPath;
						break;
					case 3:
						path = AppUtils.giftLiveListInfoPath;
						break;
					// An unknown source leaves path empty, so the query gets only the storage
					// root.
					default:
						break;
					}
            		
            		new MarketApiClient().queryRoomList(FileUtils.getStorageRoot() + path, source, intent.getStringExtra("INTENT_ROOMID"));
                    // Stop is sent on success here; after an exception the catch below sends it.
                    finishHandler.sendEmptyMessage(0);
                }
                catch (Exception e)
                {
                   e.printStackTrace() ;
                   finishHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }
}
