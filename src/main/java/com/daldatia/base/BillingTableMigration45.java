/*
 * Room migration that adds billing_table, an eight-column table of NOT NULL values keyed on f20,
 * and logs how long the step took when logging is on.
 */
package com.daldatia.base;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.audio3.Logger2;

public class BillingTableMigration45 extends Migration {
    public BillingTableMigration45(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase connection) {
        long start = System.currentTimeMillis();
        // IF NOT EXISTS leaves an existing billing_table as it is instead of failing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS billing_table (`f10` TEXT NOT NULL, `f20` TEXT NOT NULL, `f30` TEXT NOT NULL, `f40` TEXT NOT NULL, `f50` INTEGER NOT NULL, `f60` TEXT NOT NULL, `f70` TEXT NOT NULL, `f80` TEXT NOT NULL, PRIMARY KEY(`f20`))");
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("com.daldatia.base.s", "migrate 4->5 took: " + (System.currentTimeMillis() - start));
        }
    }
}
