/*
 * Immutable data class of four strings and one boolean; copy() replaces single fields.
 */
package fr.telrobex.yatta.design.models

data class ResultModelState(
    val url: String,
    val data: String,
    val subtitle: String,
    val imageSponsor: String,
    val enableSponsor: Boolean,
)
