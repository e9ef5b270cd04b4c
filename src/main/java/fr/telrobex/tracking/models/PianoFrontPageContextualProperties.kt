package fr.telrobex.tracking.models

/**
 * Page name and page type; as a data class it compares by both.
 */
data class PianoFrontPageContextualProperties(
    val page: String,
    val pageType: String,
)
