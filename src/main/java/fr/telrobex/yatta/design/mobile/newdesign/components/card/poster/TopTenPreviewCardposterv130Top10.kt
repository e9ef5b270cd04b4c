/*
 * Builds the Showkase browser entries for TopTenPreview, one for each TopTenType value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import fr.telrobex.yatta.newdesign.TopTenType

public val topTenPreviewCardposterv130Top10: List<ShowkaseBrowserComponent>
	get() = components

/**
 * The list is computed once when the file's properties are initialised, and every getter call
 * reuses it. Its order follows the provider's values.
 */
private val components =
    TopTenTypeProvider().values.iterator().asSequence().mapIndexed { index, value ->
        createComponent(index, value)
    }.toList()

/**
 * The index is appended to the id so that entries for different types get different ids. The group
 * and name match the Preview annotation.
 */
private fun createComponent(
    index: Int,
    previewParam: TopTenType,
): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_TopTenPreview_null_Card-poster" +
            "v.1.3.0_Top10_0_null_$index",
        "Card-poster v.1.3.0",
        "Top10",
        "",
        { TopTenPreview(previewParam) },
        isDefaultStyle = false,
    )
