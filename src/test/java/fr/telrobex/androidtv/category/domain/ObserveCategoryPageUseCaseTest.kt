/*
 * Starts Koin when the test instance is created, with commonNetworkModule, categoryDomainModule
 * and a module of its own. That module binds what the use case draws on: a category repository
 * aimed at the StandInServer with its HTTP cache off, an in-memory Room database for resumable
 * videos, a CMP wrapper, a live strategy and link loading that finds no links. Each test gets the
 * use case from this context and calls refresh with a category path. It then waits, through
 * next(), for the first state that is not Loading. stop() stops Koin first, then closes the
 * database and stops the server.
 */
package fr.telrobex.androidtv.category.domain

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.category.presentation.categoryDomainModule
import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy
import fr.telrobex.androidtv.common.domain.Provider
import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.ResumableVideoDataStoreImpl
import fr.telrobex.androidtv.resumablevideos.data.database.ResumableVideoDatabase
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.cmp.didomi.DidomiWrapper
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.CanSectionLinkBeDisplayableUseCase
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.stubserver.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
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

/**
 * The category page's use case as `categoryDomainModule` builds it, over the category repository
 * pointed at the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ObserveCategoryPageUseCaseTest {

    /**
     * Declared before `koin` so the factories below can use it.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 asks for a free port; the repository's Retrofit is built from server.baseUrl.
     */
    private val server = StandInServer(port = 0).start()
    /**
     * In memory, so every test instance starts with no resumable videos; it is closed in stop().
     */
    private val database = Room.inMemoryDatabaseBuilder(context, ResumableVideoDatabase::class.java).build()

    /**
     * Runs as a property initializer, so each test instance starts its own context. stopKoin in
     * stop() is what lets the next instance's startKoin succeed.
     */
    private val koin = startKoin {
        androidContext(context)
        modules(commonNetworkModule, categoryDomainModule, module {
            // SupervisorJob keeps one failing child from cancelling the scope's other jobs.
            single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single<DispatcherProvider> { DefaultDispatcherProvider() }
            single { JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()) }
            // A factory, so each get builds a new repository, all on the same "smarttv" endpoint
            // source and the same server.
            factory<CategoryRepository> {
                CategoryRepositoryImpl(
                    EndpointSourceProvider("smarttv"),
                    get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false).create(CategoryApiService::class.java),
                    get(),
                    JsonPageTransformer(get(), JsonImageTransformer(), JsonItemTypeMapper(), JsonActionTransformer()),
                    "smarttv",
                    CacheHandler(get(), TimeProvider(), CacheExpirationHelper(TimeProvider()), CategoryPageLocalDataSource()),
                )
            }
            // Each store made here wraps the DAO of the same in-memory database.
            factory<ResumableVideoDataStore> { ResumableVideoDataStoreImpl(database.resumableVideoDao()) }
            factory { PlaylistProgressMapper() }
            // BrandIndicator takes the LivesStrategy below.
            factory { FilterVideosItemUseCase(BrandIndicator(LivesStrategy)) }
            // single, so there is one CMP wrapper for each Koin context; its preferences use IO
            // and Default as their dispatchers.
            single<CmpWrapper> {
                val preferences = SharedPreferencesManager(context, Dispatchers.IO, Dispatchers.Default, Json)
                DidomiWrapper(DefaultDidomiProvider(context, Platform.TV), preferences, Platform.TV)
            }
            // Built on NoLinks, so no link section ever loads.
            factory { LoadSectionLinkUseCase(GetSectionLinkUseCase(NoLinks, CanSectionLinkBeDisplayableUseCase(get())), Dispatchers.Default) }
        })
    }.koin

    // the stand-in's category pages hold no link sections
    private object NoLinks : LinkRepository {
        /**
         * Null for every link and either flag value.
         */
        override suspend fun fetch(link: Section.Link, removeEmptyPlaylist: Boolean): Section? = null
    }

    /**
     * Lives are on, and no brand resolves to a provider.
     */
    private object LivesStrategy : ProviderDetectionStrategy {
        override fun isLivesEnabled() = true
        override fun getCurrentProvider(brand: String?): Provider? = null
    }

    @After
    fun stop() {
        stopKoin()
        database.close()
        server.stop()
    }

    /**
     * Takes the first state that is not Loading, or throws after 10 seconds. The current state
     * value is checked first, so a state that has already settled is returned at once.
     */
    private fun ObserveCategoryPageUseCase.next() = runBlocking {
        withTimeout(10_000) { state.first { it !is TvDomainModel.Loading } }
    }

    @Test
    fun `loading until the page is fetched, then its sections`() = runBlocking {
        val useCase = koin.get<ObserveCategoryPageUseCase>()
        // Before refresh the use case holds Loading.
        assertEquals(TvDomainModel.Loading, useCase.state.value)

        useCase.refresh("series-et-fictions")

        val state = useCase.next()
        // The page must load with at least one section.
        assertTrue(state is TvDomainModel.Success && state.items.isNotEmpty())
    }

    @Test
    fun `an unknown category is an error`() = runBlocking {
        val useCase = koin.get<ObserveCategoryPageUseCase>()

        useCase.refresh("inconnue")

        // An unknown path settles on the Error object itself.
        assertEquals(TvDomainModel.Error, useCase.next())
    }
}
