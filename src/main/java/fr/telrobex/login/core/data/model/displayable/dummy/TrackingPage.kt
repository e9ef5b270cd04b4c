package fr.telrobex.login.core.data.model.displayable.dummy

/**
 * A result tracked as a page, named by pageIndicators.
 */
interface TrackingPage {
    val pageIndicators: String
}
