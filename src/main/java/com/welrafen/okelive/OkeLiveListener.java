/*
 * Receives room events from OkeLive: connection results, queue and user changes, singing and
 * chorus steps, lm changes, messages and lyrics. Queue entries arrive as QueueSong and
 * participants as QueueUser, often with the operating user passed alongside the affected one.
 * onGetSongFileName is the only method that returns a value, a String, so it is the one callback
 * where the implementation answers back.
 */
package com.welrafen.okelive;

public interface OkeLiveListener {
	public void onEnterSuccess();
	
    public void onFailed(int errCode, String errMsg);
    
    public void onDisConnected();
    
    public String onGetSongFileName(QueueSong queueSong);
	
    public void onNextSong(QueueSong queueSong,QueueUser lastPerformUser);
    
    public void onStartSing(QueueSong queueSong);
    
    public void onGiveupSing(QueueSong queueSong);
    
    public void onStopSing(QueueSong queueSong);
    
    public void onSongAdd(QueueSong queueSong,QueueUser operUser,int queCategory);
    
    public void onPrioritySong(QueueSong queueSong,QueueUser operUser,int lmCount);
    
    public void onReqChorus(QueueSong queueSong,QueueUser reqChorusUser);
    
    public void onPriorityCountChanged(QueueSong queueSong);
    
    public void onMoveSong(QueueSong queueSong,QueueUser operUser,int toPosition);
    
    public void onDeleteSong(QueueSong queueSong,QueueUser operUser);
    
    public void onDeleteUser(QueueUser deleteUser,QueueUser operUser);
    
    public void onAcceptChorus(QueueSong queueSong,QueueUser reqChorusUser,QueueUser operUser);
    
    public void onUserEnter(QueueUser enterUser);
    
    public void onUserExit(QueueUser outUser);
    
    public void onExitChorus(QueueSong queueSong,QueueUser operUser,QueueUser outChorusUser);
    
    /**
     * These deliver whole arrays rather than single changes, tagged with a queType int.
     */
    public void onSongListChanged(QueueSong[] songList,int queType);
    
    public void onUserListChanged(QueueUser[] userList,int queType);
    
    public void onSpecifySing(QueueSong queueSong);
    
    public void onSpecifySingTiemout(QueueSong queueSong);
    
    /**
     * The key arrives as a byte here, while OkeLive.setKey and getKey use int.
     */
    public void onKeyChanged(byte nKey);
    
    public void onGetSongCount(short nCount);
    
    public void onRestoreSong(QueueSong queueSong);
    
    public void onLmInfoChanged(QueueSong queueSong, byte[] data);
    
    public void onLmModeChanged(QueueSong queueSong, byte audioMode, long userId);
    public void onLmAccept(QueueSong queueSong, long seat, long userId);
    /**
     * Unlike the other lm callbacks this one carries no QueueSong, only the user id, a quality
     * byte and a long result.
     */
    public void onLmNetworkStatus(long userId, byte quality, long result);
    public void onLmRequest(QueueSong queueSong, long userId);
    
    public void onLmQuit(QueueSong queueSong, long seat,  long userId);
    
    public void onRecvMsg(byte[] data, QueueUser sendUser);
    
    public void onRecvLyric(byte[] data);
    
    public void onPlaySoundEffect(int effectId);
}
