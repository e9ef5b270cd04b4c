/*
 * Holds a collection header's metadata state plus title, subtitle and path; every field has a
 * default, so no arguments are needed.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader

import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState

data class CollectionHeaderUiState(
    val metaDataUiState: MetaDataHeaderUiState = MetaDataHeaderUiState(),
    val title: String = "",
    val subtitle: String = "",
    val path: String = "",
)
