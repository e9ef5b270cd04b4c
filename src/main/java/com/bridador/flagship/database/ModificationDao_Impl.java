/*
 * Stores and clears rows of the `modifications` table for Room. The constructor prepares two
 * reusable SQL statements: an insert that binds the seven fields of a ModificationData, and a
 * delete keyed on visitor id. insertModification runs the insert inside its own transaction and
 * returns the new row id. deleteAllModifications removes every row for one visitor the same way.
 */
package com.bridador.flagship.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Type: ModificationDao_Impl
 * <p>
 * Type manager Modification in database
 */
@SuppressWarnings("unchecked")
public final class ModificationDao_Impl implements ModificationDao {
    /**
     * Room handle used for the transaction calls in both DAO methods.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor. It holds the insert SQL and the binding of each entity field
     * to its placeholder.
     */
    public final EntityInsertionAdapter<ModificationData> insertionAdapter;
    /**
     * Reused delete statement. It must be acquired before use and released afterwards, as
     * deleteAllModifications does.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Turns the entity's JSON value into the text stored in the `value` column.
     */
    public final Converters converters = new Converters();

    public ModificationDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ModificationData>(database) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that breaks a table constraint is skipped rather than
                // raising an error. Room then reports -1 as the row id instead of a new id.
                return "INSERT OR IGNORE INTO `modifications` (`key`,`visitorId`,`campaignId`,`variationGroupId`,`variationId`,`value`,`variationReference`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModificationData value) {
                // Placeholder indexes start at 1 and follow the column list in createQuery.
                // Reordering either one without the other would put values in the wrong columns.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }

                if (value.getVisitorId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVisitorId());
                }

                if (value.getCampaignId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCampaignId());
                }

                if (value.getVariationGroupId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getVariationGroupId());
                }

                if (value.getVariationId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVariationId());
                }

                // The JSON value is converted before binding. A null result from the converter is
                // stored as SQL NULL.
                String _tmp = converters.jsonToString(value.getValue());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }

                // The variation reference is bound as an integer with no null branch, unlike the
                // string columns above.
                stmt.bindLong(7, value.getVariationReference());

            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A null visitorId is bound as NULL, and `visitorId = NULL` is never true in SQL,
                // so such a call deletes no rows.
                return "Delete From modifications WHERE visitorId = ?";
            }
        };
    }

    @Override
    public long insertModification(ModificationData modification) {
        database.assertNotSuspendingTransaction();
        // Wrapping the single insert in a transaction means the write is committed only when
        // setTransactionSuccessful runs. An exception skips that call, and endTransaction in
        // finally then rolls back.
        database.beginTransaction();
        try {
            long _result = insertionAdapter.insertAndReturnId(modification);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAllModifications(String visitorId) {
        database.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts, so a statement taken from the shared slot
        // always carries this call's visitor id.
        SupportSQLiteStatement _stmt = deleteStatement.acquire();
        if (visitorId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, visitorId);
        }
        database.beginTransaction();
        try {
            // The number of deleted rows returned here is discarded.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release runs in finally so the shared statement is returned even when the delete
            // throws.
            deleteStatement.release(_stmt);
        }
    }
}
