/*
 * Holds the result of an event check with activation and error text.
 */
package fr.telrobex.androidtv.event.presentation

data class OlympicsEvent(val isSuccess: Boolean, val activated: Boolean = false, val error: String = "")
