/*
 * Turns a list of Section into an immutable list of PageSection for display. Each section is sent
 * by its type to one of three mappers, or assembled inline for headline playlists. Other types,
 * sections without contents and results with no items are dropped. Every section built here routes
 * its events to one ItemEventHandler obtained from Koin.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class SectionsUiStateMapper(
    private val meaCardUiStateMapper: SectionItemMapper,
    private val cardUiStateMapper: CardRegularMapper,
    private val cardPosterUiStateMapper: EpisodeStore,
    private val subCategoryUiStateMapper: ContentSectionMapper,
) : KoinComponent {

    /**
     * Koin resolves this lazily on first access, passing the parameter "Categorie". After that the
     * same handler instance serves every section this mapper builds.
     */
    private val categoryViewModel: ItemEventHandler by inject {
        createCategoryTitle()
    }

    private fun createCategoryTitle(): ParametersHolder {
        return parametersOf("Categorie")
    }

    fun mapSections(sections: List<Section>): ImmutableList<PageSection<*>> {
        // mapNotNull discards unhandled types and null contents. The filter that follows also
        // drops sections whose items come back empty, so the output can be shorter than the input.
        return sections.mapNotNull { section ->
            when (section.type) {
                // MEA sections are always built with isHorizontal set to true.
                AppSectionType.MEA -> section.contents?.let { dto ->
                    meaCardUiStateMapper.buildSection(
                        title = section.title,
                        section = dto,
                        titlePreview = section.previewTitle,
                        eventHandler = categoryViewModel::handleEvent,
                        page = section,
                        isHorizontal = true,
                    )
                }

                AppSectionType.LIVE -> section.contents?.let { dto ->
                    cardUiStateMapper.toSection(
                        id = section.id,
                        title = section.title,
                        sectionType = AppSectionType.LIVE,
                        titlePreview = section.previewTitle,
                        section = dto,
                        page = section,
                        eventHandler = categoryViewModel::handleEvent,
                        isSponsored = section.isSponsored,
                    )
                }

                AppSectionType.SUB_CATEGORIES -> section.contents?.let { dto ->
                    subCategoryUiStateMapper.createSection(
                        title = section.title,
                        section = dto,
                        previewTitle = section.previewTitle,
                        page = section,
                        eventHandler = categoryViewModel::handleEvent
                    )
                }

                // Headline playlists use the card-poster mapper only for their items; the carousel
                // itself, with its title and sponsorship flag, is created here.
                AppSectionType.HEADLINE_PLAYLIST -> section.contents?.let { dto ->
                    PageSection.PosterCarouselSection(
                        title = section.title,
                        previewTitle = section.previewTitle,
                        items = cardPosterUiStateMapper.toCardItems(
                            section = dto,
                            page = section,
                            eventHandler = categoryViewModel::handleEvent
                        ),
                        isSponsored = section.isSponsored
                    )
                }

                else -> null
            }
        }
            .filter { section -> section.items.isNotEmpty() }
            .toPersistentList()
    }

}
