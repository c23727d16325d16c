/*
 * Moves a RecordData's files from its current base path to the path built by buildBasePath(true),
 * then marks the record as version 2. The move tries a rename first and falls back to copy then
 * delete, logging each failure. Only failures before or during the copy count as not moved. If the
 * files moved, or a vocal entry already exists at the new path, the database row is updated under
 * the database lock and the matching cached record is changed.
 */
package app.audio3;

import check.RecordData;
import app.download.RecordManager;
import app.db3.RecordDatabase;
import org.apache.commons.io.FileExistsException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class MoveDirectoryFunction extends Lambda implements Function1 {
    public static final MoveDirectoryFunction INSTANCE = new MoveDirectoryFunction();

    public MoveDirectoryFunction() {
        super(1);
    }

    /**
     * Returns Unit in every case; the outcome shows only in the file system, the database row and
     * the cached record.
     */
    @Override
    public Object invoke(Object obj) {
        boolean moved;
        RecordData recordData = (RecordData) obj;
        String basePath = recordData.getBasePath();
        String newBasePath = recordData.buildBasePath(true);
        int zero = FileUtils.ZERO;
        File file = new File(basePath);
        File file2 = new File(newBasePath);
        try {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug("hb.h0", "moveDirectoryQuietly: " + file + " -> " + file2);
            }
            // The three checks throw IOException subtypes, which are caught below as a failed
            // move. A missing source, a source that is a file, or an existing destination
            // therefore leaves the database alone unless the vocal entry exists.
            if (!file.exists()) {
                throw new FileNotFoundException("Source '" + file + "' does not exist");
            }
            if (!file.isDirectory()) {
                throw new IOException("Source '" + file + "' is not a directory");
            }
            if (file2.exists()) {
                throw new FileExistsException("Destination '" + file2 + "' already exists");
            }
            // A rename is tried first as a single step. When it fails, for example across file
            // systems, the copy-then-delete fallback runs.
            if (file.renameTo(file2)) {
                moved = true;
            } else {
                // Refuses a destination whose canonical path starts with the source's canonical
                // path.
                if (file2.getCanonicalPath().startsWith(file.getCanonicalPath())) {
                    throw new IOException("Cannot move directory: " + file + " to a subdirectory of itself: " + file2);
                }
                org.apache.commons.io.FileUtils.copyDirectory(file, file2);
                // A failed delete after a successful copy is only logged; the move still counts as
                // done because the files now exist at the destination.
                try {
                    org.apache.commons.io.FileUtils.deleteDirectory(file);
                    if (file.exists()) {
                        throw new IOException("Failed to delete original directory '" + file + "' after copy to '" + file2 + "'");
                    }
                } catch (Exception e) {
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logError("hb.h0", "moveDirectoryQuietly: " + e);
                    }
                }
                moved = true;
            }
        } catch (IOException e) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logError("hb.h0", "moveDirectoryQuietly: " + e);
            }
            moved = false;
        }
        // The update still runs after a failed move when the path formed by appending vocal to
        // newBasePath exists.
        if (!moved && !FileUtils.fileExists(newBasePath + "vocal")) {
            return Unit.INSTANCE;
        }
        RecordManager manager = RecordManager.getInstance();
        String recordName = recordData.recordName;
        RecordDatabase recordDatabase = manager.database;
        if (recordDatabase != null) {
            Logger2.logInfo("ln.a", "updateDbRecordVersion[" + recordName + "]: 2");
            // The SQL runs while holding the database's lock object, and the helper is closed
            // straight after.
            synchronized (recordDatabase.lock) {
                Object[] args = {2, recordName};
                try {
                    // Sets column f31 to 2 on the row whose f6 equals the record name, passing
                    // both as bound arguments.
                    recordDatabase.dbHelper.getWritableDatabase().execSQL("UPDATE TABLE_RECORD set f31=? WHERE f6=?", args);
                    recordDatabase.dbHelper.close();
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable("ln.a", "updateDbRecordVersion: 2", e);
                }
            }
        }
        ArrayList<RecordData> records = manager.cachedRecords;
        if (records != null) {
            int size = records.size();
            // Only the first cached record with the same name is changed, because the loop returns
            // as soon as it matches.
            for (int i = 0; i < size; i++) {
                RecordData cachedRecord = manager.cachedRecords.get(i);
                if (Objects.equals(cachedRecord.recordName, recordName)) {
                    cachedRecord.stage = 2;
                    cachedRecord.cachedBasePath = null;
                    return Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
