@file:JvmName("TokenKt")

package fr.telrobex.login.core.domain

/**
 * Retourne le access token au bon format (string).
 * Il est composé du mot "Bearer " suivi du access token.
 *
 * @return le access token au bon format (string).
 */
fun Token.getFormattedAccessToken(): String = "Bearer $accessToken"
