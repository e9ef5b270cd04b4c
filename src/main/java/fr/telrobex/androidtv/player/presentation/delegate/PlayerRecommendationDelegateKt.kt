/*
 * Declares a single top-level string constant, YOUTH_CATEGORY, for this package.
 */
@file:JvmName("PlayerRecommendationDelegateKt")

package fr.telrobex.androidtv.player.presentation.delegate

const val YOUTH_CATEGORY = "jeunesse"
