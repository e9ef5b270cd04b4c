/*
 * Turns interest sections and category-interest pages into display models for the interest
 * screens. transformToInterests flags an interest as selected when its id is among the user's ids.
 * transformToCategoriesInterests pairs each interest of a page with the first Playlist section
 * whose taxonomy equals the interest's urlComplete. It converts that section's items to Content
 * through the injected item transformer, then builds one card per converted item. Each category
 * keeps both the cards and the Content list they came from.
 */
package fr.telrobex.yatta.data.interest

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.interest.DisplayedCategoryInterests
import fr.telrobex.yatta.domain.interest.DisplayedInterest
import fr.telrobex.yatta.domain.interest.InterestCollections
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer

class InterestTransformer(
    private val itemTransformer: ProxyItemTransformer
) {
    fun transformToInterests(
        sections: List<Section.Interests>,
        userInterestIds: List<Int> = emptyList()
    ): List<InterestCollections> {
        val interestsCollection = mutableListOf<InterestCollections>()

        // Each section gives exactly one collection, in input order. With the default empty id
        // list, no interest is selected.
        sections.forEach { interestCollections ->
            val displayedInterestsCollections = InterestCollections(
                label = interestCollections.label,
                count = interestCollections.count,
                displayedInterests = interestCollections.items.map { interest ->
                    DisplayedInterest(
                        id = interest.id,
                        type = interest.type,
                        label = interest.label,
                        isSelected = userInterestIds.contains(interest.id)
                    )
                },
            )
            interestsCollection.add(displayedInterestsCollections)
        }
        return interestsCollection
    }

    fun transformToCategoriesInterests(
        categoriesInterestsPage: Page.CategoriesInterestsPage?
    ): List<DisplayedCategoryInterests> {
        // Only Playlist sections can supply items. A null page makes the map below return an empty
        // list.
        val playlistItemsSection =
            categoriesInterestsPage?.collections?.filterIsInstance<Section.Playlist>()

        return categoriesInterestsPage?.interests?.map { interests ->
            val playlistSection =
                playlistItemsSection?.firstOrNull { it.taxonomy == interests.urlComplete }
            val playlistItems = playlistSection?.items
            val originalItems = getOriginalItems(playlistItems)

            val label = interests.label
            // A null type or urlComplete becomes an empty string, while label is passed through
            // unchanged.
            val type = interests.type ?: ""
            val urlComplete = interests.urlComplete ?: ""

            // Cards are mapped from the same list as originalItems, so the card at index i always
            // describes the Content at index i.
            val cardItems = transformToInterestCards(originalItems) ?: emptyList()
            val useCaseItems = originalItems ?: emptyList()

            DisplayedCategoryInterests(
                type = type,
                label = label,
                urlCompete = urlComplete,
                cards = cardItems,
                originalItems = useCaseItems,
            )
        } ?: emptyList()
    }

    fun transformToInterestCards(items: List<Content>?): List<DisplayableMEACard>? {
        // A null list stays null, leaving the caller to choose the fallback.
        return items?.map { content ->
            toDisplayableCard(content)
        }
    }

    fun getOriginalItems(collections: List<Item>?): List<Content>? {
        // Items the transformer cannot convert (null results) are dropped, so the result can be
        // shorter than the input.
        return collections?.mapNotNull { item ->
            transformToContent(item = item)
        }
    }

    /**
     * Only a live Video gets a stamp, labelled "en direct" when it has no labelStamp of its own,
     * and only a Video takes its CSA rating from its code. Programs and other content always use
     * ALL_PUBLIC. Content reaching the else branch must be a ContentNotVideo, because the cast
     * throws otherwise.
     */
    private fun toDisplayableCard(content: Content): DisplayableMEACard =
        when (content) {
            is Video -> DisplayableMEACard(
                labelStamp = if (content.isLive) DisplayableLabelStamp(
                    type = LabelStamp.LabelStampType.LIVE,
                    label = content.labelStamp ?: "en direct"
                ) else null,
                csaType = CsaUtils.transformCsaCode(content.csaCode),
                backgroundImageUrl = content.imageLarge16x9,
                episodeTitle = content.title,
                channel = content.diffusionPath,
                isPartner = content.isPartner,
                id = content.id
            )
            is Program -> DisplayableMEACard(
                labelStamp = null,
                csaType = CsaUtils.CsaType.ALL_PUBLIC,
                backgroundImageUrl = content.imageLarge16x9Url,
                episodeTitle = content.label,
                channel = content.channelCode,
                isPartner = content.isPartner,
                id = content.id
            )
            else -> DisplayableMEACard(
                labelStamp = null,
                csaType = CsaUtils.CsaType.ALL_PUBLIC,
                backgroundImageUrl = (content as ContentNotVideo).image,
                episodeTitle = content.label,
                channel = content.channelCode,
                id = content.id
            )
        }

    /**
     * Conversion is delegated entirely to the proxy item transformer; a null result means the item
     * has no Content form.
     */
    fun transformToContent(item: Item): Content? {
        return itemTransformer.transform(item)
    }
}
