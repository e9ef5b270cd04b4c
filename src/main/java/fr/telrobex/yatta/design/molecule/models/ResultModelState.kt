/*
 * Holds a result's URL, data, subtitle, sponsor image and sponsor-enabled flag.
 */
package fr.telrobex.yatta.design.molecule.models

data class ResultModelState(
    val url: String,
    val data: String,
    val subtitle: String,
    val imageSponsor: String,
    val enableSponsor: Boolean
)
