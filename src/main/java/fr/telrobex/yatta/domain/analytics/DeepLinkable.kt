/*
 * Marks a type as carrying an optional deep link string that can be changed.
 */
package fr.telrobex.yatta.domain.analytics

interface DeepLinkable {
    var deepLink: String?
}
