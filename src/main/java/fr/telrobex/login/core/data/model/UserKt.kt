@file:JvmName("UserKt")

package fr.telrobex.login.core.data.model

import android.database.Cursor
import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // On ajoute les 3 nouveaux champs à notre table user
        database.execSQL("ALTER TABLE user ADD COLUMN username TEXT DEFAULT''")
        database.execSQL("ALTER TABLE user ADD COLUMN birthDay TEXT DEFAULT''")
        database.execSQL("ALTER TABLE user ADD COLUMN birthMonth TEXT DEFAULT''")
    }
}

/**
 * Covers 18 to 20 in one step; a token table without mail is left as it is.
 */
val MIGRATION_18_20 = object : Migration(18, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The table is rebuilt only when the old mail column exists; the copy into token2 leaves
        // mail out.
        if (database.existsColumnInTable("token", "mail")) {
            // On crée notre nouvelle table
            database.execSQL("CREATE TABLE token2 (id INTEGER NOT NULL, access_token TEXT NOT NULL, refresh_token TEXT NOT NULL, expire_in TEXT NOT NULL,type_token TEXT NOT NULL,access_tokenFormatted TEXT NOT NULL,userId TEXT NOT NULL,accessExpiration TEXT NOT NULL,publicId TEXT, PRIMARY KEY(id))")
            // On copie les informations
            database.execSQL("INSERT INTO token2 (id, access_token, refresh_token, expire_in, type_token, access_tokenFormatted, userId, accessExpiration, publicId) SELECT id, access_token, refresh_token, expire_in, type_token, access_tokenFormatted, userId, accessExpiration, publicId FROM token")
            // On supprime notre ancienne version
            database.execSQL("DROP TABLE token")
            // On renomme notre nouvelle table pour qu’elle prenne le nom de notre ancienne table
            database.execSQL("ALTER TABLE token2 RENAME TO token")
        }
    }
}

fun SupportSQLiteDatabase.existsColumnInTable(
    inTable: String,
    columnToCheck: String
): Boolean {
    var cursor: Cursor? = null
    return try {
        // Query no rows, only the column layout
        cursor = this.query("SELECT * FROM $inTable LIMIT 0")
        // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
        cursor.getColumnIndex(columnToCheck) != -1
    } catch (e: Exception) {
        // Any failure, such as a missing table, is reported as column absent, so the token rebuild
        // is skipped.
        Log.d("migration","When checking whether a column $columnToCheck exists in the table $inTable, an error occurred: ${e.message}")
        false
    } finally {
        cursor?.close()
    }
}

fun User?.getPublicIdFormatted(): String? {
    // An empty publicId is treated like null, so both give null.
    return if (this?.publicId.isNullOrEmpty().not()) {
        this?.publicId
    } else {
        null
    }
}
