package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.TopTenUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaHeroUIState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaUIState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SeasonUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Base abstract class representing the UI state for a carousel component.
 *
 * This sealed class defines common properties for the different types of carousels.
 *
 * @property id Unique identifier for the carousel instance.
 * @property title Optional title for the carousel.
 * @property originType Optional origin type.
 * @property items List of carousel items of a specific content type [CONTENT].
 * @property bottomItem Optional item to be displayed at the bottom of the carousel.
 * @property isSponsored Whether this carousel is a sponsored one.
 */
@Immutable
sealed class CarouselUiState<out CONTENT : Any>(
    open val id: String = UUID.randomUUID().toString(),
    open val title: String? = null,
    open val originType: String? = null,
    open val items: ImmutableList<CarouselItem<out CONTENT>>,
    open val bottomItem: BottomItem? = null,
    open val isSponsored: Boolean = false,
) {

    /**
     * The base id is not overridden here, so every Loader, including each copy(), gets a fresh
     * random UUID. Equality still follows only the constructor values, so two equal loaders can
     * carry different ids.
     */
    data class Loader(
        override val title: String? = null,
        override val items: ImmutableList<CarouselItem<Any>> = persistentListOf(),
        val isUserPersonalContent: Boolean = false,
    ) : CarouselUiState<Any>(
        title = title,
        items = items,
    )

    /**
     * UI State for a carousel of interests, displaying a list of tabs.
     *
     * [equals] and [hashCode] only take the [items] into account.
     *
     * @property title Optional title for the interests carousel.
     * @property items List of [CarouselItem] wrapping the [Tab] content.
     */
    data class Interests(
        override val title: String?,
        override val items: ImmutableList<CarouselItem<Tab>>,
        val sectionType: String,
        override val bottomItem: BottomItem? = null,
        override val isSponsored: Boolean = false,
    ) : CarouselUiState<Tab>(
        // id derived from title and section type
        id = (title + sectionType).hashCode().toString(),
        title = title,
        items = items,
    ) {
        /**
         * Worked out once when the object is built. It stays in step with items because the list
         * is immutable. It is left out of equals and hashCode.
         */
        val tabs = items
            .map { it -> it.content.tabType }
            .toImmutableList()

        /**
         * Only items decide equality, so title, sectionType, bottomItem and isSponsored are
         * ignored. A null or non-Interests argument casts to null, and since items is never null
         * the result is false.
         */
        override fun equals(other: Any?): Boolean {
            return items == ((other as? Interests)?.items)
        }

        /**
         * Hashes items alone, to stay consistent with equals. Instances that differ only in title
         * or sectionType land in the same bucket, even though their ids differ.
         */
        override fun hashCode(): Int {
            return items.hashCode()
        }
    }

    /**
     * A data class representing the state of a row of tabs.
     *
     * **Stability Note:** [equals] is overridden to compare only the [items],
     * so changes of other properties (like [title]) do not make two states differ.
     *
     * @property title Optional title for the tab row.
     * @property items List of [CarouselItem] wrapping the [Tab] content.
     */
    data class TabRow(
        override val title: String? = null,
        override val items: ImmutableList<CarouselItem<Tab>> = persistentListOf(),
        val hasMeaSection: Boolean = false,
    ) : CarouselUiState<Tab>(
        title = title,
        items = items,
    ) {
        /**
         * Computed once from items at construction. It has one tab type per item, in item order,
         * and an empty list when items is empty.
         */
        val tabs = items
            .map { item -> item.content.tabType }
            .toImmutableList()

        /**
         * A mutable field declared in the body, so it is outside equals, hashCode, toString and
         * copy(). A copy starts again from 1 when hasMeaSection is true, else from 0, whatever
         * index was selected before.
         */
        var selectedTabIndex: Int = if (hasMeaSection) 1 else 0

        /**
         * hasMeaSection is ignored here. Two rows with the same items compare equal even when
         * their initial selectedTabIndex is 1 and 0.
         */
        override fun equals(other: Any?): Boolean {
            return items == ((other as? TabRow)?.items)
        }

        /**
         * Must stay tied to items only, matching equals.
         */
        override fun hashCode(): Int {
            return items.hashCode()
        }
    }

    /**
     * UI State for a carousel of programs, items for program carousels.
     *
     * @property title Optional title for the carousel.
     * @property originType The origin or category type of the content.
     * @property items List of [CarouselItem] wrapping the [CardUiState] content.
     * @property sectionType Type of the section.
     * @property bottomItem Optional item to be displayed at the bottom of the carousel.
     * @property isSponsored Indicates if this section is sponsored content.
     */
    data class CardRegular(
        override val id: String,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<out CardUiState>>,
        val sectionType: String,
        val isUserPersonalContent: Boolean = false,
        override val bottomItem: BottomItem? = null,
        override val isSponsored: Boolean = false,
    ) : CarouselUiState<CardUiState>(
        // id derived from title and section type
        id = (title + sectionType).hashCode().toString(),
        title = title,
        items = items,
    )

    /**
     * UI State for a carousel of live programs.
     *
     * @property title Optional title for the carousel section.
     * @property originType The origin or category type of the content.
     * @property items List of [CarouselItem] wrapping the [CardUi] content.
     * @property isSponsored Indicates if this section is sponsored content.
     */
    data class Live(
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CardUi>>,
        override val isSponsored: Boolean = false,
    ) : CarouselUiState<CardUi>(
        title = title,
        items = items,
    )

    /**
     * UI State for a regular card grid carousel.
     *
     * Represents a grid-based section containing card items displayed
     * in a multi-column layout.
     *
     * @property gridColumnsCount The number of columns in the grid layout.
     * @property items Grid small cards items.
     * @property customHorizontalPadding Optional custom horizontal padding for the grid.
     */
    data class CardRegularGrid(
        override val id: String,
        val gridColumnsCount: Int,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<out CardUiState>>,
        val sectionType: String,
        val customHorizontalPadding: Dp?,
        override val bottomItem: BottomItem?,
    ) : CarouselUiState<CardUiState>(
        title = title,
        items = items,
    )

    /**
     * Class representing a poster like carousel UI.
     *
     * @property items List of [CarouselItem] wrapping the [CardUiState] content.
     * @property title Optional title of the carousel.
     * @property originType The origin or category type of the content.
     * @property isSponsored Indicates if this section is sponsored content.
     */
    data class CardPoster(
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CardUiState>>,
        override val isSponsored: Boolean = false,
    ) : CarouselUiState<CardUiState>(
        title = title,
        items = items,
    )

    /**
     * UI State for a carousel of horizontal cards.
     *
     * @property items List of [CarouselItem] wrapping the [CardHorizontalUiState] content.
     * @property title Optional title for the carousel.
     * @property isSponsored Indicates if this section is sponsored content.
     */
    data class CardHorizontal(
        override val id: String,
        override val title: String?,
        override val items: ImmutableList<CarouselItem<CardHorizontalUiState>>,
        override val bottomItem: BottomItem?,
        override val isSponsored: Boolean = false,
    ) : CarouselUiState<CardHorizontalUiState>(
        id = id,
        title = title,
        items = items,
    )

    /**
     * UI State for the Program Seasons section.
     *
     * @property title Optional title for the season carousel.
     * @property items List of [CarouselItem] wrapping [SeasonUiState].
     */
    data class ProgramSeasons(
        override val title: String? = null,
        override val items: ImmutableList<CarouselItem<SeasonUiState>> = persistentListOf(),
    ) : CarouselUiState<SeasonUiState>(
        title = title,
        items = items
    ) {
        // Starts non-null rather than null. Being declared in the body, it is left out of equals,
        // hashCode and copy(), so a copy starts again from this initial value and the selection
        // does not carry over.
        var selectedSeason: SeasonUiState? = SeasonUiState("", 0)
    }

    /**
     * Items are always empty. What is shown comes from the optional content, which may also be
     * null.
     */
    data class EmptySection(
        override val title: String? = null,
        override val originType: String? = null,
        val content: EmptySectionContent? = null,
    ) : CarouselUiState<Any>(
        title = title,
        originType = originType,
        items = persistentListOf()
    )

    /**
     * Items are always empty and there is no content, unlike EmptySection. Only title and
     * originType vary.
     */
    data class InterestsEmptySection(
        override val title: String? = null,
        override val originType: String? = null,
    ) : CarouselUiState<Any>(
        title = title,
        originType = originType,
        items = persistentListOf()
    )

    /**
     * Has no originType parameter, so originType keeps the base default of null. The id is a new
     * random UUID for each instance.
     */
    data class Region(
        override val title: String?,
        override val items: ImmutableList<CarouselItem<ButtonTerritoryUiState>>,
    ) : CarouselUiState<ButtonTerritoryUiState>(
        title = title,
        items = items,
    )

    /**
     * originType is overridden here but not passed to the base constructor. Reads go through this
     * property.
     */
    data class SubCategory(
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<ButtonCategoryUiState>>,
    ) : CarouselUiState<ButtonCategoryUiState>(
        title = title,
        items = items
    )

    /**
     * Not overriding id gives each instance, and each copy(), a new random UUID.
     */
    data class Mea(
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CardMeaUIState>>,
        override val isSponsored: Boolean = false,
    ) : CarouselUiState<CardMeaUIState>(
        title = title,
        items = items,
    )

    /**
     * Represents the state of a carousel displaying top ten items.
     *
     * @property title Optional title for the [TopTenUiState] carousel.
     * @property originType Type of origin for the [TopTenUiState] carousel.
     * @property items List of [CarouselItem] wrapping the [TopTenUiState] content.
     * @property isSponsored Indicates if this section is sponsored content.
     */
    data class TopTen(
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<TopTenUiState>>,
        override val isSponsored: Boolean = false,
    ) : CarouselUiState<TopTenUiState>(
        title = title,
        items = items,
    )

    /**
     * Same shape as Loader, with an empty item list by default. Its id is random per instance and
     * plays no part in equality.
     */
    data class EventBanner(
        override val title: String? = null,
        override val items: ImmutableList<CarouselItem<Any>> = persistentListOf(),
        val isUserPersonalContent: Boolean = false,
    ) : CarouselUiState<Any>(
        title = title,
        items = items
    )

    /**
     * UI State for a MEA Hero section.
     * This section can only contain [CardMeaHeroUIState] items.
     */
    data class MeaHero(
        val maxItems: Int = 20,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CardMeaHeroUIState>>,
    ) : CarouselUiState<CardMeaHeroUIState>(
        items = items,
    )
}
