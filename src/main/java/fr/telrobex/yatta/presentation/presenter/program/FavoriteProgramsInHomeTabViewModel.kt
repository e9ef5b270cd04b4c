/*
 * Loads the favorite programs of a home-tab section and publishes them through displayState, first
 * as Loading and then as Success, Empty or Error. fetchPlaylist stores the section so that retry
 * can reload it later. A section with a link is fetched for the connected user, then transformed
 * and filtered; a section without one has its own contents filtered. The two tracking methods only
 * send analytics events on viewModelScope.
 */
package fr.telrobex.yatta.presentation.presenter.program

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FavoriteProgramsInHomeTabViewModel(
    private val userRepository: UserInfoRepository,
    private val playlistRepository: PlaylistRepository,
    private val transformer: ProxySectionTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Set by fetchPlaylist, so calling retry before any fetchPlaylist throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var section: Section

    val displayState = MutableLiveData<FavoriteProgramsInHomeTabDisplayState>()

    fun fetchPlaylist(section: Section) {
        this.section = section
        getPlaylist(section)
    }

    fun retry() {
        getPlaylist(section)
    }

    fun sendProgramClickTracking(programName: String) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.FavoriteProgramsContentTouch(programName)) }
    }

    fun sendFavoriteProgramsTracking() {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.FavoriteProgramsSectionDisplay) }
    }

    private fun getPlaylist(section: Section) = viewModelScope.launch(dispatcher) {
        // postValue is used because this coroutine runs on the injected dispatcher rather than
        // necessarily on the main thread.
        displayState.postValue(FavoriteProgramsInHomeTabDisplayState.Loading)

        // getPlaylistFromLink always returns a state, so the fallback to the section's own
        // contents is taken only when link is null.
        val newDisplayState = section.link?.getPlaylistFromLink() ?: filterPrograms(section.contents)
        displayState.postValue(newDisplayState)
    }

    private suspend fun String.getPlaylistFromLink(): FavoriteProgramsInHomeTabDisplayState? {
        val user = userRepository.getUserInfo()
        // A guest, or a connected user without a uid, gets Empty rather than Error.
        return if (user?.isConnected != true || user.uid == null) {
            FavoriteProgramsInHomeTabDisplayState.Empty
        } else {
            // The link holds a ":userUId" placeholder for the connected user's id
            val link = replace(":userUId", user.uid!!)
            // A null playlist or a null transform result gives Error, while a playlist with no
            // programs or events gives Empty through filterPrograms.
            playlistRepository.getPlaylist(link)
                ?.let { transformer.transform(it) }
                ?.let { filterPrograms(it.contents) }
                ?: FavoriteProgramsInHomeTabDisplayState.Error
        }
    }

    /**
     * Keeps only Program and DisplayableEvent items. For example, two videos and one Program give
     * Success with that single Program, and a null or fully filtered list gives Empty.
     */
    private fun filterPrograms(contents: List<Content>?) =
        contents?.filter { it is Program || it is DisplayableEvent }
            ?.map { it as ContentNotVideo }
            ?.takeIf{ it.isNotEmpty() }
            ?.let { FavoriteProgramsInHomeTabDisplayState.Success(it) }
            ?: FavoriteProgramsInHomeTabDisplayState.Empty

}
