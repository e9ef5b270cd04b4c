/*
 * Supplies every TopTenType entry to previews as a parameter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

import fr.telrobex.yatta.newdesign.TopTenType

/**
 * Entries come in enum declaration order, which sets the Showkase indexes.
 */
class TopTenTypeProvider : CollectionPreviewParameterProvider<TopTenType>(TopTenType.entries)
