/*
 * Implements BillingDao on Room against billing_table, whose columns f10 to f80 hold the
 * BillingInfo fields in declaration order. Writes go through an insertion adapter or a shared
 * statement inside a transaction. Reads bind one argument, map cursor rows back into BillingInfo,
 * and close the cursor in a finally block. The purchase token in f20 is the key for lookup, update
 * and delete, and the user id in f30 is the key for per-user lists.
 */
package app.billing.jobs;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingDao_Impl implements BillingDao {
    public final RoomDatabase database;

    /**
     * Builds one INSERT statement and binds every field of a BillingInfo into it.
     */
    public final EntityInsertionAdapter<BillingInfo> insertAdapter;

    /**
     * Shared statements are reused across calls, so every acquire is paired with a release.
     */
    public final SharedSQLiteStatement updateStatement;

    public final SharedSQLiteStatement deleteStatement;

    public BillingDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<BillingInfo>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, BillingInfo billing) {
                // Bind positions 1 to 8 follow the column list in createQuery, so a field reorder
                // must change both places.
                if (billing.sku == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, billing.sku);
                }

                if (billing.purchaseToken == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, billing.purchaseToken);
                }

                if (billing.userId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, billing.userId);
                }

                if (billing.price == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, billing.price);
                }

                // purchaseState is a primitive int, so it has no null branch and is bound as a
                // long into f50.
                statement.bindLong(5, (long) billing.purchaseState);
                if (billing.verifyCode == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, billing.verifyCode);
                }

                if (billing.originalJson == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, billing.originalJson);
                }

                if (billing.signature == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, billing.signature);
                }

            }

            @Override
            public String createQuery() {
                // On a constraint conflict the existing row is replaced instead of the insert
                // failing.
                return "INSERT OR REPLACE INTO `billing_table` (`f10`,`f20`,`f30`,`f40`,`f50`,`f60`,`f70`,`f80`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Writes a new purchase state into f50 for rows whose purchase token in f20
                // matches.
                return "UPDATE billing_table SET f50 = ? WHERE f20 = ?";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM billing_table WHERE f20 = ?";
            }
        };
    }

    @Override
    public void updatePurchaseState(String purchaseToken, int purchaseState) {
        // Room check that fails if this blocking call runs inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindLong(1, (long) purchaseState);
        // A null token binds NULL, and in SQL "f20 = NULL" matches no row, so nothing is updated.
        if (purchaseToken == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, purchaseToken);
        }

        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back.
        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement goes back to the shared pool only after the transaction ends, even on
            // failure.
            updateStatement.release(statement);
        }
    }

    @Override
    public void insert(BillingInfo billing) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            // Runs the INSERT OR REPLACE under a transaction, so a failed insert is rolled back.
            insertAdapter.insert(billing);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    @Override
    public BillingInfo getByPurchaseToken(String purchaseToken) {
        // The 1 is the number of bind arguments this query takes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM billing_table WHERE f20 = ?", 1);
        if (purchaseToken == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, purchaseToken);
        }

        // Checked after binding but before the query touches the database.
        database.assertNotSuspendingTransaction();
        BillingInfo result = null;
        // With false, the cursor is not copied into memory, and no cancellation signal is given.
        Cursor cursor = DBUtil.query(database, query, false, null);

        try {
            // Columns are looked up by name, and a missing column throws before any row is read.
            int idxSku = CursorUtil.getColumnIndexOrThrow(cursor, "f10");
            int idxPurchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "f20");
            int idxUserId = CursorUtil.getColumnIndexOrThrow(cursor, "f30");
            int idxPrice = CursorUtil.getColumnIndexOrThrow(cursor, "f40");
            int idxPurchaseState = CursorUtil.getColumnIndexOrThrow(cursor, "f50");
            int idxVerifyCode = CursorUtil.getColumnIndexOrThrow(cursor, "f60");
            int idxOriginalJson = CursorUtil.getColumnIndexOrThrow(cursor, "f70");
            int idxSignature = CursorUtil.getColumnIndexOrThrow(cursor, "f80");
            // Only the first matching row is read. No match returns null, and extra rows with the
            // same token are ignored.
            if (cursor.moveToFirst()) {
                result = new BillingInfo(
                        cursor.isNull(idxSku) ? null : cursor.getString(idxSku),
                        cursor.isNull(idxPurchaseToken) ? null : cursor.getString(idxPurchaseToken),
                        cursor.isNull(idxUserId) ? null : cursor.getString(idxUserId),
                        cursor.isNull(idxPrice) ? null : cursor.getString(idxPrice),
                        cursor.getInt(idxPurchaseState),
                        cursor.isNull(idxVerifyCode) ? null : cursor.getString(idxVerifyCode),
                        cursor.isNull(idxOriginalJson) ? null : cursor.getString(idxOriginalJson),
                        cursor.isNull(idxSignature) ? null : cursor.getString(idxSignature)
                );
            }

            return result;
        } finally {
            // The cursor is closed and the query released whether the mapping succeeds or throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByPurchaseToken(String purchaseToken) {
        database.assertNotSuspendingTransaction();
        // Acquired from the shared pool and released in the finally block below.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        // A null token binds NULL and so deletes nothing.
        if (purchaseToken == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, purchaseToken);
        }

        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }

    }

    @Override
    public List<BillingInfo> getByUserId(String userId) {
        // Same mapping as getByPurchaseToken, but it collects every row whose f30 equals the user
        // id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM billing_table WHERE f30 = ?", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);

        try {
            int idxSku = CursorUtil.getColumnIndexOrThrow(cursor, "f10");
            int idxPurchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "f20");
            int idxUserId = CursorUtil.getColumnIndexOrThrow(cursor, "f30");
            int idxPrice = CursorUtil.getColumnIndexOrThrow(cursor, "f40");
            int idxPurchaseState = CursorUtil.getColumnIndexOrThrow(cursor, "f50");
            int idxVerifyCode = CursorUtil.getColumnIndexOrThrow(cursor, "f60");
            int idxOriginalJson = CursorUtil.getColumnIndexOrThrow(cursor, "f70");
            int idxSignature = CursorUtil.getColumnIndexOrThrow(cursor, "f80");
            // Sized to the row count. No match yields an empty list, never null.
            ArrayList<BillingInfo> list = new ArrayList<>(cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits each row once.
            while(cursor.moveToNext()) {
                BillingInfo billing = new BillingInfo(
                        cursor.isNull(idxSku) ? null : cursor.getString(idxSku),
                        cursor.isNull(idxPurchaseToken) ? null : cursor.getString(idxPurchaseToken),
                        cursor.isNull(idxUserId) ? null : cursor.getString(idxUserId),
                        cursor.isNull(idxPrice) ? null : cursor.getString(idxPrice),
                        cursor.getInt(idxPurchaseState),
                        cursor.isNull(idxVerifyCode) ? null : cursor.getString(idxVerifyCode),
                        cursor.isNull(idxOriginalJson) ? null : cursor.getString(idxOriginalJson),
                        cursor.isNull(idxSignature) ? null : cursor.getString(idxSignature)
                );
                list.add(billing);
            }

            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
