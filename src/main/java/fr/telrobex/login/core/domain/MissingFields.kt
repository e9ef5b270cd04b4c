package fr.telrobex.login.core.domain

/**
 * Champs manquants du profil utilisateur.
 */
data class MissingFields(
    val birthDay: String,
    val birthMonth: String,
    val birthYear: String,
    val gender: String,
    val zipCode: String,
    val username: String?,
)
