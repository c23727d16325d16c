/*
 * Looks up one work spec by id and, when it exists and has constraints, registers it with a
 * foreground dispatcher so its constraints get watched. The dispatcher's map, tracked set and
 * constraints tracker are shared state, guarded by the dispatcher's lock.
 */
package app.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import model.WorkRecordDao;
import model.WorkRecordDaoImpl;
import model.WorkSpecRecord;

public class ForegroundTrackRunnable implements Runnable {
    public final WorkDatabase database;
    public final String workSpecId;
    public final SystemForegroundDispatcher dispatcher;

    public ForegroundTrackRunnable(SystemForegroundDispatcher dispatcher, WorkDatabase database, String workSpecId) {
        this.dispatcher = dispatcher;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkRecordDao workRecordDao = database.workSpecDao();
        // The DAO is cast to WorkRecordDaoImpl, so any other DAO implementation fails here with a
        // ClassCastException.
        WorkSpecRecord workSpec = ((WorkRecordDaoImpl) workRecordDao).getWorkSpec(workSpecId);

        // only work that has constraints is tracked
        if (workSpec == null || !workSpec.hasConstraints()) {
            return;
        }

        synchronized (dispatcher.mLock) {
            dispatcher.mWorkSpecById.put(workSpecId, workSpec);
            dispatcher.mTrackedWorkSpecs.add(workSpec);
            dispatcher.mConstraintsTracker.replace(dispatcher.mTrackedWorkSpecs);
        }
    }
}
