/*
 * Top-level serializable results payload, nesting SportsData sections and a Sponsoring value.
 */
package fr.telrobex.yatta.data.sportsresults.entities

import kotlinx.serialization.Serializable

/**
 * Every property is nullable.
 */
@Serializable
data class SportsResults(
    val id: String?,
    val name: String?,
    val resultsData: List<SportsData>?,
    val sponsoring: Sponsoring?
)
