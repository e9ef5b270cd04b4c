/*
 * Classifies a category url into the imported design-layer CategoryType by testing it against the
 * prefix values of the fully qualified domain CategoryType, which only supplies the prefix
 * strings. The full url is carried into the chosen type.
 */
package fr.telrobex.yatta.domain.category.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType

class CategoryTypeMapper {
    fun map(urlComplete: String?): CategoryType {
        return when {
            // Only a null url yields Multiple with a null value. A non-null url that matches no
            // prefix reaches the else branch, which keeps that url in Multiple.
            urlComplete == null -> CategoryType.Multiple(
                null
            )

            // Branches are checked top to bottom and the first startsWith match wins. So if a url
            // starts with more than one prefix value, the earliest listed type is returned.
            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.SeriesAndFictions.value) -> CategoryType.SeriesAndFictions(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.Documentaries.value) -> CategoryType.Documentaries(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.Cinema.value) -> CategoryType.Cinema(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.Society.value) -> CategoryType.Society(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.Info.value) -> CategoryType.Info(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.ArtShow.value) -> CategoryType.ArtShow(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.Sport.value) -> CategoryType.Sport(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.Entertainment.value) -> CategoryType.Entertainment(
                urlComplete
            )

            urlComplete.startsWith(fr.telrobex.yatta.domain.category.CategoryType.Kid.value) -> CategoryType.Kid(
                urlComplete
            )

            else -> CategoryType.Multiple(
                urlComplete
            )
        }
    }
}
