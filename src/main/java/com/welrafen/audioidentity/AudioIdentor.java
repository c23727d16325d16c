/*
 * Queues file names for identification and reports each outcome through an AudioIdentorObs
 * callback with an error code. ident appends to the songs list and starts an upload thread if none
 * is running, and that thread drains the list until it is empty or cancelled. Tasks queued through
 * addTask run on a second thread after a short delay. Each task posts its id to a match-result
 * endpoint up to three times and parses a length-prefixed binary reply into SongData. cancelAll
 * sets the shared stop flag, clears both queues, aborts any in-flight request and waits for both
 * threads to clear their fields.
 */
package com.welrafen.audioidentity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AudioIdentor {

	private AudioIdentorObs obs;
	private Thread uploadThread;
	private Thread taskThread;
	
	private ArrayList<String> songs;
	private ArrayList<Task> tasks;
	
	/**
	 * Set by cancelAll and cleared by ident; loops and callbacks check it, so work stops between
	 * steps after a cancel.
	 */
	private boolean stopByUser;
	/**
	 * The request currently in flight, kept so cancelAll can abort it.
	 */
	private HttpPost uploadHttpPost;
	private HttpPost taskHttpPost;
	
	public AudioIdentor(AudioIdentorObs o){
		obs = o;
		songs = new ArrayList<String>();
		tasks = new ArrayList<Task>();
	}
	
	public void setObs(AudioIdentorObs o){
		obs = o;
	}
	
	/**
	 * Shares a lock with the dequeue in doUpload and the upload thread's exit check, so a name
	 * added just as that thread exits is either picked up or starts a new thread.
	 */
	public synchronized void ident(String fileName){
		stopByUser = false;
		songs.add(fileName);
		if (uploadThread == null){
			uploadThread = new Thread(getUploadRunnable());
			uploadThread.start();
		}
	}
	
	public void cancelAll(){
		stopByUser = true;
		synchronized (this){
			songs.clear();
		}
		tasks.clear();
		
		if (uploadHttpPost != null)
			uploadHttpPost.abort();
		if (taskHttpPost != null)
			taskHttpPost.abort();
		
		// Polls every 100 ms, up to 1000 times (about 100 seconds), until both worker threads have
		// nulled their fields on exit.
		try {
			int t=0;
			while (t++ < 1000){
				if ((uploadThread != null) || (taskThread != null))
					Thread.sleep(100);
				else break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	//上传的函数
	private void doUpload(String fileName){
		if (obs != null){
			if (!stopByUser){
				obs.onIdentComplete(fileName, null, 1);
				return;
			}
			else return;
		}
	}
	
	//任务的函数
	private void doTask(Task task){
		// Starts at 9, so if no attempt gets a parsed reply the observer receives 9.
		int result = 9;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id",task.getId()));
		
		// Up to three attempts, each with a fresh client whose connection manager is shut down in
		// finally.
		for (int i=0; !stopByUser && i<3; i++){
			HttpClient httpClient = new DefaultHttpClient();
			taskHttpPost = new HttpPost("http://fp.audioident.example/MFP/interface/MGetMatchResult");
			try {
				// The body is the single form field id=<task id>.
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,"ISO-8859-1");
				taskHttpPost.setEntity(formEntity);
				
				HttpResponse response = httpClient.execute(taskHttpPost);
				// A non-200 status or an exception moves straight to the next attempt without the
				// pause.
				if (response.getStatusLine().getStatusCode() == 200){
					result = parseSongData(task, response.getEntity().getContent());
					// 只有返回8时等待后重试
					if (result != 8)
						break;
					Thread.sleep(1500);
				}
			} catch (Exception e) {
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		// Code 0 is skipped because parseSongData already reported the success itself; any other
		// code goes to the observer, including 8 after three attempts.
		if ((result != 0) && (obs != null) && !stopByUser){
			obs.onIdentComplete(task.getFileName(), null, result);
		}
		
	}
	
	/**
	 * Loops because one read may return fewer bytes than asked; the count returned falls short of
	 * cnt on end of stream or IOException.
	 */
	public int readInputStream(InputStream st, byte[] data, int cnt){
		int readCnt = 0;
		int readOnceCnt = 0;
		while (readCnt < cnt){
			try {
				readOnceCnt = st.read(data, readCnt, cnt - readCnt);
				if (readOnceCnt != -1)
					readCnt += readOnceCnt;
				else break;
			} catch (IOException e) {
				break;
			}
		}
		return readCnt;
	}
	
	/**
	 * Reads in 8 KB chunks into a growing buffer instead of allocating cnt up front. For example,
	 * cnt=20000 reads 8192, 8192, then 3616. Returns null unless exactly cnt bytes arrived.
	 */
	private byte[] readField(InputStream st, int cnt){
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(cnt, 8192));
		byte[] buf = new byte[8192];
		int remaining = cnt;
		while (remaining > 0){
			int n;
			try {
				n = st.read(buf, 0, Math.min(buf.length, remaining));
			} catch (IOException e) {
				break;
			}
			if (n == -1)
				break;
			out.write(buf, 0, n);
			remaining -= n;
		}
		return (remaining == 0) ? out.toByteArray() : null;
	}
	
	/**
	 * Unsigned little-endian decode with b[0] as the low byte: {2,0,0,0} gives 2, and {0,0,0,1}
	 * gives 16777216; a negative byte such as -1 becomes 255.
	 */
	private long bytesTolong(byte[] b){
		long v0 = (b[3] < 0) ? (b[3] + 256) : b[3];
		long v1 = (b[2] < 0) ? (b[2] + 256) : b[2];
		long v2 = (b[1] < 0) ? (b[1] + 256) : b[1];
		long v3 = (b[0] < 0) ? (b[0] + 256) : b[0];
		
		return ((v0 * 16777216) + (v1 * 65536) + (v2 * 256) + v3);
	}
	
	/**
	 * Expected reply: a 4-byte status that must be 0, a skipped 4-byte field, and a 4-byte state
	 * that must be 2. Then come four length-prefixed UTF-8 strings (title, artist, style, lyric)
	 * and a length-prefixed picture. Header failures return 4 through 8, an IOException returns 9,
	 * and 0 follows reporting SongData to the observer.
	 */
	private int parseSongData(Task task, InputStream chunk){
		try {
			byte[] b = new byte[4];
			int bCnt;
			
			if (readInputStream(chunk, b, 4) < 4)
				return 4;
			if (bytesTolong(b) != 0)
				return 5;
			
			if (readInputStream(chunk, b, 4) < 4)
				return 6;
			if (readInputStream(chunk, b, 4) < 4)
				return 7;
			
			String title = "";
			String artist = "";
			String style = "";
			String lyric = "";
			byte[] pic = null;
			
			// Any state other than 2 returns 8, the one code doTask pauses and retries on.
			if ((int)bytesTolong(b) != 2)
				return 8;
			// A missing length prefix counts as zero, so the field stays empty.
			if (readInputStream(chunk, b, 4) == 4)
				bCnt = (int)bytesTolong(b);
			else bCnt = 0;
			
			if (bCnt > 0){
				byte[] tmp = readField(chunk, bCnt);
				// On a short read, readField gives null and the field keeps its empty default.
				if (tmp != null)
					title = new String(tmp, "UTF-8");
			}
			
			if (readInputStream(chunk, b, 4) == 4)
				bCnt = (int)bytesTolong(b);
			else bCnt = 0;
			
			if (bCnt > 0){
				byte[] tmp = readField(chunk, bCnt);
				if (tmp != null)
					artist = new String(tmp, "UTF-8");
			}
			
			if (readInputStream(chunk, b, 4) == 4)
				bCnt = (int)bytesTolong(b);
			else bCnt = 0;
			
			if (bCnt > 0){
				byte[] tmp = readField(chunk, bCnt);
				if (tmp != null)
					style = new String(tmp, "UTF-8");
			}
			
			if (readInputStream(chunk, b, 4) == 4)
				bCnt = (int)bytesTolong(b);
			else bCnt = 0;
			
			if (bCnt > 0){
				byte[] tmp = readField(chunk, bCnt);
				if (tmp != null){
					lyric = new String(tmp, "UTF-8");
				}
			}
			
			if (readInputStream(chunk, b, 4) == 4)
				bCnt = (int)bytesTolong(b);
			else bCnt = 0;
			
			// The picture is read only for lengths from 1 to just under 1 MB; outside that range,
			// or on a short read, pic stays null.
			if ((bCnt > 0) && (bCnt < 1024 * 1024)){
				byte[] tmp = new byte[bCnt];
				if (readInputStream(chunk, tmp, bCnt) == bCnt)
					pic = tmp;
			}
			
			SongData songData = new SongData();
			songData.setTitle(title);
			songData.setArtist(artist);
			songData.setStyle(style);
			songData.setLyric(lyric);
			songData.setPic(pic);
			
			if (obs != null)
				obs.onIdentComplete(task.getFileName(), songData, 0);
			
		} catch (IOException e) {
			return 9;
		}
		return 0;
	}
	
	private void doTask(){
		// Takes tasks from the head one at a time until the list is empty or a cancel arrives.
		while (!tasks.isEmpty() && !stopByUser){
			Task tmp = tasks.get(0);
			tasks.remove(0);
			doTask(tmp);
		}
	}
	
	private void doUpload(){
		// This emptiness check is outside the lock, so it is repeated inside before removing the
		// head.
		while (!songs.isEmpty() && !stopByUser){
			String song;
			synchronized (this){
				if (songs.isEmpty())
					break;
				song = songs.get(0);
				songs.remove(0);
			}
			String fileName = song;
			doUpload(fileName);
		}
	}
	
	/**
	 * strMess starts with a one-character result; "0" means success, and the id is everything from
	 * index 2 on, so "0,abc" gives "abc". Any other first character reports code 3, and an empty
	 * strMess makes substring throw.
	 */
	private int addTask(String fileName, String strMess){
		String result = strMess.substring(0, 1);
		if (result.compareTo("0") == 0){//成功
			String id = strMess.substring(2);
			Task task = new Task();
			task.setId(id);
			task.setFileName(fileName);
			tasks.add(task);
			if (taskThread == null){
				taskThread = new Thread(getTaskRunnable());
				taskThread.start();
			}
			return 0;
		}else {
			if (obs != null && !stopByUser)
				obs.onIdentComplete(fileName, null, 3);
			return 1;
		}
	}
	
	private Runnable getTaskRunnable(){
		return new Runnable() {
			
			@Override
			public void run() {
				// Waits up to 3 seconds in 100 ms steps, ending early on cancel; interrupts are
				// ignored.
				for (int i=0; i<30 && !stopByUser; i++){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
				
				if (!stopByUser){
					doTask();
				}
				// Cleared on exit so the next addTask starts a new thread and cancelAll stops
				// waiting.
				taskThread = null;
			}
		};
	}
	
	private Runnable getUploadRunnable(){
		return new Runnable() {
			
			@Override
			public void run() {
				// Reruns doUpload if a name arrived after the list was last seen empty; the exit
				// check and null assignment share the lock ident uses.
				while (true){
					doUpload();
					synchronized (AudioIdentor.this){
						if (songs.isEmpty() || stopByUser){
							uploadThread = null;
							break;
						}
					}
				}
			}
		};
	}
}
