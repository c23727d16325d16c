/*
 * Presenter contract bound to a SongDetailView; it reports a loaded SongVersion either alone or
 * with an integer result code.
 */
package song;

import com.daldatia.base.MvpInterface;

import app.chorus.SongVersion;

/**
 * 歌曲Presenter
 */
public interface SongPresenter<M extends MvpInterface.MvpPresenter, V extends SongDetailView> extends MvpInterface.MvpAttacher<M, V> {

    void onSongLoaded(SongVersion version);

    void onSongLoadedWithCode(int result, SongVersion version);
}
