package query;

import app.chorus.BaseResponse2;
import app.chorus.SongDetail2;
import app.chorus.SongInfo2;
import app.data.SongRecord;
import app.exception.DataException;
import app.exception.NetworkException;
import app.net.NetworkManager;
import app.recorder.ErrorUtils;

import check.RecordItem;

import com.daldatia.base.AppRepository;
import com.daldatia.base.BaseMvpPresenter;

import java.util.ArrayList;

/**
 * The chorus details page's requests (ChorusDetailsActivity, its load thread and adapter), made on
 * the repository calls of the newer chorus page (DetailDataSource): a record's details with one page
 * of its choruses, a chorus's priority (its weight) and the chorus that the record plays with.
 */
public class ChorusQueryHelper {

    public final AppRepository repository() {
        return BaseMvpPresenter.repositoryLazy.getValue();
    }

    /**
     * [the record (SongDetail2.toSongInfo, with the chosen chorus's id, head and singer as tag,
     * genre and remark), its choruses of the page as RecordItems]. The server's page size is its own.
     */
    public Object[] queryChorus(String recordId, String userId, int page, int pageSize)
            throws NetworkException, DataException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        SongDetail2 detail;
        try {
            detail = repository().getLorvaRoDetail(recordId, userId, page).blockingFirst();
        } catch (Exception ex) {
            throw ErrorUtils.toErrorResult(ex);
        }
        SongRecord song = detail.toSongInfo();
        // "0" when no chorus is chosen, as the page and its adapter read it
        song.tag = String.valueOf(detail.chorus_id);
        song.genre = detail.chorus_head;
        song.remark = String.valueOf(detail.chorus_user_id);
        ArrayList<RecordItem> items = new ArrayList<>();
        if (detail.list != null) {
            for (SongInfo2 chorus : detail.list) {
                items.add(chorus.toSongData());
            }
        }
        return new Object[]{song, items};
    }

    /** A later page: the same request, read from index 1. */
    public Object[] queryChorusPage(String recordId, String userId, int page, int pageSize)
            throws NetworkException, DataException {
        return queryChorus(recordId, userId, page, pageSize);
    }

    /** 0 when the server took the priority (type 2: a weight change, as the newer page sends it). */
    public int setPriority(String itemId, int priority) throws NetworkException {
        return answer(() -> repository().setRecordWeight(itemId, priority, 2).blockingFirst());
    }

    /** 0 when the record now plays with the chorus itemId. */
    public int chooseChorus(String recordId, String itemId) throws NetworkException {
        return answer(() -> repository().changeChorusRecord(recordId, itemId, 1).blockingFirst());
    }

    private static int answer(java.util.function.Supplier<BaseResponse2> request) throws NetworkException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        try {
            return request.get().isSuccess() ? 0 : 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }
}
