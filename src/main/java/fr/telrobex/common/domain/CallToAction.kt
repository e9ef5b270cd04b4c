/*
 * Pairs an action string with the URL it points to.
 */
package fr.telrobex.common.domain

data class CallToAction(val action: String, val actionUrl: String)
