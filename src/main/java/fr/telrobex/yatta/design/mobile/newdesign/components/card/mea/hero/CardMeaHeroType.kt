/*
 * Defines the hero card variants, each carrying a category and a call-to-action. Each variant also
 * derives styling from these: a fixed rounded shape and a border color taken from the category.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * All six variants have the same fields, so only the subclass tells them apart. Being data
 * classes, their equality and copy include category and ctaType.
 */
sealed class CardMeaHeroType(
    open val category: CategoryType,
    open val ctaType: CtaType
) {

    /**
     * Built for each instance from the theme's radius3xl, giving every variant the same corner
     * radius on all four corners.
     */
    val cardShape = RoundedCornerShape(
        FtvTheme.borders.radius3xl,
        FtvTheme.borders.radius3xl,
        FtvTheme.borders.radius3xl,
        FtvTheme.borders.radius3xl
    )

    // Falls back to the neutral border color when the category has no active border color
    val borderColor: Color
        get() = category.innerBorderColorState.active ?: FtvTheme.colors.innerBorderNoCategoryStrongEnabled

    data class Group(override val category: CategoryType, override val ctaType: CtaType) : CardMeaHeroType(category, ctaType)
    data class Collection(override val category: CategoryType, override val ctaType: CtaType) : CardMeaHeroType(category, ctaType)
    data class Live(override val category: CategoryType, override val ctaType: CtaType): CardMeaHeroType(category, ctaType)
    data class Article(override val category: CategoryType, override val ctaType: CtaType): CardMeaHeroType(category, ctaType)
    data class Video(override val category: CategoryType, override val ctaType: CtaType): CardMeaHeroType(category, ctaType)
    data class Channel(override val category: CategoryType, override val ctaType: CtaType): CardMeaHeroType(category, ctaType)
}
