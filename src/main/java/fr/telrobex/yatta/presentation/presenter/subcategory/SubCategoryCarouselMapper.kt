/*
 * Turns domain sections into an immutable list of carousel UI states. Sections after the first are
 * merged into one section first. Each remaining section is then mapped to a carousel chosen by its
 * type and by whether the device is a tablet. The card events of every carousel go to one injected
 * item event handler.
 */
package fr.telrobex.yatta.presentation.presenter.subcategory

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.mapper.CardPosterUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardHorizontalUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SubCategoryCarouselMapper(
    private val cardPosterUiStateMapper: CardPosterUiStateMapper,
    private val cardUiStateMapper: CardUiStateMapper,
    private val cardHorizontalUiStateMapper: CardHorizontalUiStateMapper,
    private val resourcesProvider: ResourcesProvider,
) : KoinComponent {

    companion object {
        private const val pairSize = 2
    }

    /**
     * Koin resolves this lazily on first access, passing the string as the injection parameter.
     */
    private val itemEventHandler by inject<ItemEventHandler> {
        parametersOf("Sous_categorie")
    }

    private fun groupSections(sections: List<Section>): List<Section> {
        // Only lists of three or more sections are merged; two or fewer pass through unchanged.
        // For example, five sections become the first section plus one merged section holding the
        // cards of the other four.
        if (sections.size > pairSize) {
            val mainSection = sections.firstOrNull() ?: return sections

            // Fusionner les sections restantes en une seule avec toutes les cartes
            val remainingSection = sections.getOrNull(1)
            if (remainingSection != null) {
                // Cards are concatenated in section order. A section with null contents adds no
                // cards.
                val allContents = sections.drop(1).flatMap { it.contents.orEmpty() as List<Content> }

                // The merged section copies its title, headline id, origin type and type from the
                // second section. Every other field keeps the value a fresh Section() gives it.
                val combinedSection = Section().apply {
                    title = remainingSection.title
                    headlineId = remainingSection.headlineId
                    originType = remainingSection.originType
                    type = remainingSection.type
                    contents = allContents
                }

                return listOf(mainSection, combinedSection)
            }
        }

        return sections
    }

    /**
     * Because of mapNotNull, a branch that yields null produces no carousel. This includes
     * sections with null contents on tablets and in the MEA branch.
     */
    @Suppress("SpreadOperator")
    fun mapCarousels(sections: List<Section>): ImmutableList<CarouselUiState<*>> {
        val groupedSections = groupSections(sections)
        // After grouping, size == pairSize holds whenever the input had two or more sections, so
        // isTheOnlySection is false then. Only HEADLINE_PLAYLIST and MEA sections become carousels. Carousels
        // with no items are dropped.
        return groupedSections.mapNotNull { section ->
            when (section.type) {
                SectionType.HEADLINE_PLAYLIST -> {
                    // This overwrites the title on the section object itself. An unmerged section
                    // from the caller's list is therefore changed too.
                    section.apply { title = resourcesProvider.getString(R.string.subcategories_section_title) }
                    // Tablets get a grid, built only when contents is non-null. Other devices get
                    // horizontal cards whatever the contents are.
                    if (DeviceUtils.isTablet)
                        section.contents?.let { contents ->
                            cardUiStateMapper.mapGrid(
                                section = section,
                                isTheOnlySection = groupedSections.size != pairSize,
                                handler = itemEventHandler::handleEvent,
                            )
                        }
                    else cardHorizontalUiStateMapper.map(
                        section = section,
                        isTheOnlySection = groupedSections.size != pairSize,
                        handler = itemEventHandler::handleEvent,
                    )
                }

                // The poster carousel is built only when contents is non-null, and its sponsored
                // flag is copied from the section.
                SectionType.MEA -> section.contents?.let { contents ->
                        CarouselUiState.CardPoster(
                            title = section.title,
                            originType = section.originType,
                            items = cardPosterUiStateMapper.map(
                                contents,
                                section = section,
                                itemEventHandler::handleEvent,
                            ),
                            isSponsored = section.isSponsored,
                        )
                    }

                else -> null
            }
        }
            .filter { it.items.isNotEmpty() }
            .toImmutableList()
    }
}
