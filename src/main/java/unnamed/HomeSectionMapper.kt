/*
 * Turns banner sections into displayable home sections. mapSections chooses by each section's
 * lowercased origin type. Interests become an interest grid or its empty form. Content types such
 * as bookmarks, downloads, seek video and recommendations become card rows through the regular
 * card mapper, or an empty placeholder when they have no items. Any other type is dropped.
 * mapSubcategory and mapSection are public helpers that build a single card or a section's card
 * list, with the same click and accessibility actions.
 */
package unnamed

import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import org.koin.core.component.KoinComponent

class HomeSectionMapper(
    private val cardRegularMapper: SectionItemMapper2,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourceProvider
) : KoinComponent {

    fun mapSections(
        sections: List<BannerSection>,
        itemEventHandler: ItemEventHandler,
    ): ImmutableList<HomeSection<*>> {
        return sections
            .mapNotNull {
                // Origin types are compared lowercased, so a TabType value containing uppercase
                // never matches; a null origin type falls to else and the section is dropped.
                when (it.originType?.lowercase()) {
                    TabType.INTERESTS.value -> toInterests(it, itemEventHandler)

                    TabType.SEEK_VIDEO.value,
                    TabType.BOOKMARKS.value,
                    TabType.BOOKMARKS_VIDEO.value,
                    TabType.BOOKMARKS_PROGRAM.value,
                    TabType.DOWNLOADED_VIDEOS.value,
                    TabType.RECOMMENDATIONS.value -> {
                        // A null or empty item list gives a placeholder; for recommendations
                        // resolveSectionStyle returns null, so mapNotNull drops that section
                        // instead.
                        if (it.items.isNullOrEmpty()) {
                            toEmptySection(it)
                        } else {
                            toSection(it, itemEventHandler)
                        }
                    }

                    else -> null
                }
            }
            .toImmutableList()

    }

    private fun toInterests(it: BannerSection, itemEventHandler: ItemEventHandler): HomeSection<*> {
        return kotlin.with(it) {
            // Because with is inline, this return leaves toInterests early with a title-only empty
            // section when items are null or empty.
            val interests = items?.takeIf { it.isNotEmpty() } ?: return HomeSection.InterestsEmptySection(
                title
            )
            // Each card gets its position in the section as the click index, and the grid button
            // reuses the section id.
            HomeSection.Interests(
                title = title,
                items = interests.mapIndexed { index,item->
                    val key = item.uuid
                    // This cast throws ClassCastException if an interest item is not a
                    // DisplayableSubcategory.
                    val subcategory = item as DisplayableSubcategory
                    CardState(
                        key = key,
                        data = InterestCardData(
                            ItemId.Url(subcategory.image3x4),
                            subcategory.subCategoryPath
                        ),
                        actions = ItemActions.clickActions(itemEventHandler::handleEvent, index, this@with, item).build(),
                        accessibility = ItemActions.accessibilityActions(item, this@with, itemEventHandler::handleEvent).build(),
                    )
                }.toImmutableSet(),
                tag = "INTERESTS",
                gridButton = BottomItem(
                    id = id,
                    item = ButtonItem.AccessibleButton.Stroke(resourcesProvider.getString(StringIds.interestsButton))
                ),
            )
        }
    }

    private fun toSection(
        it: BannerSection,
        itemEventHandler: ItemEventHandler
    ): HomeSection.CardRegular {
        // Sections other than recommendations with 20 items or more only show their first 20 items
        val hasMore = it.items.orEmpty().size >= 20 &&
            it.originType?.lowercase() != TabType.RECOMMENDATIONS.value
        return with(it) {
            // Example: 25 bookmark items give hasMore true and 20 shown cards; 25 recommendation
            // items keep hasMore false and show all 25, as does any list under 20.
            val shownItems = (if (hasMore) items?.take(20) else null) ?: items.orEmpty()
            cardRegularMapper.toSection(uuid, title, style, originType, shownItems, this@with, itemEventHandler::handleEvent, false, hasMore, srcContentDescription = hasContentDescription)
        }
    }

    private fun toEmptySection(section: BannerSection): HomeSection.EmptySection? {
        // Origin types without an empty style return null here, which mapSections then filters
        // out.
        val type = resolveSectionStyle(section.originType?.lowercase()) ?: return null

        return HomeSection.EmptySection(
            title=section.title,
            content = type
        )
    }

    /**
     * Builds one badged subcategory card keyed by its uuid, mapping the path through
     * categoryTypeMapper and routing click and accessibility events to handler with the given
     * index and section.
     */
    fun mapSubcategory(
        subcategory: DisplayableSubcategory,
        section: BannerSection,
        index: Int,
        handler: (ItemEvents) -> Unit,
    ): CardState<PosterItem.BadgedCard> {
        return CardState(
            key = subcategory.uuid,
            data = PosterItem.BadgedCard.SubCategory(
                subcategory.image3x4,
                categoryTypeMapper.map(subcategory.subCategoryPath)
            ),
            actions = ItemActions.clickActions(
                handler,
                index,
                section,
                subcategory
            ).build(),
            accessibility = ItemActions.accessibilityActions(
                subcategory,
                section,
                handler
            ).build()
        )
    }

    /**
     * Unlike toSection, this passes every item with no 20-item cap, treats null items as empty and
     * keeps only the resulting card list.
     */
    fun mapSection(section: BannerSection, itemEventHandler: (ItemEvents) -> Unit): ImmutableList<CardState<out PosterItem>> {
        return with(section) { cardRegularMapper.toSection(uuid, title, style, originType, items.orEmpty(), this@with, itemEventHandler, srcContentDescription = hasContentDescription).items }
    }

    /**
     * The three bookmark types share one empty style; every other type, recommendations included,
     * gets null.
     */
    private fun resolveSectionStyle(sectionOriginType: String?): SectionContent? {
        return when (sectionOriginType) {
            TabType.SEEK_VIDEO.value -> SectionContent(
                IconIds.emptySeekVideo,
                StringIds.emptySeekVideo
            )

            TabType.BOOKMARKS.value,
            TabType.BOOKMARKS_VIDEO.value,
            TabType.BOOKMARKS_PROGRAM.value -> SectionContent(
                IconIds.emptyBookmarks,
                StringIds.emptyBookmarks
            )

            TabType.DOWNLOADED_VIDEOS.value -> SectionContent(
                IconIds.emptyDownloads,
                StringIds.emptyDownloads
            )

            else -> null
        }
    }
}
