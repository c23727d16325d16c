/*
 * A plain mutable holder that gathers one recording's song info, record data, magic values, play
 * mode, time range, score list and playback options, all as public fields with no validation.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.ScoreEngine.ScoreData;

import app.data.PlayerSongInfo;

import check.RecordData;
import check.RecordMagicValues;

import java.util.List;

public class KuroInfo {
    public PlayerSongInfo playerSongInfo;
    public RecordData recordData;
    public RecordMagicValues magicValueInfo;
    public int playMode;
    public int recordType;
    public long from;
    public long to;
    public List<ScoreData> scoreData;
    public int editAction;
    public boolean directPlayback;
    public int monitorType;
    public boolean vocalRemovalEnabled;

    /**
     * Null objects print as empty text, and the score list prints only its size, so twelve entries
     * show as mScoreData=12 and the string never lists score contents.
     */
    @Override
    public String toString() {
        return "KuroInfo{" +
                "mPlayerSongInfo=" + (playerSongInfo != null ? playerSongInfo.toString() : "") +
                ", mRecordData=" + (recordData != null ? recordData.toString() : "") +
                ", magicValueInfo=" + (magicValueInfo != null ? magicValueInfo.toString() : "") +
                ", mPlayMode=" + playMode +
                ", mRecordType=" + recordType +
                ", mFrom=" + from +
                ", mTo=" + to +
                ", mScoreData=" + (scoreData != null ? scoreData.size() : "") +
                ", mEditAction=" + editAction +
                ", mDirectPlayback=" + directPlayback +
                ", monitorType=" + monitorType +
                ", mIsVocalRemovalEnabled=" + vocalRemovalEnabled +
                '}';
    }
}
