/*
 * Notification with a required title; isEnabled alone is mutable and starts false.
 */
package fr.telrobex.yatta.design.molecule.models

data class Notification(
    val id: String? = null,
    val title: String,
    val description: String = "",
    var isEnabled: Boolean = false,
)
