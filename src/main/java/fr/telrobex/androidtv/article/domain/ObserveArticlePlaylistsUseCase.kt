/*
 * Loads one article by id, keeps only its recommendation playlists, and publishes the trimmed
 * response through a state flow while returning those playlists as sections to the base use case.
 * Callers go through refresh(id, url), which records the id, rebuilds the QR code bitmap only when
 * the url changes, then calls the inherited refresh(). fetch relies on that id having been set
 * first.
 */
package fr.telrobex.androidtv.article.domain

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import fr.telrobex.androidtv.article.data.ArticleRepository
import fr.telrobex.androidtv.article.model.ArticleItem
import fr.telrobex.androidtv.article.model.ArticleResponse
import fr.telrobex.androidtv.article.presentation.QrCodeGeneratorAdapter
import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePlaylistsUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.player.domain.usecases.DisplayLocation
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ObserveArticlePlaylistsUseCase(
    private val repository: ArticleRepository,
    private val qrCodeGeneratedAdapter: QrCodeGeneratorAdapter,
    resumableVideoDataStore: ResumableVideoDataStore,
    dispatcherProvider: DispatcherProvider,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    getSectionLinkUseCase: GetSectionLinkUseCase,
) : AbstractObservePlaylistsUseCase(
    resumableVideoDataStore = resumableVideoDataStore,
    playlistProgressMapper = playlistProgressMapper,
    filterVideosItemUseCase = filterVideosItemUseCase,
    getSectionLinkUseCase = getSectionLinkUseCase,
    defaultDispatcher = dispatcherProvider.default
) {

    /**
     * Holds the last fetched article after filtering. It stays null until fetch runs, and it is
     * set to null when the repository returns null.
     */
    private val articleResponseState = MutableStateFlow<ArticleResponse?>(null)

    val response = articleResponseState.asStateFlow()

    /**
     * Set only by refresh(id, url). fetch throws while it is still null.
     */
    private var articleId: Int? = null
    /**
     * Last url a QR code was built for, compared on each refresh to skip regeneration.
     */
    private var currentUrl: String? = null
    var qrCode: ImageBitmap? = null

    // Marker of the first marker item of the article, if any
    val markerPiano: MarkerPiano?
        get() = articleResponseState.value?.articles
            ?.firstNotNullOfOrNull { it as? ArticleItem.Marker }?.marker

    override suspend fun fetch(): List<Section>? {
        // Fails with IllegalArgumentException if refresh(id, url) has not been called yet.
        val articleId = articleId ?: throw IllegalArgumentException("id cannot be null")
        val response = repository.getArticle(articleId)

        // Non-recommendation playlists are dropped. A null response yields a null state and a null
        // section list.
        val articleResponse = response?.copy(
            playlists = response.playlists.filter { it.type == PlaylistType.RECOMMENDATIONS }
        )

        articleResponseState.value = articleResponse
        return articleResponse?.playlists
    }

    override val doesPageOnlyContainSections: Boolean = false
    override val displayLocation: DisplayLocation = DisplayLocation.PROGRAMME

    suspend fun refresh(id: Int, url: String) {
        // Computed before currentUrl is overwritten. The same url twice keeps the existing qrCode.
        // The first call always regenerates, since currentUrl starts null.
        val shouldReloadQrCode = currentUrl != url
        this.articleId = id

        currentUrl = url

        withContext(defaultDispatcher) {
            if (shouldReloadQrCode) {
                // A null result from generate leaves qrCode null.
                qrCode = qrCodeGeneratedAdapter.generate(url)?.asImageBitmap()
            }
        }

        refresh()
    }
}
