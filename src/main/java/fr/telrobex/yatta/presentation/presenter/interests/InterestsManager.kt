/*
 * Fetches the user's taxonomy through the slider use case, turns each item into Content, and
 * builds a section labelled with the edit-my-interests string. A successful fetch replaces
 * contents and displayedInterests, while a null result returns null and leaves both unchanged.
 */
package fr.telrobex.yatta.presentation.presenter.interests

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.interests.InterestsSliderUseCase
import fr.telrobex.yatta.domain.section.InterestsSection
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.presentation.utils.ResourcesProvider

class InterestsManager(
    private val interestsSliderUseCase: InterestsSliderUseCase,
    private val itemTransformer: ProxyItemTransformer,
    private val resourcesProvider: ResourcesProvider
) {
    private var contents = emptyList<Content>()
    /**
     * Items the transformer maps to null are dropped, so the result can be shorter than the input
     * while keeping its order.
     */
    private fun toContents(collections: List<Item>): List<Content> {
        val items = mutableListOf<Content>()
        collections.forEach { item ->
            itemTransformer.transform(item)?.let { items.add(it) }
        }
        return items
    }

    suspend fun getUserTaxonomy(urlComplete: String, title: String?): InterestsSection? {
        val collections = interestsSliderUseCase.getUserTaxonomy(urlComplete)
        if (collections != null) {
            contents = toContents(collections)
            displayedInterests = DisplayedInterest(title, contents)
            val titleRes = resourcesProvider.getString(R.string.edit_my_interests)
            return InterestsSection(title, contents, titleRes)
        }
        return null
    }

    /**
     * Starts with no tab and no items until getUserTaxonomy succeeds.
     */
    var displayedInterests = DisplayedInterest(null, emptyList())

    data class DisplayedInterest(
        val tab: String?,
        val items: List<Content>,
    )
}
