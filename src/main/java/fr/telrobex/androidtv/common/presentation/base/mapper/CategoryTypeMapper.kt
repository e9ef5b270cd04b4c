/*
 * Classifies a path string into a CategoryType by checking whether it starts with each Category
 * value in a fixed order, falling back to CategoryType.Multiple when nothing matches.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.category.domain.Category
import fr.telrobex.yatta.design.tv.model.CategoryType

class CategoryTypeMapper() {

    fun map(path: String?): CategoryType {
        return when {
            // The first matching prefix wins, so if one Category value were a prefix of another,
            // the earlier branch would take it. A null path makes every check false and ends in
            // Multiple.
            path?.startsWith(Category.SeriesAndFictions.value) == true -> CategoryType.SeriesAndFictions
            path?.startsWith(Category.Documentaries.value) == true -> CategoryType.Documentaries
            path?.startsWith(Category.Cinema.value) == true -> CategoryType.Cinema
            path?.startsWith(Category.Society.value) == true -> CategoryType.Society
            path?.startsWith(Category.Info.value) == true -> CategoryType.Info
            path?.startsWith(Category.ArtShow.value) == true -> CategoryType.ArtShow
            path?.startsWith(Category.Sport.value) == true -> CategoryType.Sport
            path?.startsWith(Category.Entertainment.value) == true -> CategoryType.Entertainment
            path?.startsWith(Category.Kid.value) == true -> CategoryType.Kid
            else -> CategoryType.Multiple

        }
    }
}
