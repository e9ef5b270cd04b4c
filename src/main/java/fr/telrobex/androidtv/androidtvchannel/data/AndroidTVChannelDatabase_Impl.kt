/*
 * Implements the database on Room's open-delegate hooks and manages three tables: items, channels
 * and like/dislike ratings. The item table's columns are listed once, and that list builds both
 * its CREATE statement and its schema check, so the two always match. The other two tables spell
 * out their columns twice, in createAllTables and in onValidateSchema, and both copies must be
 * edited together. Room calls the open delegate to create, drop, migrate or validate the schema,
 * and onOpen starts the invalidation tracker. Each DAO is built on first request and reused
 * afterwards.
 */
package fr.telrobex.androidtv.androidtvchannel.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvChannelDao
import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvChannelDao_Impl
import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvItemDao
import fr.telrobex.androidtv.androidtvchannel.data.database.dao.AndroidTvItemDao_Impl
import fr.telrobex.androidtv.likedislike.data.database.dao.LikeDislikeDao
import fr.telrobex.androidtv.likedislike.data.database.dao.LikeDislikeDao_Impl

/**
 * Columns of `android_tv_item_entity` as [AndroidTvItemDao_Impl] writes and reads them (name, SQL type, not null);
 * `id` is the primary key. The Watch Next database keeps its items in the same table.
 */
internal val ANDROID_TV_ITEM_COLUMNS = listOf(
    Triple("id", "INTEGER", true), Triple("channel_id", "INTEGER", true), Triple("title", "TEXT", true),
    Triple("searchable_title", "TEXT", true), Triple("description", "TEXT", true),
    Triple("poster_art_url_16_9", "TEXT", true), Triple("poster_art_url_3_4", "TEXT", true),
    Triple("program_poster_art_url_16_9", "TEXT", true), Triple("program_type", "INTEGER", true),
    Triple("duration", "INTEGER", false), Triple("episode_number", "INTEGER", false),
    Triple("season_display_number", "INTEGER", false), Triple("broadcast_begin_date", "TEXT", false),
    Triple("broadcast_end_date", "TEXT", false), Triple("program_path", "TEXT", true),
    Triple("collection_path", "TEXT", true), Triple("sub_title", "TEXT", false), Triple("image_url", "TEXT", false),
    Triple("background_image_url", "TEXT", false), Triple("should_blur_background", "INTEGER", true),
    Triple("should_bold_subtitle", "INTEGER", true), Triple("can_use_logo", "INTEGER", true),
    Triple("logo_url", "TEXT", false), Triple("si_id", "TEXT", true), Triple("channel", "TEXT", false),
    Triple("channel_image", "INTEGER", false), Triple("white_centered_channel_image", "INTEGER", false),
    Triple("ads_disabled", "INTEGER", true), Triple("label", "TEXT", false), Triple("is_live", "INTEGER", true),
    Triple("program_title", "TEXT", false), Triple("program_id", "INTEGER", false),
    Triple("episode_title", "TEXT", false), Triple("synopsis", "TEXT", false),
    Triple("integral_counter", "INTEGER", false), Triple("broadcast_box", "TEXT", false),
    Triple("type", "TEXT", false), Triple("is_login_needed", "INTEGER", true)
)

/**
 * Joins the triples with the default ", " separator: ("id", "INTEGER", true) gives `id` INTEGER
 * NOT NULL and ("duration", "INTEGER", false) gives `duration` INTEGER. The primary key clause on
 * `id` is appended after the last column.
 */
