/*
 * Runs three page migrations concurrently in the caller's scope and adds up the counts they
 * return. Only when that total reaches three does it mark scoped storage as migrated and delete a
 * file under the storage path.
 */
package app.audio3

import app.util.Checksum
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ScopedStorageMigrationJob(
    private val migrator: ScopedStorageMigrator,
) {
    suspend fun run(scope: CoroutineScope) {
        // Reset before any migration is launched, so a stop request left from an earlier run does
        // not carry into this one.
        migrator.stopRequested = false
        val migrations = listOf(
            scope.async { migrator.migratePages(RecordQuery.INSTANCE, MoveDirectoryFunction.INSTANCE, "Record") },
            scope.async { migrator.migratePages(ValueProbe(migrator), SongMetaFunction(migrator), "Song") },
            scope.async { migrator.migratePages(ChatInfoPageQuery.INSTANCE, ChatMessageHandler(migrator), "Message") }
        )
        // Awaited one after another, in launch order
        val migrationCount = migrations.sumOf { it.await() }
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("ScopedStorageMigration", "migration:$migrationCount")
        }
        // For example, counts of 1, 1, 1 give 3 and pass, as do 3, 0, 0; counts of 2, 0, 0 give 2
        // and leave both the flag and the file untouched.
        if (migrationCount >= 3) {
            AppConfig.setScopedStorageMigrated(true)
            FileUtils.deleteFile(
                "${app.ads.FileUtils.getStoragePath(false)}${"MdkbKge"}${File.separator}${
                    Checksum.hash("AppKUrlInfo")
                }",
            )
        }
    }
}
