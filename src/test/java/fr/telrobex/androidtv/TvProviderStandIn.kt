/*
 * Keeps TV provider rows in memory, so code that writes channels and programs can run in tests.
 * The first path segment of a URI names a table, which is created empty on first use. matching
 * turns a URI into row ids, and update and delete act on exactly those ids, while query reads the
 * rows they name. install registers an instance under the TV authority; workerParameters builds
 * parameters whose executors run work inline, for calling a worker's doWork directly.
 */
package fr.telrobex.androidtv

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import android.provider.BaseColumns
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import java.util.UUID

/**
 * Stand-in for the system TV provider (authority [TvContract.AUTHORITY]) in tests: channels, preview programs and
 * Watch Next programs kept in memory, addressed as [TvContract] builds their URIs (`/table`, `/table/{id}`,
 * `/preview_program?channel={id}`).
 */
class TvProviderStandIn : ContentProvider() {
    /**
     * Tables are keyed by their path segment, and rows by id. The map is public so tests can read
     * what was written, and linked maps keep query results in insertion order.
     */
    val tables = mutableMapOf<String, MutableMap<Long, ContentValues>>()
    /**
     * Ids start at 1000 and are used only when the inserted values carry no _ID.
     */
    private var nextId = 1000L

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    /**
     * A URI with no path segments makes pathSegments[0] throw.
     */
    private fun rows(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { linkedMapOf() }

    private fun matching(uri: Uri): List<Long> {
        val rows = rows(uri)
        val channel = uri.getQueryParameter("channel")?.toLong()
        return when {
            // An id segment wins over a channel query; an unknown id gives an empty list. For
            // example, /channel/1000 matches [1000] only if that row exists.
            uri.pathSegments.size > 1 -> listOf(uri.pathSegments[1].toLong()).filter { it in rows }
            // The channel parameter keeps the rows whose channel id column equals it; a value that
            // is not numeric makes toLong throw.
            channel != null -> rows.filterValues { it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == channel }.keys.toList()
            else -> rows.keys.toList()
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The values are copied, so later changes by the caller leave the stored row unchanged.
        val row = ContentValues(values)
        // An _ID supplied by the caller is kept, and it replaces any existing row with that id.
        val id = row.getAsLong(BaseColumns._ID) ?: nextId++
        row.put(BaseColumns._ID, id)
        rows(uri)[id] = row
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val found = matching(uri).map { rows(uri).getValue(it) }
        // Without a projection, the columns are the union of the found rows' keys; if nothing is
        // found, there is only _ID and the cursor is empty. Keys a row lacks give null cells.
        val columns = projection ?: found.flatMap { it.keySet() }.distinct().ifEmpty { listOf(BaseColumns._ID) }.toTypedArray()
        return MatrixCursor(columns).apply { found.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    /**
     * putAll merges the new values into each matched row; the selection arguments are not read,
     * and the result is the number of rows matched.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        matching(uri).onEach { rows(uri).getValue(it).putAll(values) }.size

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        matching(uri).onEach { rows(uri).remove(it) }.size

    companion object {
        /**
         * Robolectric creates the provider, attaches it and registers it under the TV authority,
         * so resolver calls to TvContract URIs reach this instance.
         */
        fun install(): TvProviderStandIn = Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)

        /** Parameters for running a worker's doWork() directly. */
        fun workerParameters() = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            Runnable::run, Dispatchers.Unconfined, WorkManagerTaskExecutor(Runnable::run),
            object : WorkerFactory() {
                // Returns null for every worker class, so no worker is created through this
                // factory.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> error("no progress in tests") },
            ForegroundUpdater { _, _, _ -> error("no foreground in tests") }
        )
    }
}
