/*
 * Answers system search-suggestion queries for media. When query gets a URI whose last path
 * segment is the suggestion-query path, it takes the first selection argument as the search text
 * and runs the search repository synchronously. It then converts each video with the item mapper
 * and returns the results as a MatrixCursor that uses SearchManager's suggestion columns. The
 * repository and mapper come from Koin on first use, not in onCreate. Other URIs throw, and so do
 * all write operations.
 */
package fr.telrobex.androidtv.providers

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.common.domain.repositories.SearchResult
import fr.telrobex.common.domain.repositories.TextSearchRepository

/**
 * Content Provider used to provide search suggestions
 */
class TvMediaContentProvider : ContentProvider(), KoinComponent {

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * SYNCHRONIZED because query can run on several binder threads at once, and each dependency is
     * resolved from Koin only once.
     */
    private val lazySearchRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<TextSearchRepository>() }
    private val lazyTvItemMapper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AndroidTvItemMapper>() }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {

        val uriSegments = uri.pathSegments
        // A URI with no path segments makes last() throw NoSuchElementException.
        when (uriSegments.last()) {
            SearchManager.SUGGEST_URI_PATH_QUERY -> {
                // With no selection argument there is no search text, so null is returned instead
                // of an empty cursor.
                val needle = selectionArgs?.firstOrNull() ?: return null

                // runBlocking holds the calling thread until the search ends, and any SearchResult
                // other than Result yields null.
                val result = runBlocking {
                    lazySearchRepository.value.search(needle)
                } as? SearchResult.Result ?: return null

                // Videos that the mapper maps to null are dropped, so the cursor can hold fewer
                // rows than result.videos.
                val androidItems = result.videos.mapNotNull { lazyTvItemMapper.value.toAndroidTvItem(it) }

                val cursor = MatrixCursor(
                    arrayOf(
                        BaseColumns._ID,
                        SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                        SearchManager.SUGGEST_COLUMN_TEXT_1,
                        SearchManager.SUGGEST_COLUMN_TEXT_2,
                        SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                        SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                        SearchManager.SUGGEST_COLUMN_DURATION,
                        SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
                    )
                )
                androidItems.forEach {
                    cursor.newRow().apply {
                        add(BaseColumns._ID, it.id)
                        add(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, Uri.parse(it.id.toString()))
                        add(SearchManager.SUGGEST_COLUMN_TEXT_1, it.programTitle)
                        add(SearchManager.SUGGEST_COLUMN_TEXT_2, it.title)
                        add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, Uri.parse(it.posterArtUrl16x9))
                        // The year column is always an empty string.
                        add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, "")
                        add(SearchManager.SUGGEST_COLUMN_DURATION, it.durationMillis)
                        // The extra data is the item's position in androidItems, for example 0 for
                        // the first row and 2 for the third.
                        add(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, androidItems.indexOf(it))
                    }
                }
                return cursor
            }
            else -> {
                throw IllegalArgumentException("Invalid URI: $uri")
            }
        }

    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }
}
