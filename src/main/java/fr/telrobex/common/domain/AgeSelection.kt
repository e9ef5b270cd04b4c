/*
 * Holds one age choice with its required link; slug, label, sound and background may be null.
 */
package fr.telrobex.common.domain

data class AgeSelection(
    val age: Int,
    val link: String,
    val slug: String?,
    val label: String?,
    val sound: String?,
    val background: String?
)
