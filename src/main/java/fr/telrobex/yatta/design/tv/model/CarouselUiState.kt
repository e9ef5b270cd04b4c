/*
 * Describes one horizontal carousel row as an immutable UI model: each variant of the sealed class
 * fixes the generic CONTENT to one card or button state type, so a row's items can only hold that
 * kind of content. Each variant overrides the shared properties and also passes them up to the
 * base constructor. Code that renders a row can branch over the variants, and an exhaustive when
 * must handle every subclass, including any new one.
 */
package fr.telrobex.yatta.design.tv.model

import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonSubCategorySize
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMeaUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.TopTenUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CardSquareImmersiveUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Items are typed ImmutableList<CarouselItem<CONTENT>>, which ties every item to the variant's
 * content type. displayTitle defaults to true here and only Category overrides it, so every other
 * variant always reports true. isPlaceholder has no default at this level, but each variant
 * defaults it to false.
 */
sealed class CarouselUiState<CONTENT>(
    open val uuid: String,
    open val isPlaceholder: Boolean,
    open val displayTitle: Boolean = true,
    open val title: String? = null,
    open val originType: String? = null,
    open val items: ImmutableList<CarouselItem<CONTENT>>,
) {
    /**
     * Equality, hashCode and copy of this and the other data variants cover only their own
     * constructor properties, so two rows with the same uuid but different items are not equal.
     */
    data class SquareImmersive(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CardSquareImmersiveUiState>>,
    ) : CarouselUiState<CardSquareImmersiveUiState>(
        uuid,
        isPlaceholder,
        title = title,
        originType = originType,
        items = items,
    )

    /**
     * Holds poster cards and has the same fields and defaults as SquareImmersive, differing only
     * in its item type.
     */
    data class Poster(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CardPosterUiState>>,
    ) : CarouselUiState<CardPosterUiState>(
        uuid,
        isPlaceholder,
        title = title,
        originType = originType,
        items = items,
    )

    /**
     * Holds CardMeaUiState items, and otherwise matches the other plain variants.
     */
    data class Mea(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CardMeaUiState>>,
    ) : CarouselUiState<CardMeaUiState>(
        uuid,
        isPlaceholder,
        title = title,
        originType = originType,
        items = items,
    )

    /**
     * size is the only field that has no counterpart in the base class, and it is part of this
     * variant's equality and copy. Its items share the CategoryUiState content type with Category.
     */
    data class SubCategory(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val title: String?,
        override val originType: String?,
        val size: ButtonSubCategorySize,
        override val items: ImmutableList<CarouselItem<CategoryUiState>>,
    ) : CarouselUiState<CategoryUiState>(
        uuid,
        isPlaceholder,
        title = title,
        originType = originType,
        items = items,
    )

    /**
     * The only variant that overrides displayTitle, so callers can turn the title off here. It is
     * not passed to the base constructor, but the override is what any read of displayTitle
     * returns.
     */
    data class Category(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val displayTitle: Boolean = true,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CategoryUiState>>,
    ) :
        CarouselUiState<CategoryUiState>(
            uuid,
            isPlaceholder,
            title = title,
            originType = originType,
            items = items,
        )

    /**
     * Holds ButtonTerritoryUiState buttons instead of cards.
     */
    data class Territory(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<ButtonTerritoryUiState>>,
    ) :
        CarouselUiState<ButtonTerritoryUiState>(
            uuid,
            isPlaceholder,
            title = title,
            originType = originType,
            items = items,
        )

    /**
     * Holds TopTenUiState items, and otherwise matches the other plain variants.
     */
    data class TopTen(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<TopTenUiState>>,
    ) :
        CarouselUiState<TopTenUiState>(
            uuid,
            isPlaceholder,
            title = title,
            originType = originType,
            items = items,
        )

    /**
     * Holds CarouselCardRegularItem entries, and its displayTitle is always the base default of
     * true.
     */
    data class Regular(
        override val uuid: String,
        override val isPlaceholder: Boolean = false,
        override val title: String?,
        override val originType: String?,
        override val items: ImmutableList<CarouselItem<CarouselCardRegularItem>>,
    ) :
        CarouselUiState<CarouselCardRegularItem>(
            uuid,
            isPlaceholder,
            title = title,
            originType = originType,
            items = items,
        )
}
