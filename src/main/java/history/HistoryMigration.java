/*
 * Moves the Room schema from 14 to 15 by creating play_history, whose columns match those
 * HistoryDao_Impl binds and reads.
 */
package history;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room migration 14 -> 15: adds the play_history table.
 */
public final class HistoryMigration extends Migration {
    /**
     * IF NOT EXISTS keeps the migration from failing when the table already exists.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `play_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT, `version` INTEGER NOT NULL)";

    public HistoryMigration() {
        super(14, 15);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL(CREATE_TABLE);
    }
}
