/*
 * Declares the Room database that stores users, tokens and event display states, and provides one
 * shared instance through a double-checked lazy singleton. Callers get the DAOs from that
 * instance. On open, versions 17 and 18 are upgraded by the registered migrations, and any version
 * with no migration path is wiped and rebuilt.
 */
package fr.telrobex.login.core.data.libs.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import fr.telrobex.login.core.data.model.MIGRATION_17_18
import fr.telrobex.login.core.data.model.MIGRATION_18_20
import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.libs.room.converter.EventStateConverter
import fr.telrobex.login.core.data.libs.room.dao.EventDao
import fr.telrobex.login.core.data.libs.room.dao.TokenDao
import fr.telrobex.login.core.data.libs.room.dao.UserDao

@Database(entities = [User::class, RoomToken::class, EventDisplayState::class], version = 20)
@TypeConverters(EventStateConverter::class)
abstract class LoginDatabase : RoomDatabase() {

    companion object {
        @Volatile
        private var database: LoginDatabase? = null

        /**
         * Versions 17 and 18 reach 20 by chaining the two migrations. A version without a path,
         * such as 19 or a downgrade, falls back to dropping and recreating the tables, which loses
         * the stored rows.
         */
        private fun buildDatabase(context: Context): LoginDatabase =
            Room.databaseBuilder(
                context,
                LoginDatabase::class.java, "france-tv.db"
            )
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_20)
                .fallbackToDestructiveMigration()
                .build()

        fun getInstance(context: Context): LoginDatabase {
            return database ?: synchronized(this) {
                // The second null check inside the lock keeps two threads that both saw null from
                // building two databases. Only the first caller's context is used.
                database ?: buildDatabase(context).also { database = it }
            }
        }
    }

    abstract fun eventDao(): EventDao
    abstract fun tokenDao(): TokenDao
    abstract fun userDao(): UserDao
}
