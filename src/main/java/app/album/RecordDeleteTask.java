/*
 * Deletes one record on a background thread: run normalizes the id, calls the shared SongService
 * and prints any failure.
 */
package app.album;

import app.util.KuroAppUtils;

public class RecordDeleteTask extends Thread{
	public final String recId;
	
	public RecordDeleteTask(String recId) {
		this.recId = recId;
	}
	
	@Override
	public void run() {
		try {
			String singjid = KuroAppUtils.normalizeId(recId);
			SongService.getInstance().deleteRecord(singjid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
