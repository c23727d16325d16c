/*
 * Model for the playback screen; on apply, it overwrites part of the stored vocal file with the
 * re-recorded clip. buildApplyTask wraps the file work in a Completable that runs only when
 * subscribed and emits the record once done. getStartPosition reports 4000 for play types 10 and
 * 11.
 */
package com.daldatia.page.kuro.karaoke.excerpt.playback;

import app.audio2.MediaEngine;
import app.audio2.KaraokePlayer;
import io.reactivex.Completable;
import io.reactivex.Single;
import check.RecordData;
import io.reactivex.functions.Action;
import app.audio3.AudioMath;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.Utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public final class PlaybackModelImpl
	extends PlaybackInterface.PlaybackModel {

	@Override
	public Single buildApplyTask(final RecordData record) {
		Single task = Completable.fromAction(new Action() {
			@Override
			public void run()
				throws IOException {
				KaraokePlayer player = (KaraokePlayer) PlaybackModelImpl.this.player;
				MediaEngine config;
				int channels;
				// Channel count and sample rate come from the player's vocal sink engine and fall
				// back to 0 when either is missing; both feed the byte-offset conversion below.
				if (Utils.isNotNull(player.vocalSink) && (config = player.vocalSink.engine) != null) {
					channels = config.channelCount;
				} else {
					channels = 0;
				}
				KaraokePlayer player2 = (KaraokePlayer) PlaybackModelImpl.this.player;
				MediaEngine config2;
				int sampleRate;
				if (Utils.isNotNull(player2.vocalSink) && (config2 = player2.vocalSink.engine) != null) {
					sampleRate = config2.sampleRate;
				} else {
					sampleRate = 0;
				}
				KaraokePlayer player3 = (KaraokePlayer) PlaybackModelImpl.this.player;
				long startPosition = player3.delayMs;
				// Computes two byte offsets, each 44 past the converted duration. The read start
				// in the temporary file covers the player delay alone, while the write start in
				// the vocal file covers the current position plus that delay.
				long endPosition = AudioMath.durationUsToBytes(startPosition * 1000L, sampleRate, channels) + 44L;
				long startOffset = AudioMath.durationUsToBytes((player3.getCurrentPosition() + startPosition) * 1000L, sampleRate, channels) + 44L;
				startPosition = Utils.roundToEven(endPosition, false);
				long size = Utils.roundToEven(startOffset, false);
				PlaybackModelImpl audioPlaybackModel = PlaybackModelImpl.this;
				String vocalPathTmp = audioPlaybackModel.getDefaultVocalPath();
				String vocalPathDst = RecordUtils.getVocalPath();
				File fileTmp = new File(vocalPathTmp);
				File fileDst = new File(vocalPathDst);
				Logger2.logDebug(audioPlaybackModel.className, "applyClip fileTmp: " + fileTmp.getAbsolutePath());
				Logger2.logDebug(audioPlaybackModel.className, "applyClip fileDst: " + fileDst.getAbsolutePath());
				// copy the re-recorded part of the temporary file into the vocal file
				RandomAccessFile mediaTmp = new RandomAccessFile(fileTmp, "rw");
				RandomAccessFile mediaDst = null;
				try {
					mediaDst = new RandomAccessFile(fileDst, "rw");
					FileChannel channelTmp = mediaTmp.getChannel();
					FileChannel channelDst = mediaDst.getChannel();
					// Copies from the read start to the end of the temporary file, writing over
					// the vocal file from the write start.
					long count = Utils.roundToEven(channelTmp.size() - startPosition, true);
					channelDst.position(size);
					channelTmp.transferTo(startPosition, count, channelDst);
				} finally {
					mediaTmp.close();
					if (mediaDst != null) {
						mediaDst.close();
					}
				}
				record.applyCount++;
				FileUtils.deleteFile(vocalPathTmp);
			}
		}).toSingleDefault(record);
		return task;
	}

	@Override
	public long getSongDuration() {
		return 0L;
	}

	@Override
	public long getStartPosition() {
		int playType = this.playType;
		return 10 != playType && 11 != playType ? 0L : 4000L;
	}
}
