/*
 * Data for the event header: nullable background URL and title, and an optional category
 * defaulting to null.
 */
package fr.telrobex.androidtv.event.presentation

import fr.telrobex.yatta.design.tv.model.CategoryType

data class EventHeaderUiState(
    val backgroundUrl: String?,
    val title: String?,
    val categoryType: CategoryType? = null
)
