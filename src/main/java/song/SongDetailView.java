/*
 * Contract for the song details screen: a title with its tone frequency, an error tied to a
 * request id, and full song details.
 */
package song;

import com.daldatia.base.MvpInterface;

import app.chorus.KSongInfo;

/**
 * 歌曲详情View
 */
public interface SongDetailView extends MvpInterface.MvpView {

    /**
     * 显示歌名
     */
    void showSongTitle(String songName, String toneFreq);

    void showErrorMessage(int requestId, String message);


    void showSongDetail(KSongInfo detail);

}
