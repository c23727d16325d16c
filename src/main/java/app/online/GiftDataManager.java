package app.online;

import app.audio3.Utils;
import app.exception.DataException;
import app.exception.NetworkException;
import app.song.SongClipInfo;
import app.song.SongCoverInfo;
import app.song.SongFileInfo;
import app.song.SongStatusInfo;

import model.GiftLogEntry;
import model.GiftLogSummary;
import model.GiftRankEntry;
import model.GiftRankSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader of a recording's gift pages: its gift rank (VelveRaListActivity) and one sender's gift
 * log (VelveRaDetailActivity). RecordApi makes the requests and reads the replies; the rows are
 * handed on in the types the pages' adapters draw: the rank's header as a SongFileInfo and its
 * senders as SongClipInfo, the log's header as a SongStatusInfo and its gifts as SongCoverInfo.
 * Null (the server's code 1) and the exceptions pass through as RecordApi gives them.
 */
public class GiftDataManager {
    public final RecordApi api = new RecordApi();

    /**
     * One page of the gift rank of recordId; offset is the number of senders already shown. The
     * header holds the hot total (size), the gift count (duration), the title (path), the singer
     * (url) and whether more pages follow (isLocal).
     */
    public List<Object> getGiftList(String recordId, int page, int pageSize, int offset) throws NetworkException, DataException {
        List<Object> rows = api.getGiftRanking(recordId, page, pageSize, offset);
        if (rows == null) {
            return null;
        }
        ArrayList<Object> list = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof GiftRankSummary) {
                GiftRankSummary summary = (GiftRankSummary) row;
                SongFileInfo header = new SongFileInfo();
                header.size = summary.total;
                header.duration = summary.giftCount;
                header.path = summary.rankText;
                header.url = summary.userText;
                header.isLocal = summary.hasMore;
                list.add(header);
            } else if (row instanceof GiftRankEntry) {
                // A sender: name, head picture, gifts sent, hot value, anonymity level, user id.
                GiftRankEntry entry = (GiftRankEntry) row;
                SongClipInfo sender = new SongClipInfo();
                sender.lrcPath = entry.name;
                sender.mp3Path = entry.avatar;
                sender.endMs = entry.gifts;
                sender.startMs = entry.rank;
                sender.pitch = entry.level;
                sender.volume = Utils.parseIntOrZero(entry.userId);
                list.add(sender);
            }
        }
        return list;
    }

    /**
     * One page of the gifts that userId gave to recordId; headUrl is that sender's head picture and
     * anonymity whether the gifts were given anonymously. The header holds the picture (title), the
     * name (desc), the gift count (index), the hot total (count), the anonymity (flags), the user
     * (state) and whether more pages follow (isDone).
     */
    public List<Object> getGiftDetailList(String recordId, String headUrl, int page, int pageSize, int userId, int anonymity) throws NetworkException, DataException {
        List<Object> rows = api.getGiftLog(recordId, headUrl, page, pageSize, userId, anonymity);
        if (rows == null) {
            return null;
        }
        ArrayList<Object> list = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof GiftLogSummary) {
                GiftLogSummary summary = (GiftLogSummary) row;
                SongStatusInfo header = new SongStatusInfo();
                header.state = summary.userId;
                header.title = summary.title;
                header.desc = summary.extra;
                header.index = summary.giftCount;
                header.count = summary.total;
                header.flags = summary.anonymity;
                header.isDone = summary.hasMore;
                list.add(header);
            } else if (row instanceof GiftLogEntry) {
                // A gift: its name, picture, count, hot value and time.
                GiftLogEntry entry = (GiftLogEntry) row;
                SongCoverInfo gift = new SongCoverInfo();
                gift.name = entry.name;
                gift.url = entry.avatar;
                gift.height = entry.gifts;
                gift.width = entry.giftId;
                gift.format = entry.time;
                list.add(gift);
            }
        }
        return list;
    }

    /**
     * The player's report of a record played (PlayerRecordModel's RecordSubmitCall): RecordApi's play
     * report, its int reply (0 when the server took it).
     */
    public int submitRecord(report.ProgressReport report, String userId) throws NetworkException {
        return api.reportProgress(report, userId);
    }
}
