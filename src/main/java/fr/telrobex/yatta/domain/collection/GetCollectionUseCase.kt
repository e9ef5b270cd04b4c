/*
 * Loads a collection page by id and builds a CollectionResponse from it on the default dispatcher.
 * The id is first given the collection prefix, then each repository section goes through the proxy
 * transformer and some have their type changed. Page text, category type, images, markers and a
 * share URL built from the current environment's base URL fill the response. A null from the
 * repository makes the whole call return null.
 */
package fr.telrobex.yatta.domain.collection

import fr.telrobex.common.domain.repositories.NewCollectionRepository
import fr.telrobex.common.domain.utils.getBackgroundImageUrl
import fr.telrobex.common.domain.utils.getLogo
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.environment.Environment
import kotlinx.coroutines.withContext

class GetCollectionUseCase(
    private val collectionRepository: NewCollectionRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val getEnvironment: GetCurrentEnvironmentUseCase<Environment>,
    dispatcherProvider: DispatcherProvider,
) {

    /**
     * The default dispatcher is read once, when the use case is constructed.
     */
    private val dispatcher = dispatcherProvider.default

    /**
     * The labelled return inside withContext leaves only the block, so invoke itself yields null.
     */
    suspend operator fun invoke(id: String): CollectionResponse? {
        return withContext(dispatcher) {
            val collectionPage = collectionRepository.getCollection(ensureCollectionPrefix(id))
                ?: return@withContext null
            val sections = collectionPage.collections
                .map { proxySectionTransformer.transform(it) }
            // Headline-like sections, or a lone section, are shown as a collection headline
            val collections = sections
                .map {
                    // A page with exactly one section retags it whatever its type. The type is
                    // changed on the transformed object itself, and map returns that same object.
                    if (it.type == SectionType.HEADLINE_PLAYLIST || it.type == SectionType.ARTICLE || sections.size == 1) {
                        it.type = SectionType.HEADLINE_PLAYLIST_COLLECTION
                    }
                    it
                }

            // For "collection_news" this gives "news", so shareUrl ends "/collection/news", while
            // the path field keeps the prefixed value. removePrefix leaves a path without the
            // prefix unchanged.
            val path = collectionPage.path.removePrefix(COLLECTION_PREFIX)
            CollectionResponse(
                title = collectionPage.label,
                subtitle = collectionPage.subtitle,
                description = collectionPage.description,
                categoryType = categoryTypeMapper.map(collectionPage.path),
                path = collectionPage.path,
                imageUrl = getBackgroundImageUrl(collectionPage.images) ?: "",
                logoUrl = getLogo(collectionPage.images) ?: "",
                sections = collections,
                marker = collectionPage.marker,
                markerPiano = collectionPage.markerPiano,
                shareUrl = getEnvironment().wsBaseUrl + "/collection/" + path
            )
        }
    }

    /**
     * "42" becomes "collection_42"; an id already starting with the prefix is left as is.
     */
    private fun ensureCollectionPrefix(collectionId: String) =
        if (collectionId.startsWith(COLLECTION_PREFIX)) {
            collectionId
        } else "$COLLECTION_PREFIX$collectionId"

    companion object {
        const val COLLECTION_PREFIX = "collection_"
    }
}
