/*
 * Reports how far a record has been played, as an RxJava Action. run turns position and duration
 * into a whole percent and hands it to the player's RecordApi, creating that api on the player if
 * it is absent.
 */
package app.online;

import util.StringUtils;

import app.exception.NetworkException;

import report.ProgressReport;

import app.audio3.AppConfig;

import io.reactivex.functions.Action;

public class ProgressReportTask implements Action {
    public final OnlinePlayerManager player;
    public final int position;
    public final int duration;
    public final String recordId;
    public final String extraId;
    public final int source;

    public ProgressReportTask(OnlinePlayerManager player, int position, int duration, String recordId, String extraId, int source) {
        this.player = player;
        this.position = position;
        this.duration = duration;
        this.recordId = recordId;
        this.extraId = extraId;
        this.source = source;
    }

    @Override
    public void run() throws NetworkException {
        // Integer division truncates: position 45 of duration 180 gives 25, while position 1 of
        // 180 gives 0, and then nothing is sent. A duration of 0 throws ArithmeticException.
        int percent = position * 100 / duration;
        if (percent <= 0) {
            return;
        }
        ProgressReport report = new ProgressReport(StringUtils.clean(recordId), percent, extraId, source, 0);
        String userId = AppConfig.getUserId();
        // A missing user id is sent as "0", which buildProgressPacket treats as a non-blank
        // numeric id.
        if (userId == null || userId.length() <= 0) {
            userId = "0";
        }
        OnlinePlayerManager player = this.player;
        if (player.api == null) {
            player.api = new RecordApi();
        }
        player.api.reportProgress(report, userId);
    }
}
