/*
 * Builds a home region section from tracked items, keeping only live contents and turning each
 * into a card. Each card gets a theme chosen from the section type, plus click and show callbacks
 * that report back through the given handler. A null title becomes an empty string. Items that are
 * not live content are dropped, so the card list can be shorter than the input.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.collections.immutable.toImmutableList

@StabilityInferred(parameters = 1)
class SectionMapper(
    private val regionTypeMapper: RegionTypeMapper,
) {

    fun buildSection(
        title: String?,
        items: List<TrackedItem>,
        sectionType: SectionType,
        section: BannerSection,
        handler: (ContentAction) -> Unit,
    ): HomeSection.Region {
        return HomeSection.Region(
            title = title.orEmpty(),
            content = items
                .mapIndexedNotNull { index, banner ->
                    // Only live contents are shown in this section
                    when (banner) {
                        is LiveContent -> {
                            // The position passed to the click action is the item's index in the
                            // unfiltered list, so positions can skip numbers; for example, [Video,
                            // Live] gives the live card position 1.
                            CardState(
                                id = banner.uuid,
                                model = RegionItem(
                                    title = banner.title,
                                    subtitle = banner.subtitle,
                                    theme = regionTypeMapper.toThemeColorScheme(sectionType),
                                ),
                                onClick = ContentActions.onClick(
                                    action = handler,
                                    position = index,
                                    section = section,
                                    content = banner,
                                ).callback,
                                onShow = ContentActions.onShow(
                                    content = banner,
                                    section = section,
                                    action = handler,
                                ).callback,
                            )
                        }
                        else -> null
                    }
                }
                .toImmutableList(),
        )
    }
}
