/*
 * Kotlin Function1 that handles one SongVersion. For songs that are not LOCAL_SD, LOCAL_PC or
 * RECORD_LOCAL, it works out each file path before and after setting the song's version to 2, then
 * hands each old and new path pair to ScopedStorageMigrator.migrateFile. Every song, local ones
 * included, then has flag 2 written through the migrator's repository. It returns Unit.
 */
package app.audio3;

import com.daldatia.base.CacheStore;

import app.chorus.SongVersion;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import song.SongType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SongMetaFunction extends cq.Lambda implements Function1 {

    public final ScopedStorageMigrator target;

    public SongMetaFunction(ScopedStorageMigrator migrator) {
        super(1);
        this.target = migrator;
    }

    @Override
    public Object invoke(Object obj) {
        SongVersion song = (SongVersion) obj;
        Intrinsics.checkNotNullExpressionValue(song, "song");
        // Local SD/PC songs and local recordings are left where they are
        SongType type = song.getInternalSongType();
        if (type != SongType.LOCAL_SD && song.getInternalSongType() != SongType.LOCAL_PC && song.getInternalSongType() != SongType.RECORD_LOCAL) {
            String oldVerFullPath = SongFileUtils.getSongFullPath(song);
            List<String> oldVerFilePaths = SongFileUtils.collectSongFilePaths(song, false);
            String oldVerFilePath = SongFileUtils.getSongFilePath(song);

            // This changes the song object passed in. The old paths are captured before this call
            // because the same helpers are called again afterwards to produce the new ones.
            song.setVersion(2);

            // Paths of the same files under version 2
            String newVerFullPath = SongFileUtils.getSongFullPath(song);
            List<String> newVerFilePaths = SongFileUtils.collectSongFilePaths(song, false);
            String newVerFilePath = SongFileUtils.getSongFilePath(song);
            ScopedStorageMigrator.migrateFile(this.target, oldVerFullPath, newVerFullPath);
            // Only the first two entries of each path list are handled; CollectionsKt.getOrNull is used for each
            // index.
            for (int i = 0; i < 2; i++) {
                // When a list has fewer than two entries, getOrNull returns null for the missing
                // index, so migrateFile can receive null for either path.
                ScopedStorageMigrator.migrateFile(this.target, kotlin.collections.CollectionsKt.getOrNull(oldVerFilePaths, i), kotlin.collections.CollectionsKt.getOrNull(newVerFilePaths, i));
            }
            ScopedStorageMigrator.migrateFile(this.target, oldVerFilePath, newVerFilePath);
        }
        CacheStore cacheStore = this.target.repository;
        String songId = song.getId();
        Intrinsics.checkNotNullExpressionValue(songId, "song.id");
        // checkNotNullExpressionValue throws NullPointerException for a null id. The flag is
        // written for every song after any migration above has finished.
        cacheStore.updateFlag(songId, 2);

        return Unit.INSTANCE;
    }

}
