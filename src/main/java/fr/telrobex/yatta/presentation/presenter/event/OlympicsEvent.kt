/*
 * Carries success, activation (default false) and error text (default empty).
 */
package fr.telrobex.yatta.presentation.presenter.event

data class OlympicsEvent(val isSuccess: Boolean, val activated: Boolean = false, val error: String = "")
