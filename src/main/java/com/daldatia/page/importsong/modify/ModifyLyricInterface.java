/*
 * Declares the lyric editing contract, bound by MvpBinding to LyricEditorBridge and
 * ModifyLyricViewModel. The model reads and writes the lyric stored with a song file. The
 * presenter loads or saves it and exposes the lyric text and the save result code as LiveData.
 */
package com.daldatia.page.importsong.modify;

import androidx.lifecycle.LiveData;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.data.SongInfo;

import app.callback2.LyricEditorBridge;

@MvpBinding(model = LyricEditorBridge.class,
	presenter = ModifyLyricViewModel.class)
public interface ModifyLyricInterface extends MvpInterface {
	
	interface ModifyLyricView extends MvpView {
	
	}
	
	interface ModifyLyricModel extends MvpPresenter {
		CharSequence readLyric(String songPath);
		
		/**
		 * The returned int is the code that ModifyLyricViewModel posts to saveResult.
		 */
		int writeLyric(String lyric, String songPath);
	}
	
	interface ModifyLyricPresenter extends MvpAttacher<ModifyLyricModel, MvpView> {
		void loadLyric(SongInfo songInfo);
		
		void saveLyric(String lyric, SongInfo songInfo);
		
		LiveData<CharSequence> getLyricText();
		
		LiveData<Integer> getSaveResult();
	}
}
