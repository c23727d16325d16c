/*
 * Performs startup housekeeping on a worker thread each time the service is started. Most steps
 * are one-time migrations, each guarded by a GamePrefs flag that is written after the step so
 * later starts skip it: clearing image cache folders, deleting song files by their first two
 * bytes, deleting record files that no visible record names, and saving encrypted check info for
 * records that lack it. Between these steps the thread initialises chat relations, refreshes
 * notices, reports modify status, may log out a stored id, fetches composite info and stores the
 * start time.
 */
package com.lorvevo.app.kge.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.account.AccountBindingManager;

import app.ads.FileUtils;

import app.audio3.HeroCommonManager;

import app.chat2.ChatManager;

import app.download.RecordManager;

import app.notice.NoticeManager;

import app.picker.CompositeInfoProtocolManager;

import app.util.GamePrefs;
import app.util.AppUtils;

import check.RecordData;

import com.welrafen.kcrypt.KCryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class BackgroundService extends Service {
	
	public static final int initialIndex = 0;
	
	/**
	 * Returns true when any record's name occurs as a substring of fullPath, so extra text around
	 * the name still matches. For example, record "abc" matches both "abc.m4a" and "xabcx". A null
	 * or blank fullPath, or an empty list, gives false.
	 */
	public final boolean containsRecordName(ArrayList<RecordData> recordInfoList, String fullPath) {
		boolean res = false;
		if (fullPath != null && fullPath.trim().length() > 0 && recordInfoList.size() > 0) {
			for (int i = 0; i < recordInfoList.size(); i++) {
				if (fullPath.contains(recordInfoList.get(i).recordName)) {
					res = true;
					break;
				}
			}
		}
		return res;
	} 

	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}



	@Override
	public void onCreate() {
		super.onCreate();

		System.out.println("BackgroundService    create**********************");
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
				ChatManager.getInstance().initRelations(AccountBindingManager.getInstance().getLoginId());

				if (!GamePrefs.getBoolean2("KURO_OK_CLEAR_CATCH_BIG_BITMAP", false))
				{
					String[] imageDirArr=new String[]{AppUtils.albumDir,"MdkbKge/talent"};
					for (int i = 0, len = imageDirArr.length; i < len; i++)
					{
						FileUtils.deleteExpiredInDir(imageDirArr[i],0.f);
					}
					// The flag is written only after the loop finishes, so if the thread dies
					// mid-cleanup the flag stays unset and the cleanup runs again on the next
					// start.
					GamePrefs.putBoolean2("KURO_OK_CLEAR_CATCH_BIG_BITMAP", true);
				}

				if(!GamePrefs.getBoolean2("KURO_OK_CLEAR_CATCH_LOCAL_PIC",false))
				{
					FileUtils.deleteExpiredInDir("MdkbKge/localpic",0.f);
					GamePrefs.putBoolean2("KURO_OK_CLEAR_CATCH_LOCAL_PIC", true);

				}

				// A single stream variable serves every file in the loop below, and the finally
				// block closes it after each read.
				InputStream in = null;
				if (!GamePrefs.getBoolean2("KURO_OK_DEL_SONG_FILRDIR_PNG", false)) {

					File songFileDir = new File(FileUtils.getStorageRoot() + "MdkbKge/song");
					if (songFileDir.exists()) {
						File[] files = songFileDir.listFiles();
						if (files != null) {
							for (int i = 0, len = files.length; i < len; i++) {
								// Files starting with the PNG signature bytes are removed.
								boolean isPng = false;
								try {
									in = new FileInputStream(files[i]);
									byte[] b = new byte[2];
									// Reads at most two bytes into the buffer. On a shorter file
									// the unread bytes stay zero, and the hex form of the whole
									// buffer is what gets compared.
									in.read(b);
									isPng = "8950".equals(AppUtils.bytesToHex(b));
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									try {
										if (in != null) {
											in.close();
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								}

								// The file is deleted only after its stream has been closed.
								if (isPng) {
									files[i].delete();
								}
							}
						}
					}
					GamePrefs.putBoolean2("KURO_OK_DEL_SONG_FILRDIR_PNG", true);
				}

				NoticeManager msgManager = NoticeManager.getInstance();
				msgManager.refreshMessages(false);


				if (!GamePrefs.getBoolean2("KURO_OK_DEL_RECORD_ERROR_FILE", false)) {

					// Every file in the record and chorus directories whose name contains no
					// visible record's name is deleted. If this list is empty, containsRecordName
					// returns false for every file, so both directories are emptied.
					ArrayList<RecordData> recordInfoList = RecordManager.getInstance().listVisibleRecords();

					File recordFileDir = new File(FileUtils.getStorageRoot() + "MdkbKge/record");
					if (recordFileDir.exists())
					{
						File[] files = recordFileDir.listFiles();
						if (files != null)
						{
							for (int i = 0, len = files.length; i < len; i++)
							{
								if (!containsRecordName(recordInfoList, files[i].getName())) {
									files[i].delete();
								}
							}
						}
					}
					File chorusRecordDir = new File(FileUtils.getStorageRoot() + AppUtils.chorusRecordDir);
					if (chorusRecordDir.exists())
					{
						File[] files = chorusRecordDir.listFiles();
						if (files != null)
						{
							for (int i = 0, len = files.length; i < len; i++)
							{
								if (!containsRecordName(recordInfoList, files[i].getName())) {
									files[i].delete();
								}
							}
						}
					}

					GamePrefs.putBoolean2("KURO_OK_DEL_RECORD_ERROR_FILE", true);
				}

				if (!GamePrefs.getBoolean2("KURO_OK_CHECK_OLD_RECORD_INFO", false))
				{
					System.currentTimeMillis();
					RecordManager rm = RecordManager.getInstance();
					ArrayList<RecordData> list = rm.listVisibleRecords();
					if(list.size()>0)
					{
						for(int i = initialIndex;i<list.size();i++)
						{

							String name = list.get(i).recordName;
							// Records that already have check info are skipped. For each of the
							// rest, the check string is UTF-8 encoded, encrypted and saved under
							// the record name. A failure is swallowed and the loop goes on, and
							// the flag is still set afterwards, so a failed record is not retried.
							if (!rm.database.hasCheckInfo(name))
							{
								try
								{
									String key = list.get(i).recordName;
									byte[] encryptBuff = KCryptor.encrypt(list.get(i).getRecInfoCheckStr().getBytes(StandardCharsets.UTF_8));
									rm.database.saveCheckInfo(key, encryptBuff);
								} catch (Exception e)
								{
								}

							}
						}
					}
					GamePrefs.putBoolean2("KURO_OK_CHECK_OLD_RECORD_INFO", true);
				}

				HeroCommonManager manager = HeroCommonManager.INSTANCE;
				manager.getUploader().reportModifyStatus(manager.getModifyStatus());

				String loctime = GamePrefs.getString2("KURO_OK_LOGOUT_IS_SUCC",null);
				// The stored value is compared with the current login id. A null or "0" value does
				// nothing, and a logout is issued only when the value differs from the id that is
				// logged in now.
				if(loctime!=null&&!"0".equals(loctime))
				{

					if(!loctime.equals(AccountBindingManager.getInstance().getLoginId()))
					{

						AppUtils.logout(loctime);
					}

				}

				CompositeInfoProtocolManager compManager = new CompositeInfoProtocolManager();
				compManager.fetchCompositeInfo();

				// Stored in seconds, by dividing the millisecond clock by 1000.
				GamePrefs.putLong2("KURO_OK_LAST_START_TIME", System.currentTimeMillis()/1000);



			};
		}.start();


	}

}
