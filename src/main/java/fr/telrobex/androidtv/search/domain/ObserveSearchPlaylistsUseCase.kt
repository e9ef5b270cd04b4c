/*
 * Turns the search text into playlist sections for the search screen, and uses the fallback
 * playlist when the text is blank, a search finds nothing or a search is cancelled. search()
 * writes the text into the header state. A collector started at construction waits until that text
 * has settled and then calls the inherited refresh(). fetch() reads the current text, either
 * searches or falls back, and writes the error and retry fields of the same header state. Finally
 * it clears the loading flag.
 */
package fr.telrobex.androidtv.search.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePlaylistsUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.common.domain.GetSearchFallbackPlaylistUseCase
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.domain.repositories.SearchResult
import fr.telrobex.common.domain.repositories.TextSearchRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ObserveSearchPlaylistsUseCase(
    private val fallbackPlaylistUseCase: GetSearchFallbackPlaylistUseCase,
    private val repository: TextSearchRepository,
    private val resourcesProvider: SearchResourceProvider,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    getSectionLinkUseCase: GetSectionLinkUseCase,
    resumableVideoDataStore: ResumableVideoDataStore,
    dispatcherProvider: DispatcherProvider
) : AbstractObservePlaylistsUseCase(
    resumableVideoDataStore,
    playlistProgressMapper,
    filterVideosItemUseCase,
    getSectionLinkUseCase,
    dispatcherProvider.default
) {

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the other coroutines in
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    /**
     * Holds both the search text and the error and retry display. search() and updateHeader() both
     * change it through update, so neither overwrites the other's fields.
     */
    private val _header = MutableStateFlow(SearchHeaderState())
    val header: StateFlow<SearchHeaderState> = _header.asStateFlow()

    /**
     * Starts as true, so loading shows until the first fetch() completes.
     */
    private val _loading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * A no-op until a handler is registered. updateHeader() captures whichever handler is current
     * when it runs, so a later handler only reaches retry actions built after it is set.
     */
    private var playListEventHandler: (PlayListEvent) -> Unit = ::ignorePlayListEvent

    init {
        scope.launch {
            observeSearchChanges()
        }
    }

    private fun ignorePlayListEvent(event: PlayListEvent) {
        // Do nothing
    }

    override suspend fun fetch(): List<Section.Playlist>? {
        val search = header.value.search
        // Blank text such as "   " skips the repository entirely, clears any previous error and
        // shows the fallback playlist.
        val playlists: List<Section.Playlist>? = if (search.isNotBlank()) {
            searchPlaylists(query = search)
        } else {
            updateHeader(error = null, showRetry = false)
            fallbackPlaylistUseCase()
        }

        // A null here comes either from a failed repository search or from the fallback use case.
        // Both cases show the generic error with retry enabled.
        if (playlists == null) {
            updateHeader(error = resourcesProvider.searchErrorText, showRetry = true)
        }
        _loading.value = false
        return playlists
    }

    private fun observeSearchChanges() {
        scope.launch {
            // Refresh once the search text has stopped changing for 150 ms
            _header
                .distinctMapUntilChanged { it.search }
                .debounce(150L)
                .collectLatest {
                    refresh()
                }
        }
    }

    fun search(search: String) {
        // A changed search text raises loading at once, before the debounced refresh starts.
        if (search != _header.value.search) _loading.value = true
        _header.update { it.copy(search = search) }
    }

    /**
     * Sections always appear in the order videos, programs, collections. Empty categories are
     * dropped, so the result can be an empty list.
     */
    private fun buildPlaylists(result: SearchResult.Result): List<Section.Playlist> {
        val videosPlaylist = if (result.videos.isNotEmpty()) Section.Playlist(
            label = resourcesProvider.videosLabel,
            type = PlaylistType.VIDEOS,
            items = result.videos
        ) else null

        val programsPlaylist = if (result.items.isNotEmpty()) Section.Playlist(
            label = resourcesProvider.programsLabel,
            type = PlaylistType.PROGRAMS,
            items = result.items
        ) else null

        val collectionsPlaylist = if (result.collections.isNotEmpty()) Section.Playlist(
            label = resourcesProvider.collectionLabel,
            type = PlaylistType.COLLECTIONS,
            items = result.collections
        ) else null

        return listOfNotNull(videosPlaylist, programsPlaylist, collectionsPlaylist)
    }

    private suspend fun searchPlaylists(query: String): List<Section.Playlist>? {
        // A null repository result is passed up as null, which fetch() treats as an error.
        val searchResult = repository.search(query) ?: return null
        return when (searchResult) {
            is SearchResult.Result -> {
                val playlists = buildPlaylists(result = searchResult)
                when {
                    playlists.isNotEmpty() -> {
                        updateHeader(error = null, showRetry = false)
                        playlists
                    }

                    else -> {
                        // A successful search with no matches shows a message without retry, and
                        // the fallback is requested with true.
                        updateHeader(error = resourcesProvider.emptySearchResultText, showRetry = false)
                        fallbackPlaylistUseCase(true)
                    }
                }
            }

            // A cancelled search leaves the header untouched and shows the default fallback.
            SearchResult.SearchCancelled -> fallbackPlaylistUseCase()
        }
    }

    fun updatePlayListEventHandler(handler: (PlayListEvent) -> Unit) {
        playListEventHandler = handler
    }

    /**
     * Each call rebuilds the retry action from the current event handler, along with setting the
     * text and the button visibility.
     */
    fun updateHeader(error: String?, showRetry: Boolean) {
        _header.update {
            it.copy(
                text = error,
                isRetryButtonVisible = showRetry,
                retryAction = createRetryFetchClickAction(playListEventHandler)
            )
        }
    }
}
