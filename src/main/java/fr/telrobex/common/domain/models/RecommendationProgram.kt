/*
 * Immutable value pairing a program's numeric id with its path.
 */
package fr.telrobex.common.domain.models

data class RecommendationProgram(
    val programId: Int,
    val programPath: String,
)
