/*
 * Holds one owner object and serves two roles depending on how it is used. As an Rx Function it
 * treats the owner as a SongDownloadProxy and turns a SongVersion into a pair of the prepared
 * version and a flag that is true when no local copy existed. As a PlayerReceiver it treats the
 * owner as a YouTubeFragment and starts the coroutines that follow the player's state, status,
 * sync and errors. The caller must pass an owner of the type that the chosen role casts to.
 */
package app.karaoke.youtube;


import androidx.lifecycle.Lifecycle;

import app.audio3.ExtensionsKt;
import app.audio3.Logger2;
import app.audio3.SongUtil;
import app.chorus.SongVersion;
import app.youtube.PlayerReceiver;
import app.youtube.YouTubePlayer2;

import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;

import song.SongDownloadProxy;
import song.SongType;

import io.reactivex.functions.Function;

public final class PlayerStateBinder implements PlayerReceiver, Function {
	@Override
	public final Object apply(Object obj) {
		SongDownloadProxy songDownloadProxy = (SongDownloadProxy) this.owner;
		SongVersion songVersion = (SongVersion) obj;
		Intrinsics.checkNotNullParameter(songDownloadProxy, "this$0");
		Intrinsics.checkNotNullParameter(songVersion, "it");
		SongUtil songUtil = SongUtil.INSTANCE;
		songUtil.fixSongType(songVersion);
		// Locally recorded songs get the device key as download user and an id recomputed from the
		// song, so the cache lookup below uses that id.
		if (SongType.RECORD_LOCAL == songVersion.getPlayerInfo()) {
			songVersion.setDownloadUserId(songDownloadProxy.getDeviceKey());
			songVersion.setId(songUtil.getSongId(songVersion));
		}
		String id = songVersion.getId();
		Intrinsics.checkNotNullExpressionValue(id, "it.id");
		SongVersion cached = songDownloadProxy.repository.getLocalSong(id);
		if (cached != null) {
			// The nickname is kept only when the song carries the flag, and duration is saved
			// before copyFrom can overwrite it; for a local file the saved duration is then stored
			// through setLrcType.
			String nickName = SongUtil.hasSongFlag(songVersion) ? songVersion.getNickName() : null;
			int duration = songVersion.getDuration();
			songVersion.setId(id);
			songVersion.copyFrom(cached);
			songUtil.setLocalName(songVersion, nickName);
			if (songUtil.isLocalFile(songVersion)) {
				songVersion.setLrcType(duration);
			}
		}
		boolean notCached = cached == null;
		if (notCached) {
			songVersion.setLrcVersion(-10000);
			songVersion.setSongVersion(-10000);
			songVersion.setVersion(2);
			songVersion.setDownloadUserId(songDownloadProxy.getDeviceKey());
		}
		if (Logger2.isLoggingEnabled()) {
			Logger2.logDebug("sa.q", "prepareSongVersion: " + songVersion);
		}
		return new Pair<>(songVersion, notCached);
	}

	public final Object owner;


	@Override
	public void receivePlayer(YouTubePlayer2 youtube) {
		YouTubeFragment fragment = (YouTubeFragment)this.owner;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		StateFlow<YouTubePlayer2.PlayerState> playerState = youtube.getPlayerState();
		// The play-state collector runs from CREATED when showPreparing is set, otherwise only
		// while STARTED; preparing mode launches one-shot view setup and user-enter collection
		// instead of the repeating status and sync collectors.
		ExtensionsKt.launchRepeatOnLifecycle(fragment, fragment.showPreparing ? Lifecycle.State.CREATED : Lifecycle.State.STARTED,
				(scope, continuation) -> HandlePlayStateCoroutineKt.handlePlayState(playerState, fragment, youtube, continuation));
		if (fragment.showPreparing)  {
			ExtensionsKt.launchInLifecycleOwnerScope(fragment, null, null,
					(scope, continuation) -> new InitViewCoroutine(fragment, youtube).run(continuation), 3);
			ExtensionsKt.launchInLifecycleOwnerScope(fragment, null, null,
					(scope, continuation) -> CollectUserEnterCoroutineKt.collectUserEnter(youtube, fragment, continuation), 3);
		} else {
			Lifecycle.State started = Lifecycle.State.STARTED;
			ExtensionsKt.launchRepeatOnLifecycle(fragment, started,
					(scope, continuation) -> CollectStatusCoroutineKt.collectStatus(fragment, youtube, continuation));
			ExtensionsKt.launchRepeatOnLifecycle(fragment, started,
					(scope, continuation) -> CollectSyncCoroutineKt.collectSync(fragment, scope, youtube, continuation));
		}

		SharedFlow<YouTubePlayer2.PlayerError> error = youtube.getError();
		ExtensionsKt.launchRepeatOnLifecycle(fragment, Lifecycle.State.STARTED,
				(scope, continuation) -> HandleErrorCoroutineKt.handleError(error, fragment, youtube, continuation));
	}

	public PlayerStateBinder(Object obj) {
		super();
		this.owner = obj;
	}

}
