package fr.telrobex.yatta.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.data.repositories.region.RegionApiService
import fr.telrobex.common.data.repositories.region.RegionPageLocalDataSource
import fr.telrobex.common.data.repositories.region.RegionRepositoryImpl
import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.repositories.TagPageRepository
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.common.data.article.models.JsonAllArticles
import fr.telrobex.common.data.article.models.JsonArticleResponse
import fr.telrobex.common.domain.ArticleBodyItem
import fr.telrobex.yatta.domain.article.AllArticlesResponse
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.article.JsonArticleTransformer
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer
import fr.telrobex.yatta.domain.category.CategoryUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.region.GetRegionUseCase
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.tag.usecase.TagUseCase
import fr.telrobex.yatta.domain.section.mapper.ArticleTransformer
import fr.telrobex.yatta.domain.section.mapper.CategoryTransformer
import fr.telrobex.yatta.domain.section.mapper.ChannelTransformer
import fr.telrobex.yatta.domain.section.mapper.CollectionTransformer
import fr.telrobex.yatta.domain.section.mapper.CompositeTransformer
import fr.telrobex.yatta.domain.section.mapper.EventTransformer
import fr.telrobex.yatta.domain.section.mapper.IntegralTransformer
import fr.telrobex.yatta.domain.section.mapper.ItemTransformerUtils
import fr.telrobex.yatta.domain.section.mapper.LinkTypeTransformer
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer
import fr.telrobex.yatta.domain.section.mapper.PlaylistTypeTransformer
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer
import fr.telrobex.yatta.domain.section.mapper.TagTransformer
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * Page use cases of the browse screens (region, job 13; category, job 10) on the stand-in server,
 * through the common repositories and the phone's section and item transformers.
 */
