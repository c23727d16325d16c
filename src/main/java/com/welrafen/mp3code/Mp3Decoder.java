/*
 * Drives a native MP3 decoder, either file to file or into a caller's short buffer, and relays
 * completion, failure and percent progress to an optional observer that setObs can replace at any
 * time.
 */
package com.welrafen.mp3code;

import com.welrafen.kaudio.KAudio;

public class Mp3Decoder {
	 static{
	        KAudio.loadLibrary();
	 }
	 	public Mp3Decoder(Mp3DecoderObs o){
	 		this.obs = o;
	 	}
	 	
	 	private Mp3DecoderObs obs = null;
	 	
	 	public void setObs(Mp3DecoderObs o){
	 		this.obs = o;
	 	}
	    public native int decode(String inputPath, String outputPath, int startRead, int endRead, int seekTime);
	    public native int decode(String inputPath, String outputPath, int startRead, int endRead);
	    public native int open(String inputPath, int startRead, int endRead);
	    public native int open(String inputPath);
	    public native int decode(short[] data, int nSize, boolean isNeedNone);
	    public native void seek(int nSeekTime);
	    public native void close();
	    public native int getChannelCount();
	    public native int getSampleRate();
	    public native long getDuration();
	    
	    /**
	     * Last reported percent, starting at 0, so a first report of 0 percent is suppressed.
	     */
	    private int curProgress = 0;
	    
	    private void onComplete(){
	    	if(obs!=null) obs.onDecodeComplete();
	    }
	        
	    private void onFailed(int code){
	    	if(obs!=null) obs.onDecodeFailed(code);
	    }
	    
	    private void onProgress(int progress, int filesize){
	    	// Integer percent, truncated: 333 of 1000 gives 33.3, reported as 33; only a change
	    	// from the last value reaches the observer.
	    	int percent = (int)((double)progress * 100 / (double)filesize);
	    	if(percent!=this.curProgress){
	    		this.curProgress =percent;
	    		if(obs!=null) obs.onDecodeProgress(percent);
	    	}
		}
}
