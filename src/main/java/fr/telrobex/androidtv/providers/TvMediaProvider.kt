package fr.telrobex.androidtv.providers

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import unnamed.AndroidTvItemMapper
import unnamed.Outcome
import unnamed.SearchRepository
import unnamed.f06
import unnamed.i06
import unnamed.jo3
import unnamed.mm0
import unnamed.n06

/**
 * This ContentProvider supplies search suggestions to the system search UI.
 */
class TvMediaProvider : ContentProvider(), i06 {
    /**
     * Resolved lazily from the dependency container, so nothing is looked up when the provider is constructed.
     */
    private val repository: SearchRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Typed as Any so the n06 check is made at runtime; otherwise the container from i06.a.a()
        // is used.
        val provider: Any = this
        (if (provider is n06) provider.c2() else i06.a.a().a.b).a(null, SearchRepository::class, null)
    }

    /**
     * Turns search results into the items shown as suggestions.
     *
     * Resolved lazily from the dependency container, so nothing is looked up when the provider is constructed.
     */
    private val suggestions: AndroidTvItemMapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val provider: Any = this
        (if (provider is n06) provider.c2() else i06.a.a().a.b).a(null, AndroidTvItemMapper::class, null)
    }

    /**
     * @throws UnsupportedOperationException It is never possible to delete a resource.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException(RequestNotSupported)
    }

    /**
     * @throws UnsupportedOperationException It is never possible to update a resource.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException(RequestNotSupported)
    }

    /**
     * @throws UnsupportedOperationException It is not possible to create a new resource.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        throw UnsupportedOperationException(RequestNotSupported)
    }

    /**
     * @param selectionArgs The first element is the user's search query.
     * @return The matching suggestions, or `null` when there is no query or the search did not succeed.
     * @throws IllegalArgumentException When the last path segment of `uri` is not the suggestion query path.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Kotlin's last() throws NoSuchElementException when the URI has no path segments, before
        // the IllegalArgumentException branch can be reached.
        return when (uri.pathSegments.last()) {
            // We only care about returning suggestions.
            SearchManager.SUGGEST_URI_PATH_QUERY -> {
                // Stays null when there is no query, the search is not an Outcome.Success, or the
                // mapper returns null, so query returns null in each case.
                var cursor: MatrixCursor? = null
                val searchQuery = selectionArgs?.firstOrNull()
                if (searchQuery != null) {
                    val result = mm0.d(jo3.a) { repository.search(searchQuery) }
                    val items = if (result is Outcome.Success) {
                        suggestions.toAndroidTvItems(result.value, -1L)
                    } else {
                        null
                    }
                    if (items != null) {
                        cursor = MatrixCursor(
                            arrayOf(
                                "_id",
                                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                                SearchManager.SUGGEST_COLUMN_TEXT_1,
                                SearchManager.SUGGEST_COLUMN_TEXT_2,
                                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                                SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                                SearchManager.SUGGEST_COLUMN_DURATION,
                                SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
                            )
                        )
                        for (item in items) {
                            // indexOf returns the first equal element, so equal items share a
                            // position, and each call rescans the list.
                            cursor.newRow()
                                .add("_id", item.id)
                                .add(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, Uri.parse(item.id.toString()))
                                .add(SearchManager.SUGGEST_COLUMN_TEXT_1, item.title)
                                .add(SearchManager.SUGGEST_COLUMN_TEXT_2, item.subtitle)
                                .add(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, Uri.parse(item.imageUrl))
                                .add(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, "")
                                .add(SearchManager.SUGGEST_COLUMN_DURATION, item.duration)
                                // The extra data carries the item's position in the result list.
                                .add(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, items.indexOf(item))
                        }
                    }
                }
                // A null result here is returned as is.
                cursor
            }

            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    /**
     * Nothing is set up here; the repository and mapper are resolved on first use in query.
     */
    override fun onCreate(): Boolean = true

    override fun f2(): f06 = i06.a.a()

    /* ContentProviders are made to resolve a Uri to a MIME type. Not needed in this context. */
    override fun getType(uri: Uri): String? = null
}

/**
 * Shared by delete, update and insert, which always throw.
 */
private const val RequestNotSupported = "Requested operation not supported"
