/*
 * Encodes a WAV file to MP3 through native code, tagging it with title and artist, and relays
 * completion, failure and percent progress to an optional observer that setObs can replace.
 */
package com.welrafen.mp3code;

import com.welrafen.kaudio.KAudio;

public class Mp3Encoder {
		static{
	        KAudio.loadLibrary();
	    }
	 	public Mp3Encoder(Mp3EncoderObs o){
	 		this.obs = o;
	 	}
	 	private Mp3EncoderObs obs = null;

		public void setObs(Mp3EncoderObs o){
	 		this.obs = o;
	 	}
	 	
	    public native int encode(String waveFileName, String mp3FileName,String title,String artist);
	    public native void stop();
	    /**
	     * Last percent sent, starting at 0; repeats are filtered so the observer only sees
	     * changes.
	     */
	    private int curProgress = 0;

	    private void onComplete(){
	    	if(obs!=null) obs.onEncodeComplete();
	    }
	        
	    private void onFailed(int code){
	    	if(obs!=null) obs.onEncodeFailed(code);
	    }
	    
	    /**
	     * Uses long arithmetic so progress * 100 cannot overflow; filesize 0 reports nothing.
	     * 250 of 1000 gives 25.
	     */
	    private void onProgress(int progress, int filesize){
	    	if(filesize == 0) return;
	    	int percent = (int)((long)progress * 100 / filesize);
	    	
	    	if(percent!=this.curProgress){
	    		this.curProgress =percent;
	        	if(obs!=null) obs.onEncodeProgress(percent);   		
	    	}
		}
	    
}
