/*
 * Starts and tracks record uploads keyed by record id, giving callers a LiveData for each.
 * queryRecordInfo validates through the repository, chains UploadRecordFlow, and keeps the
 * LiveData in the upload map and the subscription in the pending map. Both entries stay there
 * until the flow ends or cancelUpload removes them. waitForFile blocks its caller on the lazily
 * made lock while polling for a file.
 */
package app.share;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.KuroAppUtils;

import com.daldatia.base.ApiException;
import com.daldatia.base.AppRepository;
import com.lorvevo.app.kge.context.HeroApplication;

import balance.BalanceWatcher;

import app.audio3.FileUtils;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.Utils;

import app.chorus.AddRecordResult;
import app.chorus.BaseResponse2;
import app.chorus.ConfigOption;
import app.chorus.RecordUploadInfo;

import java.io.File;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import check.RecordData;


public final class ShareRecordProxy implements ShareRecordSource {

    public final AppRepository repository;

    public final Lazy lock = LazyKt.lazy(LockFactory.instance);

    public final Lazy uploadMaps = LazyKt.lazy(LiveDataMapFactory.instance);

    public final Lazy pendingJobs = LazyKt.lazy(PendingMapFactory.instance);

    public ShareRecordProxy(AppRepository appRepository) {
        this.repository = appRepository;
    }

    /**
     * Deletes the three temporary upload files whose paths LoginStatusCallback uses for the mp3,
     * accapella and beautified accapella tasks.
     */
    public final void deleteTempFiles() {
        for (Object item : CollectionsKt.listOf(new String[]{KuroAppUtils.getUploadMp3TempPath(), KuroAppUtils.getUploadRecTempPath(), KuroAppUtils.getUploadEncRecTempPath()})) {
            String path = (String) item;
            FileUtils.deleteFile(path);
        }
    }

    public final Map<String, MutableLiveData<AddRecordResult>> getUploadMaps() {
        return (Map) this.uploadMaps.getValue();
    }

    @Override
    public final void cancelUpload(String key) {
        // Because the LiveData is removed, a later onNext or onError finds no target and posts
        // nothing. Disposing stops the running chain.
        getUploadMaps().remove(key);
        Disposable disposable = (Disposable) ((Map) this.pendingJobs.getValue()).remove(key);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void setRecordStatus(RecordData recordData, ConfigOption extra, int status) {
        // This only acts when the option is enabled. Once the record's status is 3, only another 3
        // is accepted: a current 3 with a new status of 2 is skipped, while a current 1 with a new
        // status of 2 is stored and broadcast.
        if (extra.enabled && (3 == status || recordData.uploadStatus != 3)) {
            recordData.uploadStatus = status;
            BalanceWatcher.send(HeroApplication.instance, 201, status, recordData.recordId, null);
        }
    }

    @Override
    public final LiveData<AddRecordResult> queryRecordInfo(final RecordData recordData, RecordUploadInfo songInfo, final ConfigOption extra) {
        final String key = recordData.recordId;
        // A second call for a record id already in flight returns the same LiveData and starts no
        // new upload.
        MutableLiveData<AddRecordResult> existing = getUploadMaps().get(key);
        if (existing != null) {
            return existing;
        }
        MutableLiveData<AddRecordResult> liveData = new MutableLiveData<>();
        Map<String, MutableLiveData<AddRecordResult>> value = getUploadMaps();
        value.put(key, liveData);
        String loginId = extra.version;
        Observable source = this.repository.validateUpload(loginId, recordData.getSongId(), recordData.songName, recordData.singer, recordData.score, recordData.recordType, recordData.chorusId, recordData.accompaniment);
        // Validation runs first, then UploadRecordFlow, subscribed on Schedulers.computation(). Each terminal path
        // removes the key from both maps.
        source.flatMap(new UploadRecordFlow(this, recordData, songInfo, extra)).subscribeOn(Schedulers.computation()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                ((Map) ShareRecordProxy.this.pendingJobs.getValue()).remove(key);
            }

            @Override
            public void onError(Throwable e) {
                MutableLiveData target = ShareRecordProxy.this.getUploadMaps().remove(key);
                if (target != null) {
                    BaseResponse2 addRecordResult = new AddRecordResult();
                    ApiException.ErrorMessages messages = ApiException.ERROR_MESSAGES;
                    String message;
                    // A non-ApiException error gets code "-1" and passes a null message to
                    // orFallback. postValue is used because these callbacks may run off the main
                    // thread.
                    if (e instanceof ApiException) {
                        addRecordResult.mCode = String.valueOf(((ApiException) e).getCode());
                        message = e.getMessage();
                    } else {
                        addRecordResult.mCode = "-1";
                        message = null;
                    }
                    addRecordResult.mMessage = messages.orFallback(message, false);
                    target.postValue(addRecordResult);
                }
                // Calling onComplete here clears the pending entry; the upload map entry was
                // already removed above.
                onComplete();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The disposable is stored under the record id so cancelUpload can dispose the
                // chain while it runs.
                Map pending = (Map) ShareRecordProxy.this.pendingJobs.getValue();
                pending.put(key, disposable);
            }

            @Override
            public void onNext(Object value) {
                BaseResponse2 addRecordResult = (AddRecordResult) value;
                // Only the first emission finds the LiveData, but later emissions still reach the
                // logout check below.
                MutableLiveData target = ShareRecordProxy.this.getUploadMaps().remove(key);
                if (target != null) {
                    target.postValue(addRecordResult);
                }
                onComplete();
                // A failed result passes its code, parsed by Utils.parseIntOrZero, to
                // HeroCommonManager's logout handling.
                if (!addRecordResult.isSuccess()) {
                    HeroCommonManager.INSTANCE.handleLogoutCode(Utils.parseIntOrZero(addRecordResult.getCode()));
                }
            }
        });
        return liveData;
    }

    /**
     * Polls every two seconds until the file exists. Returns 0 once it exists,
     * -1 on timeout or interruption and -2 when the path is a directory.
     */
    public final int waitForFile(String path, long timeoutMillis) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("ShareRecordProxy", "waitUniqueWorkNameWorker: " + timeoutMillis + '/' + path);
        }
        File file = new File(path);
        // A directory path returns -2 at once, without waiting.
        if (file.isDirectory()) {
            return -2;
        }
        // The wait count is the timeout in whole two-second steps, kept within 0 to 50. A timeout
        // of 10000 gives 5, so the loop checks six times, each check followed by a two-second
        // wait, and returns -1 after about 12 seconds. Any timeout below 2000 still checks once
        // and waits once.
        long remaining = Utils.clampLong(timeoutMillis / 2000, 0, 50);
        while (remaining >= 0) {
            long next = remaining - 1;
            if (Logger2.isLoggingEnabled()) {
                Logger2.logVerbose("ShareRecordProxy", "waitUniqueWorkNameWorker check: " + next);
            }
            if (file.exists()) {
                return 0;
            }
            try {
                // Object.wait needs the lock's monitor held, or it throws
                // IllegalMonitorStateException. The wait ends after two seconds unless something
                // notifies the same lock object.
                synchronized (this.lock.getValue()) {
                    this.lock.getValue().wait(2000L);
                }
                remaining = next;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }
}
