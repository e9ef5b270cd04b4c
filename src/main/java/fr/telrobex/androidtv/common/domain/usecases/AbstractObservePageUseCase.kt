/*
 * Builds a TV page's observable UI state from a fetched page, cached repository pages and saved
 * video progress. refresh fetches and emits a page into the replayed page flow, publishes the new
 * cache key, then restarts observePage, which feeds matching cached pages into the same flow. From
 * there, sections are extracted, playlist items filtered, subclass mapping applied and resume
 * progress merged. A loading flag is combined in last, so it overrides every other state. Call
 * clear when done, since the scope is cancelled.
 */
package fr.telrobex.androidtv.common.domain.usecases

import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.PageRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.tracking.models.MarkerPiano
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AbstractObservePageUseCase<T : Page>(
    private val repository: PageRepository<T>,
    resumableVideoDataStore: ResumableVideoDataStore?,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
) : ObservePlaylistsUseCase, KoinComponent {

    private val dispatcherProvider: DispatcherProvider by inject()
    /**
     * Resolved at construction, so the injected provider must already be available then.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    private val loading = MutableStateFlow(true)
    private val newPageKey = MutableStateFlow<Any?>(null)
    /**
     * SupervisorJob keeps one failed child from cancelling the shared state or the page collector.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    val page = MutableSharedFlow<T?>(replay = 1)
    private var job: Job? = null

    /**
     * When false, an empty section list is reported as Success rather than Empty.
     */
    protected open val doesPageOnlyContainSections = true

    /**
     * Built lazily on first access; playlist sections keep only items the filter accepts, and
     * sections for which mapExtra returns null are dropped.
     */
    val sectionsFlow: Flow<List<Section>?> by lazy {
        page
            .distinctMapUntilChanged { it?.collections }
            .distinctMapUntilChanged { sections ->
                sections?.map { section ->
                    if (section is Section.Playlist) {
                        section.copy(
                            items =
                                section.items.filter { item ->
                                    filterVideosItemUseCase(item)
                                },
                        )
                    } else {
                        section
                    }
                }
            }
            .distinctMapUntilChanged { sections ->
                sections?.mapNotNull { mapExtra(it) }
            }
            .flowOn(dispatcher)
    }

    val playlistsFlow by lazy {
        combine(
            sectionsFlow,
            resumableVideoDataStore?.observeResumableVideos() ?: flowOf(emptyList()),
        ) { sections, resumableVideos ->
            sections?.let {
                // A null section list stays null so the state below becomes Error.
                playlistProgressMapper.map(sections, resumableVideos)
            }
        }
            .distinctUntilChanged()
            .flowOn(dispatcher)
    }

    /**
     * Order matters: loading wins, then null gives Error; for example, an empty list with loading
     * false is Empty here but Success with an empty list when doesPageOnlyContainSections is
     * false. Upstream stops five seconds after the last subscriber leaves.
     */
    override val state: StateFlow<TvDomainModel> by lazy {
        combine(playlistsFlow, loading) { sections, isLoading ->
            when {
                isLoading -> TvDomainModel.Loading
                sections == null -> TvDomainModel.Error
                sections.isEmpty() && doesPageOnlyContainSections -> TvDomainModel.Empty
                else -> TvDomainModel.Success(sections)
            }
        }
            .distinctUntilChanged()
            .flowOn(dispatcher)
            .stateIn(scope, SharingStarted.WhileSubscribed(5_000), TvDomainModel.Loading)
    }

    override fun clear() {
        // Stops both the shared state and the observePage collector; later launches in this scope
        // will not run.
        scope.cancel()
    }

    /**
     * Reads the cached value only, so before any subscriber it is the initial Loading and returns
     * false.
     */
    fun isErrorOrEmpty(): Boolean {
        val currentState = state.value
        return currentState is TvDomainModel.Error || currentState is TvDomainModel.Empty
    }

    protected fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    protected fun observePage() {
        // Keeps one collector, so repeated refreshes do not stack.
        job?.cancel()
        job = scope.launch {
            // Emits the cached page for the current key; a missing key shows the loading state
            combine(
                repository.pages,
                newPageKey,
            ) { pages, newPageKey ->
                pages.containsKey(newPageKey) to pages[newPageKey]
            }
                .collect { (isPredefinedPage, predefinedPage) ->
                    if (!isPredefinedPage) {
                        setLoading(true)
                    }
                    // Null results are skipped, so the replayed page keeps its previous value.
                    mapPage(predefinedPage)?.let { page.emit(it) }
                }
        }
    }

    protected open fun mapPage(page: T?): T? = page

    protected open fun mapExtra(section: Section): Section? = section

    /**
     * Returns the replayed page at once, or suspends until the first emission.
     */
    protected suspend fun pageValue(): T? = page.firstOrNull()

    suspend fun markerPiano(): MarkerPiano? = pageValue()?.markerPiano

    override suspend fun refresh() {
        withContext(dispatcher) {
            // Only an Error or Empty screen switches back to loading, so a shown page stays
            // visible while refetching.
            if (isErrorOrEmpty()) {
                setLoading(true)
            }
            val fetchedPage = fetchPage()
            val mappedPage = fetchedPage?.let { mapPage(it) }
            // A null page is emitted too, which becomes Error once loading is cleared.
            page.emit(mappedPage)
            val newPageKey = getNewPageKey()
            // Published before observePage starts, so the new collector matches on the new key.
            this@AbstractObservePageUseCase.newPageKey.emit(newPageKey)
            setLoading(false)
            mappedPage?.let { loadLinks(it) }
            observePage()
        }
    }

    /**
     * A null result leads to the Error state.
     */
    protected abstract suspend fun fetchPage(): T?

    protected abstract suspend fun getNewPageKey(): Any?

    protected abstract suspend fun loadLinks(page: T)
}
