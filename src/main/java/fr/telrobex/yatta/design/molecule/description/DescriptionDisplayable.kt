/*
 * Only prime is non-null, and no property has a default, so all seven must be passed.
 */
package fr.telrobex.yatta.design.molecule.description

data class DescriptionDisplayable(
    val casting: String?,
    val scenarists: String?,
    val director: String?,
    val prime: Boolean,
    val primeLabel: String?,
    val producer: String?,
    val productionCompany: String?
)
