/*
 * Builds the rank requests for playback and post-processes their results. createRequest picks one
 * of three repository calls for a page of a board. requestRank either reads a cached rank file or
 * submits a score, then fills the numeric rank fields. requestAction sends the rank-public choice
 * and, when the rank info reports success, writes it as JSON to the rFile05 file under the record
 * storage path.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.rank;

import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.Utils;

import app.chorus.BaseResponse2;
import app.chorus.ChorusRankInfo;
import app.chorus.DefaultRankInfo;
import app.chorus.RankBoard;
import app.chorus.RankInfo;

import app.util.KuroAppUtils;


import com.daldatia.base.RequestHelper;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.Observable;

public class RankModel extends RankInterface.AbstractRankModel {

    @Override
    public Observable<? extends RankBoard> createRequest(Object... filter) {
        String id = (String) filter[0];
        int mPage = (int) filter[1];
        int mSize = (int) filter[2];
        String rankId = (String) filter[3];
        boolean isChorus = (boolean) filter[4];
        if (isValidId(rankId)) {
            return getRepository().fetchSongPlayUrl(id, getDeviceId(), mPage, mSize, rankId);
        } else if (isChorus) {
            return getRepository().loadChorusRankList(id, getDeviceId(), mPage, mSize);
        }
        return getRepository().loadSongRank(id, getDeviceId(), mPage, mSize);
    }

    //rankId不为空且不为“0” 则是合唱模式
    public final boolean isValidId(String rankId) {
        // Example: "0" gives false and "15" gives true; requestRank uses this result to choose the
        // chorus repository calls.
        return Utils.hasText(rankId) && !rankId.equals("0");
    }


    @Override
    public Observable<? extends RankInfo> requestRank(String id, String onlineId, float score, String rankId) {
        // id is both the emitted item and a local file path: if that file exists the board comes
        // from it, otherwise onlineId and score go to the server.
        Objects.requireNonNull(id, "item is null");
        return Observable.just(id).flatMap(item -> {
            //判断是否走缓存拿榜单
            boolean isChorus = isValidId(rankId);//判断是否走合唱榜
            if (FileUtils.fileExists(item)) {
                //本地缓存
                RequestHelper.logMessage("from local: ", item, className);
                // The cached file is parsed as the type picked by the same rankId test, not by
                // what the file holds.
                return isChorus ? getRepository().readCache(item, ChorusRankInfo.class)
                        : getRepository().readCache(item, DefaultRankInfo.class);
            } else {
                //走网络
                String score4f = String.format(Locale.getDefault(), "%.2f", score);
                Logger2.logDebug(className, "from online: " + onlineId + "/" + score4f);
                return isChorus ? getRepository().loadChorusRank(onlineId, rankId, getDeviceId(), score4f)
                        : getRepository().submitPlainScore(onlineId, getDeviceId(), score4f);
            }
        }).doOnNext(rankData -> {
            // Runs for cached and online results alike, turning the rank text into mRankNumInt
            // from its digits, e.g. digits "12" give 12.
            if (Utils.hasText(rankData.mRankNum)) {
                rankData.mRankNumInt = KuroAppUtils.parseIntSafe(Utils.extractDigits(rankData.mRankNum));
            }
            if (rankData.isSuccess() && Utils.hasItems(rankData.mRanks)) {
                // Only successful boards get per-user numeric ranks; each element is cast to
                // RankUser, so the list must hold only that type.
                for (int i = 0; i < rankData.mRanks.size(); i++) {
                    RankInfo.RankUser u = (RankInfo.RankUser) rankData.mRanks.get(i);
                    u.setRankNumInt(KuroAppUtils.parseIntSafe(Utils.extractDigits(u.mRank)));
                }
            }
        });
    }

    @Override
    public Observable<BaseResponse2> requestAction(RankInfo rankInfo) {
        // The first argument is 1 when rankPublic is 0 and 2 otherwise; the last is 2 for
        // ChorusRankInfo and 1 for any other RankInfo.
        return getRepository().getChorusMonthList(rankInfo.getRankPublic() == 0 ? 1 : 2,
                        rankInfo.getIndexId(),
                        rankInfo.getMonth(),
                        rankInfo instanceof ChorusRankInfo ? 2 : 1)
                .doOnError(throwable -> {
                    // An error resets rankPublic to 0, and the save below is then skipped because
                    // doOnComplete fires only on normal completion.
                    rankInfo.setRankPublic(0);
                }).doOnNext(baseResponse -> {
                    if (!baseResponse.isSuccess()) {
                        rankInfo.setRankPublic(0);
                    }
                }).doOnComplete(() -> {
                    // Writes only when the rank info itself reports success, replacing any earlier
                    // rFile05.
                    if (rankInfo.isSuccess()) {
                        String storagePath = RecordUtils.getStoragePath() + File.separator;
                        String jsonString = new Gson().toJson(rankInfo);
                        BufferedOutputStream bufferedOutputStream = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            FileUtils.createFileWithParents(storagePath, "rFile05");
                            fileOutputStream = new FileOutputStream(storagePath + "rFile05");
                            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                            bufferedOutputStream.write(jsonString.getBytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The buffered stream is closed first so its buffer is flushed into
                            // the file stream before that one closes.
                            if (bufferedOutputStream != null) {
                                try {
                                    bufferedOutputStream.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

}
