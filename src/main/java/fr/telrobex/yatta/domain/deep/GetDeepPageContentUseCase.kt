/*
 * Loads a deep page as a Section on the default dispatcher, either from local storage by id or
 * from a remote URL. It then refreshes the video watch percentages inside that section before
 * returning it.
 */
package fr.telrobex.yatta.domain.deep

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.video.interactor.UpdateVideosWatchPercentageUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetDeepPageContentUseCase internal constructor(
        private val deepPageRepository: DeepPageRepository,
        private val updateVideosWatchPercentageUseCase: UpdateVideosWatchPercentageUseCase,
        private val proxyItemTransformer: ProxyItemTransformer,
        dispatcherProvider: DispatcherProvider) {

    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    suspend operator fun invoke(id: Any, url: String?): Section? =
            withContext(dispatcher) {
                val section: Section
                // A null url selects the local path; the id is read only there, and the url only
                // on the remote path.
                if (url == null) {
                    // A missing local section ends the whole call with null and skips the
                    // watch-percentage update.
                    section = deepPageRepository.getLocalDeepPageContent(id) ?: return@withContext null
                    section.type = SectionType.HEADLINE_PLAYLIST_COLLECTION
                } else {
                    // A section is built even when no remote page comes back; its contents then stay null
                    val page = deepPageRepository.getRemoteDeepPageContent(url)
                    section = Section().apply {
                        type = SectionType.HEADLINE_PLAYLIST_COLLECTION
                        // Items the transformer maps to null are dropped, so contents can be
                        // shorter than the page's item list.
                        contents = page?.items?.mapNotNull { item -> proxyItemTransformer.transform(item) }
                    }
                }
                updateVideosWatchPercentageUseCase.apply {
                    update(listOf(section))
                }
                section
            }
}
