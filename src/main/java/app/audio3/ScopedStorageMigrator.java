/*
 * Coroutine scope for migrating files on the IO dispatcher, with helpers to copy one file and to
 * walk paged data. Its context pairs a supervisor job, so one failing child does not cancel the
 * others, with Dispatchers.IO. migratePages requests pages of 10 starting at page 1 and runs an
 * action on each item until a page comes back empty or stopRequested is set.
 */
package app.audio3;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.CoroutineContext;

import com.daldatia.base.AbstractRepository;

import java.util.List;

public final class ScopedStorageMigrator implements CoroutineScope {

    public Job migrationJob;
    /**
     * Checked after each item in migratePages; setting it to true makes the walk return -1 after
     * the current item.
     */
    public boolean stopRequested;
    public final AbstractRepository repository;
    public final CoroutineContext dispatcherContext;

    public ScopedStorageMigrator(AbstractRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        this.dispatcherContext = job.plus(dispatcher);
    }

    /**
     * Returns true without copying when either path is null, the source does not exist, or both
     * paths are equal, so those cases count as done; otherwise it returns the copy's result.
     */
    public static final boolean migrateFile(ScopedStorageMigrator migrator, String source, String target) {
        return source != null && target != null && FileUtils.fileExists(source) && !Intrinsics.areEqual(target, source) ? FileUtils.copyFileQuietly(source, target) : true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public final int migratePages(kotlin.jvm.functions.Function2 pageLoader, kotlin.jvm.functions.Function1 action, String str) {
        int i = 0;
        while (true) {
            // Pages are numbered from 1 because the counter is raised before the first load.
            i++;
            List list = (List) pageLoader.invoke(i, 10);
            boolean z = true;
            if (list != null && !list.isEmpty()) {
                z = false;
            }
            if (!z) {
                for (Object next : list) {
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logInfo("ScopedStorageMigration", "Migration " + str + " page:" + i + " " + next);
                    }
                    action.invoke(next);
                    if (this.stopRequested) {
                        Logger2.logInfo("ScopedStorageMigration", "migration " + str + " stop");
                        return -1;
                    }
                }
            } else if (1 == i) {
                Logger2.logInfo("ScopedStorageMigration", "migration " + str + " empty");
                return 1;
            } else {
                Logger2.logInfo("ScopedStorageMigration", "migration " + str + " finish");
                return 0;
            }
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.dispatcherContext;
    }
}
