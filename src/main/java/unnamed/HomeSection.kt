/*
 * Models every section type of a home screen as one sealed, immutable-annotated hierarchy, each
 * variant carrying its cards as a PreviewParam of CardState plus its own layout flags. Each
 * variant declares its own title, items and sometimes id or originType, which override the base
 * properties, and hands some of those values to the base constructor. Equality for most variants
 * is the generated data-class equality over constructor fields. TabRow and Interests instead
 * compare only their items and keep mutable selection or derived state in their bodies.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import java.util.UUID

/**
 * The base id defaults to a fresh random UUID, so a variant that neither overrides nor passes id
 * gets a different id on every construction, even for equal content. Generated data-class equality
 * ignores the base fields.
 */
@Immutable
sealed class HomeSection<CONTENT>(
    open val id: String = UUID.randomUUID().toString(),
    open val title: String? = null,
    open val originType: String? = null,
    open val items: PreviewParam<CardState<CONTENT>>,
    private val bottomItem: BottomItem? = null,
    private val isSponsored: Boolean = false,
) {
    /**
     * Has no cards. Title and originType are both overridden and forwarded to the base.
     */
    data class InterestsEmptySection(
        override val title: String? = null,
        override val originType: String? = null,
    ) : HomeSection<Any>(
        items = immutableOf(),
        title = title,
        originType = originType,
    )

    data class TabRow(
        override val title: String? = null,
        override val items: PreviewParam<CardState<Tab>> = immutableOf(),
        private val hasMeaSection: Boolean = false,
    ) : HomeSection<Tab>(
        items = items,
        title = title,
    ) {

        /**
         * Computed once at construction from each card's tabType, in item order, so it always
         * matches the items it was built from.
         */
        val itemIds: PreviewParam<ItemId> = items.map {
            it.unpack().tabType
        }.asImmutableList()

        /**
         * Starts at 1 when hasMeaSection is set, otherwise 0. It lives in the body, so it is
         * outside equals and hashCode, and copy() resets it to this initial value.
         */
        var selectedIndex: Int = if (hasMeaSection) 1 else 0

        /**
         * Only items decide equality; title, hasMeaSection and selectedIndex are ignored, and
         * hashCode uses the same single field.
         */
        override fun equals(other: Any?): Boolean {
            return items == ((other as? TabRow)?.items)
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }
    }

    data class EventBanner(
        override val title: String? = null,
        override val items: PreviewParam<CardState<Any>> = immutableOf(),
        private val isUserPersonalContent: Boolean = false,
    ) : HomeSection<Any>(
        items = items,
        title = title,
    )

    data class JoMedalsBanner(
        override val title: String? = null,
        override val items: PreviewParam<CardState<Any>> = immutableOf(),
    ) : HomeSection<Any>(
        items = items,
        title = title,
    )

    data class CardPoster(
        override val title: String?,
        override val originType: String?,
        override val items: PreviewParam<CardState<PosterItem>>,
        private val isSponsored: Boolean,
    ) : HomeSection<PosterItem>(
        items = items,
        title = title,
    )

    /**
     * The base receives the hash of title concatenated with sectionType; a null title takes part
     * as the text "null". The id getter still returns the id constructor argument, because the
     * property is overridden.
     */
    data class CardRegular(
        override val id: String,
        override val title: String?,
        override val originType: String?,
        override val items: PreviewParam<CardState<PosterItem>>,
        private val sectionType: String,
        val isUserPersonalContent: Boolean,
        val bottomItem: BottomItem?,
        val isSponsored: Boolean,
    ) : HomeSection<PosterItem>(
        id = (title + sectionType).hashCode().toString(),
        items = items,
        title = title,
    )

    data class CardRegularGrid(
        override val id: String,
        val gridColumnsCount: Int,
        override val title: String?,
        override val originType: String?,
        override val items: PreviewParam<CardState<PosterItem>>,
        private val sectionType: String,
        val customHorizontalPadding: Dp?,
        val bottomItem: BottomItem?,
    ) : HomeSection<PosterItem>(
        items = items,
        title = title,
    )

    /**
     * Passes its own id to the base, so the overriding property and the base value agree.
     */
    data class CardHorizontal(
        override val id: String,
        override val title: String?,
        override val items: PreviewParam<CardState<CardUiState>>,
        val bottomItem: BottomItem?,
        private val isSponsored: Boolean,
    ) : HomeSection<CardUiState>(
        id = id,
        items = items,
        title = title,
    )


    data class Region(
        override val title: String?,
        override val items: PreviewParam<CardState<RegionItem>>,
    ) : HomeSection<RegionItem>(
        items = items,
        title = title,
    )

    /**
     * Title is not forwarded, so the base title stays null while the overriding getter returns
     * this variant's title.
     */
    data class MeaHero(
        val maxItems: Int,
        override val title: String?,
        override val originType: String?,
        override val items: PreviewParam<CardState<CardMeaHeroUiState>>,
    ) : HomeSection<CardMeaHeroUiState>(
        items = items,
    )

    data class Mea(
        override val title: String?,
        override val originType: String?,
        override val items: PreviewParam<CardState<CardMeaUIState>>,
        private val isSponsored: Boolean,
    ) : HomeSection<CardMeaUIState>(
        items = items,
        title = title,
    )

    data class Loader(
        override val title: String? = null,
        override val items: PreviewParam<CardState<Any>> = immutableOf(),
        val isUserPersonalContent: Boolean = false,
    ) : HomeSection<Any>(
        items = items,
        title = title,
    )

    /**
     * Has no cards; only embeddingId and the caller's id identify it.
     */
    data class Terrific(
        val embeddingId: String,
        override val id: String,
    ) : HomeSection<UnitValue>(
        id = id,
        items = immutableOf(),
    )

    data class SubCategory(
        override val title: String?,
        override val originType: String?,
        override val items: PreviewParam<CardState<SubCategoryItem>>,
    ) : HomeSection<SubCategoryItem>(
        items = items,
        title = title,
    )

    /**
     * Id is not overridden here, so the getter returns the base value: the hash of title plus
     * sectionType, e.g. the hash of "AB" for title "A" and sectionType "B", which stays the same
     * across instances.
     */
    data class Interests(
        override val title: String?,
        override val items: PreviewParam<CardState<Tab>>,
        private val sectionType: String,
        val bottomItem: BottomItem? = null,
        val isSponsored: Boolean = false,
    ) : HomeSection<Tab>(
        id = (title + sectionType).hashCode().toString(),
        items = items,
        title = title,
    ) {
        val itemIds: PreviewParam<ItemId> = items.map {
            it.unpack().tabType
        }.asImmutableList()

        // As in TabRow, only items count, so two sections with different titles or sectionType can
        // be equal.
        override fun equals(other: Any?): Boolean {
            return items == ((other as? Interests)?.items)
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }
    }

    data class ProgramSeasons(
        override val title: String? = null,
        override val items: PreviewParam<CardState<SeasonItemModel>> = immutableOf(),
    ) : HomeSection<SeasonItemModel>(
        items = items,
        title = title,
    ) {
        /**
         * Mutable and declared in the body, so it is left out of equality and copy() resets it to
         * this starting value.
         */
        var selectedItem: SeasonItemModel = SeasonItemModel("", 0)
    }

    data class TopTen(
        override val title: String?,
        override val originType: String?,
        override val items: PreviewParam<CardState<TopTenUiState>>,
        private val isSponsored: Boolean,
    ) : HomeSection<TopTenUiState>(
        items = items,
        title = title,
    )

    /**
     * Has no cards. The optional content is a constructor field, so it does take part in equality.
     */
    data class EmptySection(
        override val title: String? = null,
        override val originType: String? = null,
        val content: SectionContent? = null,
    ) : HomeSection<Any>(
        items = immutableOf(),
        title = title,
        originType = originType,
    )

}
