/*
 * Pairs an action string with the URL that action targets.
 */
package fr.telrobex.yatta.presentation.presenter.program

data class CallToAction(
    val action: String,
    val actionUrl: String
)
