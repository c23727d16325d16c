/*
 * Plays a list of songs through one Android MediaPlayer. Every added song is kept in medias in the
 * order it was added, and playList holds the play order, which is either the same order or
 * shuffled; curInx indexes playList. Opening a song sets the status to OPENING and starts a thread
 * that asks observers for the song's URL. Under the object lock, and only if that thread is still
 * the newest and the status is still OPENING, it starts an async prepare. The prepared callback
 * starts playback, completion moves to the next song, and errors close the player and notify
 * observers. Every open path calls close() first, so the MediaPlayer is stopped and reset before
 * it gets a new data source.
 */
package com.welrafen.okeplayer;

import android.media.MediaPlayer;

import java.util.Random;
import java.util.Vector;

public class OkePlayer {
    private Vector<OkePlayerObs>    obses       = null;             // 观察者
    private Vector<OkeMedia>        medias      = null;             // 所有歌曲
    private Vector<OkeMedia>        playList    = null;             // 播放列表
    /**
     * Index into playList, with -1 meaning no current song; readers such as getCurMedia check the
     * range because it can point past the list.
     */
    private int		                curInx      = -1;               // 当前是第几首歌曲
    private Random                  random      = new Random();     // 随机播放
    private boolean                 isRandom    = false;            // 是否随机播放
    private boolean                 isRepeat    = true;             // 是否重复播放
    private MediaPlayer             player      = null;             // 播放器
    /**
     * Volatile because the open thread reads it outside the lock; it holds OkePlayerStatus values.
     */
    private volatile int            status      = 0;                // 播放器状态
    /**
     * Holds the newest open thread; older threads compare themselves with it and quit when they
     * differ.
     */
    private volatile Thread         openThread  = null;             // 开启线程

    public OkePlayer() {
        obses   = new Vector<OkePlayerObs>();
        medias  = new Vector<OkeMedia>();
        playList= new Vector<OkeMedia>();
        CreatePlayer();
    }

    // 添加歌曲到播放列表 (依据是否随机创建)
    private void addToPlayList(OkeMedia ompMedia) {
        if (isRandom) {
            if (playList.size() == 0) {
                playList.add(ompMedia);
            } else {
                // Picks a slot from 0 to size inclusive, where size means append; with 3 songs,
                // nextInt(4) returning 3 adds the song at the end.
                int inx = random.nextInt(playList.size() + 1);
                if (inx == playList.size()) {
                    playList.add(ompMedia);
                    return;
                } else { // 播放索引需要进行移动
                    // An insert at or before the current song shifts it right, so curInx moves
                    // with it: if curInx is 2 and inx is 1, curInx becomes 3.
                    if ((curInx >= inx)) {
                        curInx += 1;
                    }
                    playList.insertElementAt(ompMedia, inx);
                }
            }
        } else {
            playList.add(ompMedia);
        }
    }

