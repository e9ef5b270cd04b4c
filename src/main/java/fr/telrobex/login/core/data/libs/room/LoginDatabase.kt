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
import unnamed.Converters
import unnamed.EventDao
import unnamed.EventEntity
import unnamed.TokenDao
import unnamed.UserDao

@Database(entities = [User::class, RoomToken::class, EventEntity::class], version = 20)
@TypeConverters(Converters::class)
abstract class LoginDatabase : RoomDatabase() {

    companion object {
        @Volatile
        private var database: LoginDatabase? = null

        private fun buildDatabase(context: Context): LoginDatabase =
            Room.databaseBuilder(
                context,
                LoginDatabase::class.java, "france-tv.db"
            )
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_20)
                .fallbackToDestructiveMigration()
                .build()

        /**
         * The first call builds the database from the given context; later calls return that same
         * instance.
         */
        fun getInstance(context: Context): LoginDatabase {
            if (database == null) {
                database = buildDatabase(context)
            }
            return database!!
        }
    }

    abstract fun getEventDao(): EventDao
    abstract fun getTokenDao(): TokenDao
    abstract fun getUserDao(): UserDao
}
