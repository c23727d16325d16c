/*
 * Background thread that fetches the latest details of the manager's song, refreshes the locally
 * stored options when the song is already in the download database, and reports the outcome to the
 * manager's handler as an empty message. It sends 1 when the status is 0 or 2 and the song was
 * played long enough, 3 for status 1 and 4 for status 3. Every other case sends 2, including a
 * short listen, a null result and any exception.
 */
package app.picker;

import app.data.SongInfo;
import app.download.SongDownloadManager;
import app.download.SongRepository;
import com.lorvevo.app.kge.manager.ShareManager;

public class StatusCheckThread extends Thread {
    public final ShareManager manager;

    public StatusCheckThread(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // 拉取歌曲最新的状态
            SongInfo songItem = SongRepository.getInstance().fetchSongDetail(
                    String.valueOf(this.manager.songInfo.getSongId()));
            if (songItem != null) {
                if (songItem.getSongStatus() == 0 || songItem.getSongStatus() == 2) {
                    // 收听时间
                    int songDuration = 0;
                    if (songItem.getSongTime() != null && songItem.getSongTime().trim().length() > 0) {
                        // A blank song time counts as 0 seconds for the played-enough check; a
                        // non-numeric one throws NumberFormatException and is reported as 2.
                        songDuration = Integer.parseInt(songItem.getSongTime());
                    }
                    // 判断歌曲是否已经下载
                    if (SongDownloadManager.getInstance().existsInDatabase(String.valueOf(this.manager.songInfo.getSongId()))) {
                        // 更新歌曲信息
                        SongDownloadManager.getInstance().updateSongOptions(
                                String.valueOf(this.manager.songInfo.getSongId()), songItem.getSongGuideState(), songItem.isPlayable(),
                                songDuration);
                    }

                    // 判断是否可以分享
                    if (this.manager.isSongPlayedEnough(songDuration)) {
                        this.manager.messageHandler.sendEmptyMessage(1);
                    } else {
                        // 时间不够
                        this.manager.messageHandler.sendEmptyMessage(2);
                    }
                } else if (songItem.getSongStatus() == 1) {
                    this.manager.messageHandler.sendEmptyMessage(3);
                } else if (songItem.getSongStatus() == 3) {
                    this.manager.messageHandler.sendEmptyMessage(4);
                } else {
                    this.manager.messageHandler.sendEmptyMessage(2);
                }
            } else {
                // 返回空值
                this.manager.messageHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            this.manager.messageHandler.sendEmptyMessage(2);
        }
    }
}