    // 创建播放器
    private void CreatePlayer() {
        player = new MediaPlayer();
        // Looping stays off so the completion listener fires and doMpCompletion can choose the
        // next song.
        player.setLooping(false);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                doMpPrepared(mediaPlayer);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                return doMpError(mediaPlayer, i, i1);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                doMpCompletion(mediaPlayer);
            }
        });
    }

    // 添加事件通知
    private void doAdded(OkeMedia ompMedia) {
        for (int i=0; i<obses.size(); i++) {
            obses.get(i).onMediaAdded(this, ompMedia);
        }
    }

    // 清空执行
    private void doClear() {
        medias.clear();
        playList.clear();
        curInx = -1;
        for (int i=0; i<obses.size(); i++) {
            obses.get(i).onListUpdated(this);
        }
    }

    // 播放失败执行
    private void doFailed(int errCode) {
        close();
        for (int i=0; i<obses.size(); i++) {
            obses.get(i).onError(this, errCode, getCurMedia());
        }
    }

    // MediaPlayer 播放完毕
    private void doMpCompletion(MediaPlayer plr) {
        doStatusChanged(OkePlayerStatus.PAUSED);
        // With repeat off, playback stops after the last song and the status is left as PAUSED;
        // otherwise next() wraps around to the start.
        if ((curInx >= (playList.size() - 1)) && !isRepeat) return;
        next();
    }

    // MediaPlayer 播放失败
    private boolean doMpError(MediaPlayer plr, int what, int extra) {
        // 错误 MEDIA_ERROR_SERVER_DIED
        if (what == 100) {
            // On this error the old instance is released and a new one with the same listeners is
            // built for later opens.
            player.release();
            CreatePlayer();
        }

        doFailed(OkePlayerErrorCode.UNKNOWN);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    // MediaPlayer 加载完毕
    private void doMpPrepared(MediaPlayer plr) {
        play();
    }

    // 开始打开当前歌曲 (在线程中获取播放地址)
    private synchronized int doOpen() {
        doStatusChanged(OkePlayerStatus.OPENING); // 修改播放器状态

        // Replacing openThread makes any earlier open thread fail its identity check and exit.
        openThread = new Thread() {
            public void run() {
                if (openThread != this || status != OkePlayerStatus.OPENING) return;

                // 获取音乐Url
                OkeMedia ompMedia = getCurMedia();
                // The URL lookup runs outside the lock, so close() and other synchronized calls
                // are not held up while observers answer.
                String   url = getUrl(ompMedia);

                synchronized (OkePlayer.this) {
                    // This checks again under the lock: a close() or a newer open during the
                    // lookup changes the status or openThread, and this thread then drops its
                    // result.
                    if (openThread != this || status != OkePlayerStatus.OPENING) return;

                    // 播放指定首歌曲
                    doOpen(url);
                }
            }
        };
        openThread.start();

        // Always SUCCESS here; failures arrive later through onError.
        return OkePlayerErrorCode.SUCCESS;
    }

    // 播放指定首歌曲 (若存在则播放)
    private void doOpen(String url) {
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // doFailed closes the player, so a failed open ends in the CLOSED status.
            doFailed(OkePlayerErrorCode.MEDIA_UNUSABLE);
        }
    }

    // 移除事件通知
    private void doRemoved(OkeMedia ompMedia) {
        for (int i=0; i<obses.size(); i++) {
            obses.get(i).onMediaRemoved(this, ompMedia);
        }
    }

    // 播放状态变化通知
    private void doStatusChanged(int newStatus) {
        // A repeated status is not sent to observers again.
        if (status == newStatus) return;
        status = newStatus;
        for (int i=0; i<obses.size(); i++) {
            obses.get(i).onStatusChanged(this, status, getCurMedia());
        }
    }

    // 更新事件通知
    private void doUpdated(OkeMedia ompMedia) {
        for (int i=0; i<obses.size(); i++) {
            obses.get(i).onMediaUpdated(this, ompMedia);
        }
    }

    // 获取指定音乐播放地址
    private String getUrl(OkeMedia ompMedia) {
        // 返回播放Url设置
        for (int i=0; i<obses.size(); i++) {
            // Observers are asked in registration order and the first non-null URL wins.
            String url = obses.get(i).urlOfMedia(this, ompMedia);
            if (url != null) return url;
        }

        return null;
    }

    // 重新构建播放列表 (依据是否随机创建)
    private void reBuildPlayList() {
        // 获取当前播放的项目
        OkeMedia curMedia = null;
        if ((curInx < 0) || curInx >= playList.size()) {
            curInx = -1;
        } else {
            curMedia = playList.get(curInx);
        }

        // 清空播放列表
        playList.removeAllElements();
        if (medias.size() == 0) return;

        // 创建播放列表
        // 顺序创建列表
        for (int i=0; i<medias.size(); i++) {
            OkeMedia ompMedia = medias.get(i);
            playList.add(ompMedia);
        }

        // 随机创建列表
        if (isRandom) {
            // Each pass removes a random element from indices 0..i and appends it; for example
            // [A,B,C] with picks 0 and then 1 becomes [B,C,A] and then [B,A,C].
            for (int i=(playList.size()-1); i>0; i--) {
                int inx = random.nextInt(i+1);
                OkeMedia ompMedia = playList.get(inx);
                playList.remove(inx);
                playList.add(ompMedia);
            }
        }

        if (curMedia == null) return;
        // 查找 CurMedia 所在播放列表位置
        for (int i=0; i<playList.size(); i++) {
            OkeMedia ompMedia = playList.get(i);
            // The current song is found again by key, so curInx follows it to its new position.
            if (ompMedia.key.equals(curMedia.key)) {
                curInx = i;
                break;
            }
        }
    }

    // 添加一首歌曲
    public void add(OkeMedia ompMedia) {
        if (ompMedia == null) return;
        // A key that is already present is ignored without any notification.
        if (mediaByKey(ompMedia.key) != null) return;

        medias.add(ompMedia);
        addToPlayList(ompMedia);

        doAdded(ompMedia);
    }

    // 添加观察者
    public void addObs(OkePlayerObs obs) {
        obses.add(obs);
    }

    // 清空所有歌曲
    public void clear() {
        // Closing first means the CLOSED notification still reports the song that was playing
        // before the lists are emptied.
        close();
        doClear();
    }

    // 关闭当前播放
    public void close() {
        synchronized (this) {
            // The status changes before stop/reset inside the lock, so a pending open thread sees
            // a status other than OPENING and does not open.
            doStatusChanged(OkePlayerStatus.CLOSED);
            player.stop();
            player.reset();
        }
    }

    // 获取当前播放歌曲 (失败返回null)
    public OkeMedia getCurMedia() {
        if ((curInx < 0) || (curInx >= playList.size())) return null;
        return playList.get(curInx);
    }

    // 获取当前播放位置(毫秒)
    public int getCurPos() {
        if (player == null) return 0;
        return player.getCurrentPosition();
    }

    // 获取当前播放奏曲长度(毫秒)
    public int getDuration() {
        if (player == null) return 0;
        return player.getDuration();
    }

    // 获取是否随机播放
    public boolean getIsRandom() {
        return isRandom;
    }

    // 获取是否重复播放
    public boolean getIsRepeat() {
        return isRepeat;
    }

    // 遍历所有已加入播放器的歌曲
    public Vector<OkeMedia> getMedias() {
        // The returned Vector is a new one, so changing it does not change the player's list, but
        // the OkeMedia objects are the same objects.
        Vector<OkeMedia> ret = new Vector<OkeMedia>();
        for (int i=0; i<medias.size(); i++) {
            OkeMedia ompMedia = medias.get(i);
            ret.add(ompMedia);
        }
        return ret;
    }

    // 获取播放器状态
    public int getStaus() {
        return status;
    }

    // 通过ID查找歌曲 (查找失败返回null)
    public OkeMedia mediaByKey(String key) {
        for (int i=0; i<medias.size(); i++) {
            OkeMedia ompMedia = medias.get(i);
            if (ompMedia.key.equals(key)) return ompMedia;
        }
        return null;
    }

    // 播放下一首
    public int next() {
        close();

        curInx += 1;
        // With curInx at -1, next starts from the first song.
        if (curInx < 0)              curInx = 0;
        if (curInx > playList.size()) curInx = playList.size();

        // 到达列表末尾时从头播放
        if (curInx >= playList.size()) {
            if (isRandom) {
                curInx = -1;
                reBuildPlayList();
            }
            curInx = 0;
        }

        // 播放歌曲
        if ((curInx<0) || curInx>=playList.size()) return OkePlayerErrorCode.OUTOFBOUNDS;
        return doOpen();
    }

    // 播放指定首歌曲
    public int open(String key) {
        close();

        OkeMedia ompMedia = mediaByKey(key);
        if (ompMedia == null) return OkePlayerErrorCode.NOTFOUND;

        // 查找播放索引
        curInx = -1;
        for (int i=0; i<playList.size(); i++) {
            OkeMedia ompCur = playList.get(i);
            if (ompCur.key.equals(key)) {
                curInx = i;
                break;
            }
        }
        // The key exists in medias but was not found in playList.
        if (curInx == -1) return OkePlayerErrorCode.NOTFOUND;

        return doOpen();
    }

    // 暂停播放
    public void pause() {
        // This does nothing unless the status is PLAYING, for example while a song is still
        // OPENING.
        if (status != OkePlayerStatus.PLAYING) return;
        player.pause();
        doStatusChanged(OkePlayerStatus.PAUSED);
    }

    // 播放当前歌曲
    public void play() {
        player.start();
        // The status becomes PLAYING only when the player reports that it started.
        if (player.isPlaying()) {
            doStatusChanged(OkePlayerStatus.PLAYING);
        }
    }

    // 播放上一首
    public int prev() {
        close();

        curInx -= 1;
        if (curInx > playList.size()) curInx = playList.size();
        if (curInx < -1)               curInx = -1;
        // From 0 or -1, prev wraps to the last song: 0 becomes -1 and then size-1, and -1 becomes
        // -2, is clamped to -1, and then becomes size-1; an empty list leaves -1 and returns
        // OUTOFBOUNDS.
        if (curInx < 0)                curInx = playList.size() - 1;

        if ((curInx<0) || (curInx>=playList.size())) return OkePlayerErrorCode.OUTOFBOUNDS;
        return doOpen();
    }

    // 删除指定ID歌曲
    public void remove(String key) {
        int i = 0;

        // 查找播放列表
        for (i=0; i<playList.size(); i++) {
            OkeMedia ompCur = playList.get(i);
            if (!ompCur.key.equals(key)) continue;

            // Removing the playing song closes playback and leaves no current song.
            if (curInx == i) {
                close();
                curInx = -1;
            }

            playList.remove(i);
            // Removing a song before the current one shifts it down: curInx 3 with i = 1 becomes
            // 2.
            if (i < curInx) {
                curInx -= 1;
            }
            break;
        }

        // 查找数据列表
        for (i=0; i<medias.size(); i++) {
            OkeMedia ompMedia = medias.get(i);
            if (!ompMedia.key.equals(key)) continue;
            // Observers are notified while the song is still in medias.
            doRemoved(ompMedia);
            medias.remove(i);
            break;
        }
    }

    // 移除观察者
    public void removeObs(OkePlayerObs obs) {
        obses.remove(obs);
    }

    // 修改播放位置 (毫秒)
    public void seek(int pos) {
        player.seekTo(pos);
    }

    // 设置是否随机播放
    public void setIsRandom(boolean newVal) {
        if (isRandom == newVal) return;

        isRandom = newVal;
        // The rebuild keeps the current song by relocating it in the new order.
        reBuildPlayList();
    }

    // 设置是否重复播放
    public void setIsRepeat(boolean newVal) {
        isRepeat = newVal;
    }

    // 更新指定歌曲绑定数据
    public void update(String key, Object data) {
        // A null key or null data is ignored, so data cannot be set back to null here.
        if ((key == null) || (key != null && data == null)) return;

        OkeMedia ompMedia = mediaByKey(key);
        if (ompMedia == null) return;
        ompMedia.data = data;

        doUpdated(ompMedia);
    }
}
