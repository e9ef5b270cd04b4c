/*
 * Keeps a fixed list of category tags for card samples and exposes it through a public read-only
 * property.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea

import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

/**
 * Nine TagType.Category entries, each built with the same "url" argument, end with a null entry,
 * so code that iterates the list also meets a card with no category.
 */
private val categories =
    listOf(
        TagType.Category(CategoryType.ArtShow("url")),
        TagType.Category(CategoryType.SeriesAndFictions("url")),
        TagType.Category(CategoryType.Documentaries("url")),
        TagType.Category(CategoryType.Cinema("url")),
        TagType.Category(CategoryType.Info("url")),
        TagType.Category(CategoryType.Society("url")),
        TagType.Category(CategoryType.Entertainment("url")),
        TagType.Category(CategoryType.Sport("url")),
        TagType.Category(CategoryType.Kid("url")),
        null,
    )

/**
 * The getter returns the same list instance on each read, typed as List<TagType.Category?>.
 */
val cardMeaCategories
    get() = categories