@RunWith(RobolectricTestRunner::class)
class PageUseCasesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the system pick a free port; the resulting address is read later from
     * server.baseUrl.
     */
    private val server = StandInServer(port = 0).start()
    private val dispatchers = DefaultDispatcherProvider()

    /**
     * JUnit builds a new instance for each test method, so Koin is started once per test. stopKoin
     * in stop() is required, because Koin refuses a second startKoin while an app is still
     * running.
     */
    private val koin = startKoin {
        androidContext(context)
        modules(commonNetworkModule, module {
            // The extra module supplies a coroutine scope and the same dispatchers instance that
            // the repositories below are given directly.
            single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single<DispatcherProvider> { dispatchers }
        })
    }.koin

    @After
    fun stop() {
        // The server is stopped first, then Koin, so that no server or Koin app is carried over
        // into the next test.
        server.stop()
        stopKoin()
    }

    /**
     * One section transformer is shared by the page transformer and both repositories.
     */
    private val sectionTransformer = JsonSectionTransformer(
        JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()
    )
    private val pageTransformer =
        JsonPageTransformer(sectionTransformer, JsonImageTransformer(), JsonItemTypeMapper(), JsonActionTransformer())

    private fun <T> api(service: Class<T>): T =
        koin.get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false).create(service)

    /**
     * Builds a new ProxyItemTransformer on every call.
     */
    private fun proxySectionTransformer() =
        ProxySectionTransformer(PlaylistTypeTransformer(), LinkTypeTransformer(), proxyItemTransformer())

    /**
     * Wires the real item transformers, except that the article transformer is replaced by the
     * stub object at the end of the class.
     */
    private fun proxyItemTransformer(): ProxyItemTransformer {
        val utils = ItemTransformerUtils(context.resources)
        val labelStampUtils = LabelStampUtils(LabelStampMapper(TimeProvider()))
        val articles = JsonArticleTransformerNotUsed
        val calculator = ProgressCalculator(TimeProvider())
        return ProxyItemTransformer(
            RegionTransformer(),
            IntegralTransformer(labelStampUtils, utils, articles, calculator),
            UnitaireTransformer(labelStampUtils, utils, articles, calculator),
            ProgramTransformer(utils),
            ChannelTransformer(utils),
            PartnerTransformer(utils),
            EventTransformer(utils),
            CategoryTransformer(utils),
            SubCategoryTransformer(utils),
            CollectionTransformer(utils),
            CompositeTransformer(utils),
            ArticleTransformer(),
            TagTransformer(),
            PartnerSectionTransformer()
        )
    }

    /**
     * Each call builds a new repository with its own RegionPageLocalDataSource, so the two lookups
     * in the region test do not share a cache handler.
     */
    private fun regionUseCase() = GetRegionUseCase(
        RegionRepositoryImpl(
            api(RegionApiService::class.java), pageTransformer, sectionTransformer, "apps", dispatchers,
            CacheHandler(dispatchers, TimeProvider(), CacheExpirationHelper(TimeProvider()), RegionPageLocalDataSource())
        ),
        proxySectionTransformer(),
        dispatchers
    )

    /**
     * Built like regionUseCase, with its own CategoryPageLocalDataSource; the endpoint provider
     * and the repository both receive "apps".
     */
    private fun categoryUseCase() = CategoryUseCase(
        proxySectionTransformer(),
        CategoryRepositoryImpl(
            EndpointSourceProvider("apps"), api(CategoryApiService::class.java), sectionTransformer, pageTransformer, "apps",
            CacheHandler(dispatchers, TimeProvider(), CacheExpirationHelper(TimeProvider()), CategoryPageLocalDataSource())
        ),
        dispatchers
    )

    @Test
    fun `a region page comes with its live and video sections, an unknown one with nothing`() = runBlocking {
        // The use case is called through its invoke operator; the !! makes the test fail right
        // away if the known region returns null.
        val region = regionUseCase()("bretagne", RegionLocation.METROPOLITAN)!!

        assertEquals("Bretagne", region.label)
        assertTrue(region.sections.isNotEmpty())
        val contents = region.sections.flatMap { it.contents.orEmpty() }
        assertTrue(contents.isNotEmpty())
        // Every item in every region section must map to Video; if any other item type appears,
        // this assertion fails.
        assertTrue(contents.all { it is Video })

        // An unknown region name must give null rather than an empty page.
        assertNull(regionUseCase()("nowhere", RegionLocation.METROPOLITAN))
    }

    @Test
    fun `a category page lists its sub-categories and videos, an unknown one nothing`() = runBlocking {
        // The !! makes the test fail right away if the known category returns null.
        val category = categoryUseCase().getCategorySections("series-et-fictions")!!

        assertEquals("Séries", category.title)
        val contents = category.collections.flatMap { it.contents.orEmpty() }
        // Only sub-category items are kept, and their labels must match this exact list in this
        // exact order.
        assertEquals(listOf("Policier", "Nature"),
            contents.filterIsInstance<DisplayableSubcategory>().map { it.label })
        assertTrue(contents.any { it is Video })

        // An unknown category path must give null.
        assertNull(categoryUseCase().getCategorySections("nothing-here"))
    }

    @Test
    fun `a tag page whose only section is a link gives the error result`() = runBlocking {
        // The page is built in memory, and its single collection is a Link section with no items
        // of its own.
        val page = Page.TagPage(
            label = "Tour de France",
            collections = listOf(Section.Link(LinkType.RECOMMENDATIONS, "/reco", "Pour vous")),
            item = Item.Tag(1, null, "Tour de France", null, "tag", "tour-de-france")
        )
        // The anonymous repository returns the same page whatever tagPath it is given.
        val tags = TagUseCase(
            object : TagPageRepository {
                override suspend fun getTagPage(tagPath: String) = page
            },
            proxyItemTransformer(), proxySectionTransformer()
        )

        // fetchTagsPage returns a Result; with only a link section, the test expects a failure
        // rather than an empty success.
        assertTrue(tags.fetchTagsPage("tour-de-france").isFailure)
    }

    /** The region's videos carry no article body; the article page is not read here. */
    private object JsonArticleTransformerNotUsed : JsonArticleTransformer {
        /**
         * Returns an empty list, so any article body is mapped to nothing, while the other two
         * methods throw through error() if they are called.
         */
        override fun getArticleBody(articleBodyItem: List<ArticleBodyItem>) = emptyList<ArticleItem>()
        override fun getAllArticlesResponse(eventId: String, articles: JsonAllArticles): AllArticlesResponse = error("not read")
        override fun getArticleResponse(response: JsonArticleResponse): ArticleResponse = error("not read")
    }
}
