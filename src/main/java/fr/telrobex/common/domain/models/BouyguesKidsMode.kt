/*
 * Plain holder for kids-mode state: enabled flag, age bounds, remaining seconds.
 */
package fr.telrobex.common.domain.models

data class BouyguesKidsMode(
    val isEnabled: Boolean,
    val ageMin: Int,
    val ageMax: Int,
    val remainingDurationSeconds: Int,
    val back: String?,
)
