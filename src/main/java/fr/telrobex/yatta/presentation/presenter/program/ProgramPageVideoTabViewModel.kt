/*
 * Supplies the video tab of a program page. Sections are fetched by program code, passed through
 * ProxySectionTransformer together with the current offline videos, narrowed to five handled
 * section types and cleared of empty ones. For connected users, videos they have finished are then
 * marked in their sections. Clicks on slider contents become tracking events built from the
 * program and marker cached in ProgramCacheRepository. savedSections is inherited from
 * PlayListSectionViewModel, which also receives the transformer and dispatcher.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.TrackingMarker
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.GenericPageRepository
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import kotlinx.coroutines.CoroutineDispatcher

class ProgramPageVideoTabViewModel(
    private val programCacheRepository: ProgramCacheRepository,
    private val programId: Int,
    private val programCode: String,
    private val deepLinkUrl: String?,
    private val genericPageRepository: GenericPageRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val programProgressRepository: ProgramProgressRepository,
    private val userInfoRepository: UserInfoRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher
) : PlayListSectionViewModel(
    proxySectionTransformer,
    dispatcher,
) {
    override suspend fun getHandledSectionTypes() = listOf(
        SectionType.HEADLINE_PLAYLIST,
        SectionType.LIVE,
        SectionType.RECOMMENDATIONS,
        SectionType.MEA,
        SectionType.HEADLINE_SPONSORED,
    )

    /**
     * The offline video list is fetched again for each saved section. A section with null contents
     * passes the last filter; only a non-null empty list removes it.
     */
    override suspend fun getFilteredSections() = savedSections
        .map { proxySectionTransformer.transform(it, videoOfflineRepository.getAllVideoOffline()) }
        .filter { getHandledSectionTypes().contains(it.type) }
        .filterNot { it.contents?.isEmpty() == true}

    override suspend fun getSections(): List<fr.telrobex.common.domain.Section> {
        // A null page becomes an empty list, so callers get no sections rather than null.
        return genericPageRepository.getGenericPage(programCode).orEmpty()
    }

    fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
    ) {
        // With no cached program no event is sent at all, while a missing marker only falls back
        // to TrackingMarker.ABSENT.
        val program = programCacheRepository.program ?: return
        val marker = programCacheRepository.marker ?: TrackingMarker.ABSENT
        val slider = TrackingEvent.Slider(
            contentClicked = content,
            contentPosition,
            TrackingEvent.Screen.ProgramPage(
                deepLink = deepLinkUrl,
                program = program,
                marker = marker
            ),
            name = sliderName
        )
        // The send runs in viewModelScope, so notifyClick returns at once and the send is
        // cancelled if the view model is cleared first.
        viewModelScope.launch { sendEventUseCase.execute(slider) }
    }

    override suspend fun updateProgress(sections: List<Section>): List<Section> {
        val user = userInfoRepository.getUserInfo()
        // Signed-out users, and users with no uid, get the sections back unchanged.
        if (!user.isConnected) return sections
        val userId = user.uid ?: return sections
        // A null answer from the progress repository counts as no finished videos.
        val finishedIds = programProgressRepository.getFinishedVideoIds(programId).orEmpty()
        // Videos the user has finished are shown as fully watched
        return sections.map { section ->
            section.apply {
                // apply changes each section in place and percentage is set on the existing Video
                // objects, so the caller's list sees the same changes as the returned one.
                // Non-Video contents pass through as they are. For example, with finishedIds [7],
                // a Video with id 7 at 40 becomes 100.
                this.contents = this.contents?.map { content ->
                    if (content is Video && finishedIds.contains(content.id)) {
                        content.percentage = 100
                    }
                    content
                }
            }
        }
    }
}
