/*
 * Stores downloaded-video records in a single SQLite table: one row per video id, holding its
 * playback URI, image, the work's info as JSON, downloaded track keys, state, progress, size, DRM
 * license key, expiration date and quality. Readers and writers all go through
 * openOrCloseDatabase, which reference-counts one shared writable connection. Complex values are
 * turned into JSON text with the lazily built Gson on write, and getOfflineItem turns them back
 * into FtvOfflineItem objects on read. Schema upgrades run from onUpgrade as ordered,
 * version-gated steps, two of which rewrite rows on a background thread.
 */
package fr.telrobex.player.offline.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import androidx.media3.common.StreamKey

import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.InternalMedia
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineSortOrder
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.TokenDeserializer
import fr.telrobex.player.util.TextUtils
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.InfoOeuvre
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.gateway.Token

import com.google.gson.FieldAttributes
import com.google.gson.ExclusionStrategy

import java.util.Date
import java.util.Locale

/*
* La base de données "FtvOffline.db" est composée d'une seule table "ftv_offline_entry"
*
* A SAVOIR
* InfoOeuvre est enregistré en JSON dans la colonne "json"
*
* SQLite - Database Versions
* 8 :   [Offline] Supprime les vidéos DELETED ou CANCELED et repasse les vidéos FAILED en échec de téléchargement
* 9 :   [Offline] Ajoute une colonne pour stocker les images dans la colonne "image"
* 10 :  [Offline] Supprime les spriteSheets de la base de données
*/
internal class FtvOfflineDbHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Built on first use. The FtvOfflineState serializer and deserializer are registered
     * separately, and Gson uses each for its own direction, so the state column round-trips
     * through the same custom format.
     */
    private val gson: Gson by lazy {
        GsonBuilder().run {
            registerTypeAdapter(FtvOfflineState::class.java, FtvOfflineState.FtvOfflineStateSerializer())
            registerTypeAdapter(FtvOfflineState::class.java, FtvOfflineState.FtvOfflineStateDeserializer())
            registerTypeAdapter(Token::class.java, TokenDeserializer())
            create()
        }
    }

    /**
     * Reference count of outstanding opens of the shared connection, changed only inside the
     * synchronized openOrCloseDatabase.
     */
    @Volatile
    private var openCounter = 0

    /**
     * Assigned on the first open; reading it before any open throws because it is lateinit.
     */
    private lateinit var database: SQLiteDatabase

    /**
     * Runs only on a fresh install, so the table is created with every current column and
     * onUpgrade's steps are skipped.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val createTableStatement = ("CREATE TABLE $TABLE_ENTRY ("
                + "$_ID TEXT PRIMARY KEY," +
                URI + " TEXT," +
                IMAGE + " TEXT," +
                JSON + " TEXT," +
                TRACKS_KEY + " TEXT," +
                STATE + " TEXT," +
                PROGRESS + " INTEGER," +
                FILESIZE + " INTEGER," +
                OFFLINE_LICENSE_KEY + " TEXT," +
                EXPIRATION_DATE + " INTEGER," +
                QUALITY + " INTEGER" +
                ")")
        db.execSQL(createTableStatement)
    }

    /**
     * Synchronized so that the counter update and the open or close of the shared connection
     * happen as one step across threads.
     */
    @Synchronized
    fun openOrCloseDatabase(open: Boolean): SQLiteDatabase {
        return if (open) openDatabase() else closeDatabase()
    }

    /**
     * The state filter runs in memory after each row is rebuilt, because the state is stored as
     * JSON text rather than as a plain column value; a null state keeps every row. A null
     * sortOrder leaves the row order to SQLite.
     */
    fun getAll(
        state: FtvOfflineState.State?, sortOrder: FtvOfflineSortOrder?
    ): ArrayList<FtvOfflineItem> {
        val offlineEntries = ArrayList<FtvOfflineItem>()
        openOrCloseDatabase(true).let {
            val cursor = it.query(
                TABLE_ENTRY, PROJECTION, null, null, null, null, sortOrder?.sortOrder
            )
            cursor.moveToFirst()
            while (!cursor.isAfterLast) { // Pour chaque enregistrement
                if (cursor.count > 0 && cursor.columnCount >= PROJECTION.size) {
                    val offlineItem = getOfflineItem(cursor)
                    // Rows that getOfflineItem cannot rebuild (malformed JSON) come back as null
                    // and are left out of the result.
                    if (offlineItem != null && (state == null || offlineItem.state.state == state)) {
                        offlineEntries.add(offlineItem)
                    }
                }
                cursor.moveToNext()
            }
            cursor.close()
        }
        return offlineEntries
    }

    /**
     * Returns only the first row whose _id matches, or null when none does.
     */
    operator fun get(id: String): FtvOfflineItem? {
        return get("$_ID = ?", arrayOf(id))
    }

    /**
     * Reads only the state column; with the two-column projection it sits at index 1. Returns null
     * when no row has this id.
     */
    fun getState(id: String): FtvOfflineState? {
        var state: FtvOfflineState? = null
        openOrCloseDatabase(true).let { db ->
            val cursor = db.query(
                TABLE_ENTRY, arrayOf(_ID, STATE), "$_ID = ?", arrayOf(id), null, null, null
            )
            cursor.moveToFirst()
            if (cursor.count > 0) {
                state = gson.fromJson(
                    cursor.getString(1), FtvOfflineState::class.java
                )
            }
            cursor.close()
        }
        return state
    }

    /**
     * Only the arguments that are set go into the values (non-empty strings, non-null objects,
     * progress and size of zero or more), so an update changes just those columns. For example
     * put(id, null, null, null, state = s) rewrites only the state of that row.
     */
    fun put(
        id: String?,
        uri: String?,
        imageUrl: String?,
        json: String?,
        trackKeys: List<*>? = null,
        state: FtvOfflineState? = null,
        progress: Int = -1,
        licenseKey: ByteArray? = null,
        size: Long = -1L,
        quality: Int? = null,
        expirationDate: Date? = null
    ) {
        openOrCloseDatabase(true).let { db ->
            ContentValues().apply {
                if (!TextUtils.isEmpty(id)) put(_ID, id)
                if (!TextUtils.isEmpty(uri)) put(URI, uri)
                if (!TextUtils.isEmpty(imageUrl)) put(IMAGE, imageUrl)
                if (!TextUtils.isEmpty(json)) put(JSON, json)
                // Track keys and state are stored as JSON text and parsed back in getOfflineItem.
                trackKeys?.run { put(TRACKS_KEY, gson.toJson(this)) }
                state?.run { put(STATE, gson.toJson(this)) }
                if (progress >= 0) put(PROGRESS, progress)
                licenseKey?.let {
                    // Stored as Base64 text with the DEFAULT flags; decodeLicenseKey decodes with
                    // the same flags.
                    put(OFFLINE_LICENSE_KEY, Base64.encodeToString(licenseKey, Base64.DEFAULT))
                }
                if (size >= 0) put(FILESIZE, size)
                quality?.run { put(QUALITY, quality) }
                // Saved as epoch milliseconds and read back with Date(getLong).
                expirationDate?.run { put(EXPIRATION_DATE, expirationDate.time) }
            }.also { values ->
                if (id != null) {
                    //Tentative d'insertion, puis mise à jour par _ID
                    val rowId = db.insertWithOnConflict(
                        TABLE_ENTRY, null, values, SQLiteDatabase.CONFLICT_IGNORE
                    )
                    // With CONFLICT_IGNORE the insert returns -1 when a row with this _id already
                    // exists, and the values are then applied to that row instead.
                    if (rowId == -1L) {
                        db.update(TABLE_ENTRY, values, "$_ID = ?", arrayOf(id))
                        return
                    }
                } else if (!TextUtils.isEmpty(uri)) {
                    // Tentative de mise à jour par URI
                    db.update(TABLE_ENTRY, values, "$URI = ?", arrayOf(uri))
                }
            }
        }
    }

    /**
     * Removes the row with this _id; an unknown id deletes nothing.
     */
    fun delete(id: String) {
        openOrCloseDatabase(true).let { db ->
            db.delete(TABLE_ENTRY, "$_ID = ?", arrayOf(id))
        }
    }

    /**
     * Reuses the upgrade steps. On a downgrade oldVersion exceeds newVersion, so the range checks
     * skip every step.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    /**
     * Steps 8 and 10 start their own thread, so onUpgrade returns before they have finished; step 9
     * runs directly on db. Version ranges let an install several versions behind run every step it
     * missed, e.g. going from 8 to 10 runs steps 9 and 10.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (newVersion >= 8 && oldVersion < 8) {
            deleteInconsistentStateVideos()
        }
        if (newVersion >= 9 && oldVersion < 9) {
            addImageUrlColumn(db)
        }
        if (newVersion >= 10 && oldVersion < 10) {
            removeSpriteSheets()
        }
    }

    /**
     * Reuses the full PROJECTION so that getOfflineItem finds every column at its INDEX_ position.
     */
    private operator fun get(selection: String?, selectionArgs: Array<String>): FtvOfflineItem? {
        val cursor =
            openOrCloseDatabase(true).query(TABLE_ENTRY, PROJECTION, selection, selectionArgs, null, null, null)
        cursor.moveToFirst()
        val offlineItem = getOfflineItem(cursor)
        cursor.close()
        return offlineItem
    }

    /**
     * Returns null on an empty cursor, when fewer columns than PROJECTION came back, or when the
     * JSON column cannot be parsed. A parse error in the state column is not caught here.
     */
    private fun getOfflineItem(cursor: Cursor): FtvOfflineItem? {
        if (cursor.count > 0 && cursor.columnCount >= PROJECTION.size) {
            val expirationDate = Date(cursor.getLong(INDEX_EXPIRATION_DATE))
            // Track keys are parsed into a list of StreamKey, the type PlayerDownloads use to
            // select tracks.
            val trackKeys: List<StreamKey>? = gson.fromJson(
                cursor.getString(INDEX_TRACKS_KEY), object : TypeToken<List<StreamKey>?>() {}.type
            )
            val video = FtvMedia.FtvVideo.createOfflineFromId(cursor.getString(INDEX_ID)).apply {
                this.trackKeys = trackKeys
                imageUrl = cursor.getString(INDEX_IMAGE)
            }

            val json = cursor.getString(INDEX_JSON)
            // Malformed InfoOeuvre JSON is logged and drops the whole item, which is how getAll
            // skips such rows.
            try {
                video.infoOeuvre = gson.fromJson(json, InfoOeuvreVideo::class.java)
            } catch (e: JsonSyntaxException) {
                Log.e(TAG, "Unable to deserialize InfoOeuvre $e")
                return null
            }

            // Marks the media as OFFLINE so it plays from the stored URI with the decoded license
            // key; it shares the same expiration date object as the returned item.
            video.internalMedia = InternalMedia().apply {
                type = FtvMedia.Type.OFFLINE
                url = cursor.getString(INDEX_URI)
                licenseKey = decodeLicenseKey(cursor.getString(INDEX_OFFLINE_LICENSE_KEY))
                this.expirationDate = expirationDate
            }

            val state = gson.fromJson(
                cursor.getString(INDEX_STATE), FtvOfflineState::class.java
            )

            val progress = cursor.getInt(INDEX_PROGRESS)
            val size = cursor.getLong(INDEX_SIZE)
            val quality = cursor.getInt(INDEX_QUALITY)
            return FtvOfflineItem(video, state, progress, size, quality, 0, expirationDate)
        }
        return null
    }

    /**
     * Only the first open fetches writableDatabase; later opens return the cached connection.
     */
    private fun openDatabase(): SQLiteDatabase {
		openCounter++
		if (openCounter == 1) { // Opening new database
			// The first open takes a writable connection because the same connection also serves
			// put and delete.
			database = writableDatabase
		}
		return database
    }

    /**
     * The connection is closed only when the count drops back to zero, so closing while another
     * caller still holds it leaves it open.
     */
    private fun closeDatabase(): SQLiteDatabase {
        openCounter--
		if (openCounter == 0) { // Closing database
			database.close()
		}
		return database
    }

    /**
     * Supprime les vidéos "supprimées" ou "annulées" et repasse les vidéos "en erreur" en échec de téléchargement
     * Note : exécuté uniquement lors du passage à la version 8
     */
    private fun deleteInconsistentStateVideos() {
        // Collects every id and raw state JSON first, then closes its reference before rewriting
        // rows, so the cursor is gone before put and delete run.
        Thread {
            val states: MutableMap<String, String> = HashMap()
            openOrCloseDatabase(true).let { db ->
                var videoStateCursor = db.query(
                    TABLE_ENTRY, arrayOf(_ID, STATE), null, null, null, null, null
                )
                videoStateCursor.moveToFirst()
                while (!videoStateCursor.isAfterLast) { // Pour chaque enregistrement
                    if (videoStateCursor.count > 0 && videoStateCursor.columnCount >= 2) {
                        states[videoStateCursor.getString(0)] = videoStateCursor.getString(1)
                    }
                    videoStateCursor.moveToNext()
                }
                videoStateCursor.close()
            }
            openOrCloseDatabase(false)

            states.forEach { entry ->
                val videoState = entry.value
                // Matches on the raw JSON text of the state: for example a state whose JSON
                // contains "CANCELED" leads to a delete, and one containing "FAILED" but neither
                // of the other two words is rewritten.
                if (!videoState.contains("DELETED") && !videoState.contains("CANCELED")) {
                    if (videoState.contains("FAILED")) {
                        // Only the state column changes; the Failed state carries the offline
                        // error's message and code with the DOWNLOAD step.
                        put(
                            entry.key, null, null, null,
                            state = FtvOfflineState.Failed(
                                FtvPlayerError.FtvPlayerOfflineError.message,
                                FtvPlayerError.FtvPlayerOfflineError.code,
                                FtvOfflineState.FailureStep.DOWNLOAD
                            )
                        )
                    }
                } else {
                    delete(entry.key)
                }
            }
        }.start()
    }

    /**
     * Ajoute une colonne pour stocker les liens des images vers la base
     * Note : changement base (version 9)
     * Runs on the upgrading db directly, so the column exists before any read once the open
     * returns.
     */
    private fun addImageUrlColumn(db: SQLiteDatabase) {
        val cursor = db.run {
            query(TABLE_ENTRY, null, null, null, null, null, null)
        }
        // Queries every column only to find out whether the image column exists, so the ALTER runs
        // only when it is missing.
        val index = cursor.getColumnIndex(IMAGE)
        cursor.close()
        if (index == -1) {
            db.execSQL("ALTER TABLE ftv_offline_entry ADD COLUMN $IMAGE TEXT DEFAULT null")
        }
    }

    /**
     * Supprime les spriteSheets des JSON enregistrés en base
     */
    private fun removeSpriteSheets() {
        Thread {
            val offlineEntryVideos = mutableMapOf<String, String>() // ID / JSON
            // Uses its own Gson with an exclusion strategy instead of the shared one, so every
            // field named spriteSheets, in any letter case and at any depth, is left out when the
            // JSON is parsed and written again.
            val gson = GsonBuilder().run {
                setExclusionStrategies(object : ExclusionStrategy {
                    override fun shouldSkipField(f: FieldAttributes?): Boolean {
                        return f?.name?.lowercase(Locale.ROOT) == "spritesheets"
                    }

                    override fun shouldSkipClass(clazz: Class<*>?) = false
                })
                create()
            }

            openOrCloseDatabase(true).run {
                val cursor = query(TABLE_ENTRY, arrayOf(_ID, JSON), null, null, null, null, null)
                cursor.moveToFirst()
                while (!cursor.isAfterLast) { // Pour chaque enregistrement
                    // Each row's JSON is parsed into InfoOeuvre and serialized back, so the
                    // rewritten JSON holds only the fields that InfoOeuvre declares and that the
                    // strategy keeps.
                    val infoOeuvreVideo = gson.fromJson(
                        cursor.getString(1), InfoOeuvre::class.java
                    )
                    offlineEntryVideos[cursor.getString(0)] = gson.toJson(infoOeuvreVideo)
                    cursor.moveToNext()
                }
                cursor.close()
            }

            offlineEntryVideos.forEach { entry ->
                put(entry.key, null, null, entry.value)
            }
            // The rewrites go through put with only the id and JSON set, so the insert is ignored
            // for existing ids and only the JSON column is updated.
            openOrCloseDatabase(false)
        }.start()
    }

    /**
     * A null column gives a null key, so the media then has no stored license.
     */
    private fun decodeLicenseKey(base64DrmLicenseKey: String?): ByteArray? {
        return if (base64DrmLicenseKey != null) Base64.decode(
            base64DrmLicenseKey, Base64.DEFAULT
        ) else null
    }

    companion object {
        private const val TAG = "FtvOfflineDbHelper"
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which
         * then runs every version-gated step newer than the stored version.
         */
        private const val DATABASE_VERSION = 10
        private const val DATABASE_NAME = "FtvOffline.db"
        private const val TABLE_ENTRY = "ftv_offline_entry"
        private const val _ID = "_id"
        private const val URI = "uri"
        private const val JSON = "json" // InfoOeuvre
        private const val TRACKS_KEY = "tracks_key" // List<StreamKey> des pistes téléchargées
        private const val STATE = "state" // FtvOfflineState
        private const val PROGRESS = "progress" // Progression du téléchargement
        private const val FILESIZE = "size" // Taille du fichier téléchargé
        private const val OFFLINE_LICENSE_KEY = "offline_license_key" // DRM - clé de licence
        private const val EXPIRATION_DATE = "expiration_date" // DRM - date d'expiration de la licence
        private const val QUALITY = "quality" // Qualité du contenu téléchargé
        private const val IMAGE = "image" // Image de la vidéo

        /**
         * Column order used by getAll and get; getOfflineItem reads columns by the INDEX_ values
         * derived from it, for example _id at 0 and quality at 10.
         */
        private val PROJECTION = arrayOf(_ID, URI, IMAGE, JSON, TRACKS_KEY, STATE, PROGRESS, FILESIZE, OFFLINE_LICENSE_KEY, EXPIRATION_DATE, QUALITY)

        /**
         * Derived from PROJECTION rather than hard-coded, so reordering PROJECTION keeps the
         * indices in step.
         */
        private val INDEX_ID = PROJECTION.indexOf(_ID)
        private val INDEX_URI = PROJECTION.indexOf(URI)
        private val INDEX_IMAGE = PROJECTION.indexOf(IMAGE)
        private val INDEX_JSON = PROJECTION.indexOf(JSON)
        private val INDEX_TRACKS_KEY = PROJECTION.indexOf(TRACKS_KEY)
        private val INDEX_STATE = PROJECTION.indexOf(STATE)
        private val INDEX_PROGRESS = PROJECTION.indexOf(PROGRESS)
        private val INDEX_QUALITY = PROJECTION.indexOf(QUALITY)
        private val INDEX_SIZE = PROJECTION.indexOf(FILESIZE)
        private val INDEX_OFFLINE_LICENSE_KEY = PROJECTION.indexOf(OFFLINE_LICENSE_KEY)
        private val INDEX_EXPIRATION_DATE = PROJECTION.indexOf(EXPIRATION_DATE)
    }
}
