/*
 * Starts Koin with only databaseModule on the Robolectric application context and checks the
 * BookmarkDao it resolves against the Room-backed YattaDatabase. Koin starts in a field
 * initializer, and JUnit builds a new instance for each test, so each test gets its own container.
 * The @After step closes the database before stopping Koin, which lets the next instance start a
 * fresh container.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.data.internal.database.YattaDatabase
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Bookmarks saved through the DAO that `databaseModule` hands out, on the app's Room database.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseModuleTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val koin = startKoin {
        androidContext(context)
        modules(databaseModule)
    }.koin

    @After
    fun stop() {
        // The database is closed while Koin can still resolve the singleton; after stopKoin it
        // could no longer be fetched from this container.
        koin.get<YattaDatabase>().close()
        stopKoin()
    }

    @Test
    fun `a saved bookmark reads back by its category, and saving its id again replaces it`() = runBlocking {
        val dao = koin.get<BookmarkDao>()

        dao.insertBookmark(Bookmark("video-1", "video", "2026-12-31"))
        dao.insertBookmarks(listOf(Bookmark("program-1", "program", null)))

        assertEquals(listOf("video-1" to "2026-12-31"), dao.getBookmarks("video").map { it.contentId to it.playUntil })

        // This uses the same contentId under another category. The assertions below show the
        // insert replaces the earlier row instead of adding a second one, so "video" ends empty
        // and "program" holds both ids.
        dao.insertBookmark(Bookmark("video-1", "program", null))

        assertEquals(emptyList<String>(), dao.getBookmarks("video").map { it.contentId })
        assertEquals(setOf("video-1", "program-1"), dao.getBookmarks("program").map { it.contentId }.toSet())
    }
}