internal val CREATE_ANDROID_TV_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS `android_tv_item_entity` (" +
    ANDROID_TV_ITEM_COLUMNS.joinToString { (name, type, notNull) -> "`$name` $type${if (notNull) " NOT NULL" else ""}" } +
    ", PRIMARY KEY(`id`))"

/** Compares a table with the columns given as (name, SQL type, not null); the first column is the primary key. */
internal fun validateTable(
    connection: SQLiteConnection,
    table: String,
    columns: List<Triple<String, String, Boolean>>
): RoomOpenDelegate.ValidationResult {
    // The expected schema gives primary-key position 1 to the first column and 0 to every other
    // column, with no default values, foreign keys or indices, so the first triple passed in must
    // be the key column.
    val expected = TableInfo(
        table,
        columns.mapIndexed { i, (name, type, notNull) ->
            name to TableInfo.Column(name, type, notNull, if (i == 0) 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
        }.toMap(),
        emptySet(),
        emptySet()
    )
    // Reads the table's actual columns, keys and indices from the open connection.
    val existing = read(connection, table)
    // On a mismatch the message prints the expected and found descriptions after the table name,
    // so the differing column can be found by comparing the two.
    return if (expected == existing) {
        RoomOpenDelegate.ValidationResult(true, null)
    } else {
        RoomOpenDelegate.ValidationResult(false, "$table\n Expected:\n$expected\n Found:\n$existing")
    }
}

class AndroidTVChannelDatabase_Impl : AndroidTVChannelDatabase() {
    /**
     * Each lazy uses Kotlin's default synchronized mode, so concurrent first calls still build
     * only one DAO, and every later call gets that same instance.
     */
    private val channelDaoLazy = lazy { AndroidTvChannelDao_Impl(this) }

    private val itemDaoLazy = lazy { AndroidTvItemDao_Impl(this) }

    private val likeDislikeDaoLazy = lazy { LikeDislikeDao_Impl(this) }

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        // There are no auto-migrations, so a new empty list is returned on each call.
        return ArrayList<Migration>()
    }

    /**
     * The observed table names must match those in the CREATE statements. No FTS shadow tables or
     * views need mapping.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "android_tv_item_entity", "android_tv_channel", "likeDislike")
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The schema version is 1, and the same hash is passed as both the identity hash and the
        // legacy hash that Room compares with room_master_table.
        return object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(CREATE_ANDROID_TV_ITEM_TABLE)
                connection.execSQL("CREATE TABLE IF NOT EXISTS `android_tv_channel` (`id` INTEGER NOT NULL, `display_name` TEXT NOT NULL, `uri` TEXT, `channel_tag` TEXT NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `likeDislike` (`content` INTEGER NOT NULL, `end_date` INTEGER, `type` TEXT NOT NULL, `rating` INTEGER NOT NULL, PRIMARY KEY(`content`))")
                // The master table stores the identity hash. INSERT OR REPLACE keeps it to a
                // single row with id 42, even if this statement runs again.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            /**
             * Drops only the three entity tables and leaves room_master_table in place.
             */
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `android_tv_item_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `android_tv_channel`")
                connection.execSQL("DROP TABLE IF EXISTS `likeDislike`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            /**
             * Starts the invalidation tracker on this connection, so observers of the three tables
             * can be told when rows change.
             */
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            /**
             * Removes the FTS sync triggers from the connection before a migration runs.
             */
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            /**
             * listOf runs all three checks first, then returns the first failure in the order
             * items, channels, likeDislike. For example, if the channel table's uri column is NOT
             * NULL, the android_tv_channel message is returned even when likeDislike also differs.
             */
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                return listOf(
                    validateTable(connection, "android_tv_item_entity", ANDROID_TV_ITEM_COLUMNS),
                    validateTable(
                        connection, "android_tv_channel",
                        listOf(Triple("id", "INTEGER", true), Triple("display_name", "TEXT", true), Triple("uri", "TEXT", false), Triple("channel_tag", "TEXT", true))
                    ),
                    validateTable(
                        connection, "likeDislike",
                        listOf(Triple("content", "INTEGER", true), Triple("end_date", "INTEGER", false), Triple("type", "TEXT", true), Triple("rating", "INTEGER", true))
                    )
                ).firstOrNull { !it.isValid } ?: ValidationResult(true, null)
            }
        }
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet<KClass<out AutoMigrationSpec>>()
    }

    /**
     * Each DAO maps to an empty list, so none of them needs a type converter.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        typeConvertersMap[AndroidTvChannelDao::class] = emptyList()
        typeConvertersMap[AndroidTvItemDao::class] = emptyList()
        typeConvertersMap[LikeDislikeDao::class] = emptyList()
        return typeConvertersMap
    }

    override fun androidTvChannelDao(): AndroidTvChannelDao {
        return channelDaoLazy.value
    }

    override fun androidTvItemDao(): AndroidTvItemDao {
        return itemDaoLazy.value
    }

    override fun likeDislikeDao(): LikeDislikeDao {
        return likeDislikeDaoLazy.value
    }

    private companion object {
        const val IDENTITY_HASH = "4f1c2a7e9b3d5a60c8e2f1b7a9d3c5e1"
    }

    /**
     * The false argument tells Room the tables have no foreign keys. All rows of the three tables
     * are deleted.
     */
    override fun clearAllTables() {
        super.performClear(false, "android_tv_item_entity", "android_tv_channel", "likeDislike")
    }
}
