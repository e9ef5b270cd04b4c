/*
 * Supplies nine CategoryType values as Compose preview parameters. A preview that uses this
 * provider renders once per category, in list order, and the Showkase entries are indexed in that
 * same order.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.mea

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.tv.model.CategoryType

class CategoryTypeProvider : CollectionPreviewParameterProvider<CategoryType>(
    listOf(
        CategoryType.SeriesAndFictions,
        CategoryType.Documentaries,
        CategoryType.Cinema,
        CategoryType.Society,
        CategoryType.Info,
        CategoryType.Entertainment,
        CategoryType.Sport,
        CategoryType.Kid,
        CategoryType.Multiple,
    )
)
