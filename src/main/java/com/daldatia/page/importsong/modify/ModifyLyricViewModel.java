/*
 * Implements the lyric editor presenter by running the model's blocking read and write calls as
 * coroutines off the main thread and handing the outcome back through LiveData. loadLyric and
 * saveLyric each build a suspend lambda. That lambda resolves the song's MP3 path, calls readLyric
 * or writeLyric on the model and posts the result to lyricText or saveResult. Observers read those
 * values through the two getters.
 */
package com.daldatia.page.importsong.modify;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.base.MvvmViewModel;

import app.data.SongInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

import app.audio3.ExtensionsKt;

public final class ModifyLyricViewModel extends MvvmViewModel<ModifyLyricInterface.ModifyLyricModel>
	implements ModifyLyricInterface.ModifyLyricPresenter {
	
	/**
	 * Declared as read-only LiveData, but the load task casts it back to MutableLiveData to post
	 * into it, so the instance must stay a MutableLiveData.
	 */
	public final LiveData<CharSequence> lyricText = new MutableLiveData<>();
	
	/**
	 * Holds the int code returned by writeLyric for the most recent save that has been posted.
	 */
	public final LiveData<Integer> saveResult = new MutableLiveData<>();
	
	@Override
	public LiveData<Integer> getSaveResult() {
		return saveResult;
	}
	
	@Override
	public void loadLyric(SongInfo songInfo) {
		// Coroutine body: reads the lyric stored with the song's audio file
		final class LoadLyricTask extends SuspendLambda implements Function2<Object, Object, Object> {
			LoadLyricTask(Continuation<? super LoadLyricTask> continuation) {
				super(2, (Continuation) continuation);
			}
			
			@Override
			public Object invoke(Object scope, Object continuation) {
				// Builds a fresh task bound to the given continuation and runs its body at once
				// with Unit; the scope argument is not read.
				LoadLyricTask task = new LoadLyricTask((Continuation) continuation);
				Unit unit = Unit.INSTANCE;
				task.invokeSuspend(unit);
				return unit;
			}
			
			@Override
			public final Object invokeSuspend(Object result) {
				ModifyLyricViewModel model = ModifyLyricViewModel.this;
				// postValue is used rather than setValue because this body runs on a
				// Dispatchers.Default thread, and setValue is only allowed on the main thread.
				String songPath = songInfo.getMp3AbsolutePath();
				((MutableLiveData<CharSequence>) model.lyricText).postValue(model.getModel().readLyric(songPath));
				return Unit.INSTANCE;
			}
			
			@Override
			public final Continuation<Unit> create(Object value, Continuation<?> completion) {
				// Lets the coroutine machinery start a new instance tied to the completion
				// continuation; the value argument is ignored.
				return (Continuation<Unit>) (Continuation) new LoadLyricTask((Continuation) completion);
			}
		}
		// Launched in this view model's lifecycle scope on Dispatchers.Default, so the
		// work is tied to this view model's lifetime.
		ExtensionsKt.launchInLifecycleScopeDefaults(this, Dispatchers.getDefault(), null, new LoadLyricTask(null), 2);
	}
	
	@Override
	public void saveLyric(String s, SongInfo songInfo) {
		// Coroutine body: writes the lyric for the song's audio file and publishes the result code
		final class SaveLyricTask extends SuspendLambda implements Function2<Object, Object, Object> {
			SaveLyricTask(Continuation<? super SaveLyricTask> continuation) {
				super(2, (Continuation) continuation);
			}
			
			@Override
			public Object invoke(Object scope, Object continuation) {
				SaveLyricTask task = new SaveLyricTask((Continuation) continuation);
				Unit unit = Unit.INSTANCE;
				task.invokeSuspend(unit);
				return unit;
			}
			
			@Override
			public final Object invokeSuspend(Object result) {
				ModifyLyricViewModel model = ModifyLyricViewModel.this;
				String songPath = songInfo.getMp3AbsolutePath();
				// Blocks this worker thread until the write returns; the code it returns is what
				// saveResult observers receive.
				int code = model.getModel().writeLyric(s, songPath);
				((MutableLiveData<Integer>) model.saveResult).postValue(code);
				return Unit.INSTANCE;
			}
			
			@Override
			public final Continuation<Unit> create(Object value, Continuation<?> completion) {
				return (Continuation<Unit>) (Continuation) new SaveLyricTask((Continuation) completion);
			}
		}
		// saveLyric returns before the write happens, so callers must observe saveResult rather
		// than expect a result on return.
		ExtensionsKt.launchInLifecycleScopeDefaults(this, Dispatchers.getDefault(), null, new SaveLyricTask(null), 2);
	}
	
	@Override
	public LiveData<CharSequence> getLyricText() {
		return lyricText;
	}
}
