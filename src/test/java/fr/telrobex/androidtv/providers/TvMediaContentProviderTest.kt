/*
 * Starts Koin with the browse test modules plus the proxy and search modules. Robolectric then
 * creates TvMediaContentProvider under the search authority, so query can be called on it
 * directly. The search text travels as the first selection argument, not in the URI. The first
 * test reads the first row's title and intent data id. The second checks that a missing argument
 * or an unreachable server gives a null cursor, and that any other path throws
 * IllegalArgumentException.
 */
package fr.telrobex.androidtv.providers

import android.app.Application
import android.app.SearchManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.androidtv.search.presentation.searchDependenciesModule
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The system search's suggestions from the stand-in server's search, through the app's search module. */
@RunWith(RobolectricTestRunner::class)
class TvMediaContentProviderTest {

    private val server = StandInServer(port = 0).start()
    /**
     * This uses the same authority that setupContentProvider is given, with the system's
     * suggestion-query path segment appended.
     */
    private val suggestions = Uri.parse("content://fr.telrobex.androidtv.search/${SearchManager.SUGGEST_URI_PATH_QUERY}")

    /**
     * Koin is started before setupContentProvider, so the dependencies are in place when the
     * provider is created.
     */
    private fun provider(baseUrl: String): TvMediaContentProvider {
        val context: Application = ApplicationProvider.getApplicationContext()
        startKoin {
            androidContext(context)
            modules(browseTestModules(context, baseUrl) + listOf(proxyTestModule, searchDependenciesModule))
        }
        return Robolectric.setupContentProvider(TvMediaContentProvider::class.java, "fr.telrobex.androidtv.search")
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `a query's videos come back as suggestions, each opening its video`() {
        // Projection, selection and sort order are null; only selectionArgs carries the text. The
        // !! fails the test if no cursor comes back.
        val cursor = provider(server.baseUrl).query(suggestions, null, null, arrayOf("Petit Renard"), null)!!
        assertTrue(cursor.count > 0)
        cursor.moveToFirst()
        val title = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1))
        assertTrue(title, title.contains("Petit Renard"))
        // Android search appends the intent data id to the suggestion's intent, so an empty id
        // would leave nothing to open.
        assertTrue(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)).isNotEmpty())
    }

    @Test
    fun `no text or no server gives no suggestions, another path is refused`() {
        val provider = provider(NO_SERVER)
        // With no selectionArgs there is no text, and the result is null rather than an empty
        // cursor.
        assertNull(provider.query(suggestions, null, null, null, null))
        assertNull(provider.query(suggestions, null, null, arrayOf("Petit Renard"), null))
        // runCatching keeps the thrown exception so that its type can be checked.
        val refused = runCatching { provider.query(Uri.parse("content://fr.telrobex.androidtv.search/other"), null, null, null, null) }
        assertTrue(refused.exceptionOrNull() is IllegalArgumentException)
    }
}
