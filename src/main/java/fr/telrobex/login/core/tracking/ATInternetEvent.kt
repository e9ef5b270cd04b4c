/*
 * Sealed base giving every tracking event a label string and an authentication integer.
 */
package fr.telrobex.login.core.tracking

sealed class ATInternetEvent(open val label: String, open val authentication: Int)
