/*
 * Turns domain sections into carousel UI states by dispatching on each section's type. MEA, LIVE
 * and SUB_CATEGORIES sections go to their own mappers, while HEADLINE_PLAYLIST builds a CardPoster
 * carousel here from poster items. Every carousel gets the same injected handler's handleEvent as
 * its callback, so all their item events reach one handler. The output keeps the input order,
 * leaves out unmapped or empty carousels and is returned as an immutable list.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.mapper.CardPosterUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.MeaCardUiStateMapper
import fr.telrobex.yatta.presentation.presenter.mapper.SubCategoryUiStateMapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CategoryCarouselMapper(
    private val meaCardUiStateMapper: MeaCardUiStateMapper,
    private val cardUiStateMapper: CardUiStateMapper,
    private val cardPosterUiStateMapper: CardPosterUiStateMapper,
    private val subCategoryUiStateMapper: SubCategoryUiStateMapper,
) : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, with the string given as its construction
     * parameter; one instance is shared by every section this object maps.
     */
    private val categoryEventHandler: ItemEventHandler by inject { parametersOf("Categorie") }

    fun mapCarousels(sections: List<Section>): ImmutableList<CarouselUiState<*>> {
        // mapNotNull drops sections of any other type and sections whose contents are null; the
        // trailing filterNot then removes carousels with no items, e.g. a LIVE section whose
        // contents map to zero items.
        return sections.mapNotNull { section ->
            when (section.type) {
                SectionType.MEA -> {
                    section.contents?.let { contents ->
                        meaCardUiStateMapper.map(
                            sectionTitle = section.title,
                            contents = contents,
                            originType = section.originType,
                            categoryEventHandler::handleEvent,
                            section = section,
                        )
                    }
                }

                // Only this branch passes the section type explicitly, along with the section id
                // and sponsored flag.
                SectionType.LIVE -> {
                    section.contents?.let { contents ->
                        cardUiStateMapper.map(
                            sectionId = section.uuid,
                            sectionTitle = section.title,
                            sectionType = SectionType.LIVE,
                            originType = section.originType,
                            contents = contents,
                            section = section,
                            handler = categoryEventHandler::handleEvent,
                            isSponsored = section.isSponsored,
                        )
                    }
                }

                SectionType.SUB_CATEGORIES -> {
                    section.contents?.let { contents ->
                        subCategoryUiStateMapper.map(
                            title = section.title,
                            contents = contents,
                            originType = section.originType,
                            section = section,
                            categoryEventHandler::handleEvent,
                        )
                    }
                }

                // The poster mapper supplies only the items, and the CardPoster wrapper takes
                // title, origin type and sponsored flag straight from the section.
                SectionType.HEADLINE_PLAYLIST -> {
                    section.contents?.let { contents ->
                        CarouselUiState.CardPoster(
                            title = section.title,
                            originType = section.originType,
                            items = cardPosterUiStateMapper.map(
                                contents,
                                section = section,
                                categoryEventHandler::handleEvent,
                            ),
                            isSponsored = section.isSponsored,
                        )
                    }
                }


                else -> null
            }
        }.filterNot { it.items.isEmpty() }.toImmutableList()
    }
}
