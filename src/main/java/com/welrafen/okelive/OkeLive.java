/*
 * Java face of a native room client: it joins a room with enter, manages the song queue, singing,
 * chorus and lm requests, sends messages and lyrics, and passes playback state and audio into the
 * native side. The constructor registers the listener natively, and room events come back through
 * OkeLiveListener. The onOkPlayer methods and onExternalPlayerStatusChange are called from Java to
 * push data in, not callbacks out, and setExternalPlayer lets an OkeLiveExternalPlayer supply
 * playback.
 */
package com.welrafen.okelive;

import com.welrafen.kaudio.KAudio;

import java.nio.ByteBuffer;

public class OkeLive {
	
	/**
	 * ERROR_WS_SYS and ERROR_WS_SYS_END bound a span from 1000 to 10000, and WS_SYS_MSG to
	 * WS_SYS_MSG_END the next span from 10001 to 20000, so the two do not overlap.
	 */
	public static final int ERROR_NONE = 0;
	public static final int ERROR_UNKNOW = 1;
	public static final int ERROR_WS = 2;
	public static final int ERROR_PLAY = 3;
	public static final int ERROR_WS_SYS = 1000;
	public static final int ERROR_WS_SYS_END = 10000;
	public static final int WS_SYS_MSG = 10001;
	public static final int WS_SYS_MSG_END = 20000;
			   	
	public static final byte LM_MIC_CLOSE = 2;
    public static final byte LM_MIC_OPEN = 1;
    public static final byte LM_MIC_FORCE_OPEN = 3;
    
    /**
     * Short values to match the parameter of onOkPlayerInfo; PLAY_FINISH is -1, outside the 0 to 6
     * range of the others.
     */
    public static final short OK_PLAYER_INFO_NONE               = 0;
    public static final short OK_PLAYER_INFO_UNKNOWN_ERROR      = 1;
    public static final short OK_PLAYER_INFO_OPEN_ERROR         = 2;
    public static final short OK_PLAYER_INFO_DECODE_ERROR       = 3;
    public static final short OK_PLAYER_INFO_PLAY_ERROR         = 4;
    public static final short OK_PLAYER_INFO_UNTIMED_DATA       = 5;
    public static final short OK_PLAYER_INFO_TIMING_DATA        = 6;
    public static final short OK_PLAYER_INFO_PLAY_FINISH        = -1;
    
    
    public static final long USER_RIGHT_DEFAULT = 0;
    public static final long USER_RIGHT_MUTIVOD = 1;
    /**
     * 0x3FFFFFFF sets the low 30 bits, so it includes the bit of USER_RIGHT_MUTIVOD (1);
     * USER_RIGHT_DEFAULT sets none.
     */
    public static final long USER_RIGHT_ALL 	= 0x3FFFFFFF;
   
	static{
		KAudio.loadLibrary();
	}
	
	/**
	 * setListener is native, so the listener is registered with the native side during
	 * construction.
	 */
	public OkeLive(OkeLiveListener listener){
		setListener(listener);
	}
	
	public native void setUrl(String url);
	public native void setProxy(String url, int port,String user, String password);
	public native void setKey(int defKey);
	public native int getKey();
	public native void setSysVolume(float vol);
	public native void setAcommpanyVolume(float vol);
	public native void setRecordVolume(float vol);
	public native float getReverbGain();
	public native void setReverbGain(float gain);
	public native float getAcommpanyVolume();
	public native float getRecordVolume();
	public native void setPhoneMonitorOn(boolean on);
		
	public native void setListener(OkeLiveListener listener);
	
	public native void release();
	
	/**
	 * userRight takes a long such as USER_RIGHT_ALL; authToken is passed as raw bytes.
	 */
	public native int enter(long roomId, long userId, byte[] authToken, long userRight);

	public native void exit();
	
	public native void addSong(byte[] songData,byte maxChrousCount, byte lmMaxcount, byte isPriority);
	public native void prioritySong(long userId, long songid, boolean isTop,int priorityCount);
	
	public native void requestSongCount();
	public native void moveSong(long userId, long position);
	public native void deleteUser(long userId);
	public native void delSong(long userId);
	public native void nextSong();	
	public native void startSing();
	public native void giveupSing();
	public native void stopSing();
	
	public native void reqChorus(long songId);
	public native void acceptChorus(long userId,long songId);
	public native void exitChorus(long userId,long songId,boolean isAll);
	
	public native void lmRequest(long songId,byte b);    
	public native void lmAccept(long songId, long userId);  
	public native void lmQuit(long songId, long userId);  
	public native void lmOpenMic(long songId, long userId,byte isOpen);  
	public native void lmSwitchMode(long songId,byte audioMode);  
	public native void lmSwitchSeat(long songId, long userId,byte seat);  

	public native void sendMsg(byte[] data, long[] toUserIds);
	
	public native void shareLyric(byte[] data);
	
	public native void onOkPlayerInfo(short nInfo);	
	public native void onOkPlayerVolume(float v,int volumeType);
	/**
	 * Two overloads accept audio either as a short array or a ByteBuffer, each with an explicit
	 * length nLen.
	 */
	public native void onOkPlayerBuffer(short[] data,int nLen);
	public native void onOkPlayerBuffer(ByteBuffer data, int nLen);
	
	public native void setExternalPlayer(OkeLiveExternalPlayer player);
	
	public native void playSoundEffect(int effectId);
	
	public native void onExternalPlayerStatusChange(int nStatus);
	
	public native void seek(double pos);
	
	public native double getDuration();
	
	public native double getPosition();
	
	public native boolean getIsPullVideo();
	
	public native boolean getIsPushVideo();
	
	public native void setIsPullVideo(boolean isPullVideo);
	
	public native void setIsPushVideo(boolean isPushVideo);
	
	public native void setOkePlayerListener(OkePlayerListener listener);

}
