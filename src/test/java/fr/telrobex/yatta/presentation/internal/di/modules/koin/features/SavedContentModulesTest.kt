/*
 * Starts Koin with the ScreenTestModules modules plus the database, user, DRM wrapper,
 * notification, video and like/dislike modules, and binds UserInfoRepository to a connected user
 * whose uid is "1". The base URL reaches the app through the telrobex.yatta.baseUrl system
 * property, which points at a local StandInServer. One test runs SyncManager.sync and reads the
 * bookmarks (by category) and the resume points back from the DAOs. The other adds a like and
 * checks both the local read-back and the rating stored on the server.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.domain.AddLikeDislikeUseCase
import fr.telrobex.common.domain.GetLikeDislikeUseCase
import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.data.internal.database.YattaDatabase
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.ScreenTestModules
import fr.telrobex.yatta.presentation.internal.di.modules.databaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.SyncManager

/**
 * The signed-in user's saved content as videoModule and likeDislikeModule wire it, against the
 * stand-in server's transaction service and the app's database: the start-up sync of bookmarks and
 * resume points, and a like.
 */
@RunWith(RobolectricTestRunner::class)
class SavedContentModulesTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    /** alice of the stand-in server, as the login leaves her: connected, with her id and token. */
    private val signedIn = module {
        single<UserInfoRepository> {
            object : UserInfoRepository {
                /**
                 * Each call returns a fresh User marked connected, with uid "1" and a seekToken.
                 * The like test later looks up the same uid "1" on the server.
                 */
                override suspend fun getUserInfo() = User().apply { isConnected = true; uid = "1"; seekToken = "token-1" }
            }
        }
    }

    private val koin = run {
        // The property is set inside the initializer, before startKoin, so it is already in place
        // while the modules are loaded.
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        startKoin {
            androidContext(application)
            modules(ScreenTestModules(application).modules + listOf(databaseModule, userModule, drmWrapperModule, notificationModule, videoModule, likeDislikeModule, signedIn))
        }.koin
    }

    @After
    fun stop() {
        // The database is closed while Koin can still resolve it. The property is cleared and the
        // server stopped only after Koin is gone.
        koin.get<YattaDatabase>().close()
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    @Test
    fun `the start-up sync stores the signed-in user's bookmarks and resume points`() = runBlocking {
        koin.get<SyncManager>().sync()

        val bookmarks = koin.get<BookmarkDao>()
        // Ids are compared as sets, so the order in which the DAO returns rows does not matter.
        assertEquals(setOf("1003", "1002"), bookmarks.getBookmarks("video").map { it.contentId }.toSet())
        assertEquals(setOf("100", "101"), bookmarks.getBookmarks("program").map { it.contentId }.toSet())
        assertEquals(
            setOf("1001" to 300, "1004" to 120),
            koin.get<ResumableVideoDao>().getResumableVideos().map { it.videoId to it.progress }.toSet()
        )
    }

    @Test
    fun `a like reaches the server and is kept on the device`() = runBlocking {
        // The use case is invoked as a function and must return true for a rating of 1 on video
        // content 1002.
        assertTrue(koin.get<AddLikeDislikeUseCase>()(LikeDislikeDTO(content = 1002, type = "video", rating = 1)))

        assertEquals(1, koin.get<GetLikeDislikeUseCase>()(1002)?.rating)
        // On the server the rating sits under the user's ratings, keyed by content id as a string,
        // and reads back as the string "1".
        assertEquals("1", server.users.find("1")!!.ratings["1002"]!!["rating"].asString)
    }
}
