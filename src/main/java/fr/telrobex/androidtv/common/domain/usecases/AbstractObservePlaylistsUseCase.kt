/*
 * Loads a page of sections from the subclass's fetch() and publishes it as one TvDomainModel
 * state. refresh() pushes each fetch result into a replayed flow. That flow filters playlist
 * items, resolves link sections, and merges in saved video positions through the progress mapper.
 * It is then combined with a loading flag into a StateFlow that runs in an owned scope. Until
 * refresh() is first called, state stays Loading, and clear() cancels the scope for good.
 */
package fr.telrobex.androidtv.common.domain.usecases

import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.player.domain.usecases.DisplayLocation
import fr.telrobex.androidtv.player.domain.usecases.GetResumableVideoDisplayUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.extensions.distinctMapUntilChanged
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AbstractObservePlaylistsUseCase(
    resumableVideoDataStore: ResumableVideoDataStore?,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    getSectionLinkUseCase: GetSectionLinkUseCase,
    val defaultDispatcher: CoroutineDispatcher
) : ObservePlaylistsUseCase, KoinComponent {

    /**
     * replay = 1 lets the lazily started chain still receive the last fetched list; a null entry
     * means fetch() produced no result and ends up as Error.
     */
    private val sections =
        MutableSharedFlow<List<Section>?>(replay = 1)

    /**
     * Starts true so state reports Loading until the first refresh completes.
     */
    private val loading = MutableStateFlow(true)

    /**
     * Counter bumped after every refresh; each new value makes the display use case re-query
     * resumable videos.
     */
    private val refreshTrigger = MutableStateFlow(0)

    private val resumableVideoDisplayUseCase: GetResumableVideoDisplayUseCase? by inject()

    /**
     * When `true`, an empty list of sections is reported as [TvDomainModel.Empty].
     * Override with `false` to report an empty list as [TvDomainModel.Success].
     */
    open val doesPageOnlyContainSections: Boolean = true

    /**
     * Override this to set the display location for resumable videos filtering.
     * Defaults to [DisplayLocation.DEFAULT].
     */
    open val displayLocation: DisplayLocation = DisplayLocation.DEFAULT

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the others; the scope is
     * cancelled only by clear().
     */
    private val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    @AnyThread
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract suspend fun fetch(): List<Section>?

    private val filteredSections by lazy {
        // Only Playlist sections get their items filtered; other sections pass through unchanged
        // and a null list stays null.
        sections.distinctMapUntilChanged {
            it?.map { section ->
                if (section is Section.Playlist) {
                    section.copy(items = section.items.filter(filterVideosItemUseCase::invoke))
                } else {
                    section
                }
            }
        }.flowOn(defaultDispatcher)
    }

    private val linkedSections by lazy {
        filteredSections.distinctMapUntilChanged {
            // mapNotNull drops a Link section whenever its lookup yields null.
            it?.mapNotNull { section ->
                if (section is Section.Link) {
                    getSectionLinkUseCase(section)
                } else {
                    section
                }
            }
        }.flowOn(defaultDispatcher)
    }

    /**
     * Observe video positions changes as a Flow for reactive partial updates
     */
    private val resumableSections by lazy {
        // combine emits only after both inputs have emitted once, and it re-maps progress whenever
        // either the sections or the video positions change.
        combine(
            linkedSections,
            resumableVideosFlow(resumableVideoDataStore)
        ) { sectionsList, videoPositions ->
            sectionsList?.let {
                playlistProgressMapper.map(it, videoPositions)
            }
        }.distinctUntilChanged()
            .flowOn(defaultDispatcher)
    }

    /**
     * Upstream stays active for 5 seconds after the last subscriber leaves, so a quick resubscribe
     * reuses it; new subscribers see Loading first.
     */
    override val state: StateFlow<TvDomainModel> by lazy {
        combine(resumableSections, loading) { items, isLoading ->
            if (isLoading) {
                TvDomainModel.Loading
            } else {
                items.toTvDomainModel()
            }
        }.distinctUntilChanged()
            .flowOn(defaultDispatcher)
            .stateIn(
                scope = scope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = TvDomainModel.Loading
            )
    }

    private fun isErrorOrEmpty() =
        state.value is TvDomainModel.Error || state.value is TvDomainModel.Empty

    override fun clear() {
        // The scope is never recreated, so state stops updating after this call.
        scope.cancel()
    }

    /**
     * Returns a Flow of resumable videos based on available filtering options.
     * Prefers filtered videos from [GetResumableVideoDisplayUseCase] when available,
     * falls back to all videos from DataStore
     */
    private fun resumableVideosFlow(resumableVideoDataStore: ResumableVideoDataStore?): Flow<List<ResumableVideo>> {
        return when {
            // A display use case, if one is injected, is preferred over the data store; with
            // neither, an empty list is emitted so combine can still produce state.
            resumableVideoDisplayUseCase != null -> {
                refreshTrigger.distinctMapUntilChanged {
                    // The !! is needed because a delegated property cannot be smart-cast after its
                    // null check.
                    resumableVideoDisplayUseCase!!.getResumableVideosForDisplay(
                        displayLocation
                    )
                }
                    .flowOn(defaultDispatcher)
            }
            resumableVideoDataStore != null -> {
                resumableVideoDataStore.observeResumableVideos()
            }
            else -> {
                flowOf(emptyList())
            }
        }
    }

    /**
     * For example, emptyList() with doesPageOnlyContainSections true gives Empty, the same list
     * with false gives Success(emptyList()), and null gives Error.
     */
    private fun List<Section>?.toTvDomainModel(): TvDomainModel {
        return when {
            this == null -> TvDomainModel.Error
            isEmpty() && doesPageOnlyContainSections -> TvDomainModel.Empty
            else -> TvDomainModel.Success(this)
        }
    }

    private suspend fun refreshSections() =
        withContext(defaultDispatcher) {
            // A page already showing content keeps it on screen during refresh; only Error or
            // Empty pages switch back to Loading.
            if (isErrorOrEmpty()) {
                loading.value = true
            }
            // New sections are emitted before loading is cleared, so clearing the flag does not
            // first show stale items.
            sections.emit(fetch())
            loading.value = false
            // Bumped last so that video positions are re-read once the new sections are in place.
            refreshTrigger.update { it + 1 }
        }

    override suspend fun refresh() = refreshSections()
}
