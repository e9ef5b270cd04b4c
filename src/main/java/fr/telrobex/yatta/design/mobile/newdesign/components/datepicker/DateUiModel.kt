package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.LazyThreadSafetyMode

/**
 * Modèle d’affichage pour un onglet de date.
 *
 * Ce modèle dérive tous les textes nécessaires à l’affichage d’un jour :
 *  - [day] : le jour complet en français, ou le libellé personnalisé,
 *  - [number] : le numéro du jour en deux chiffres,
 *  - [month] : le mois abrégé en français.
 *
 * Les propriétés sont chacune calculées *lazy*.
 *
 * @param timestamp Horodatage en millisecondes correspondant à la date affichée.
 * @param customLabel Libellé personnalisé à afficher à la place du jour calculé.
 */
data class DateUiModel(
    val timestamp: Long,
    val customLabel: String? = null,
) {
    /**
     * Jour complet en français, sauf si [customLabel] est fourni.
     *
     * Par exemple : `"lundi"`.
     */
    val day: String by lazy(LazyThreadSafetyMode.NONE) {
        // A non-null customLabel replaces the weekday as given, so capitalized() in DateTab is its
        // only casing. With mode NONE, each value is formatted once and without locking. Call it
        // from a single thread.
        customLabel
            ?: SimpleDateFormat(MASK_FULL_DAY, Locale.FRANCE).format(timestamp)
    }

    /**
     * Numéro du jour au format `dd` (ex. « 04 », « 12 »).
     */
    val number: String by lazy(LazyThreadSafetyMode.NONE) {
        // "dd" pads to two digits, so the 4th becomes "04". All formats use the JVM default time
        // zone, so the same timestamp can give a different day.
        SimpleDateFormat(MASK_NUMBER, Locale.FRANCE).format(timestamp)
    }

    /**
     * Mois abrégé en français.
     *
     * Ce texte est purement visuel ; la version complète est exposée
     * via [fullMonth] pour l’accessibilité.
     */
    val month: String by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat(MASK_SHORT_MONTH, Locale.FRANCE).format(timestamp)
    }

    /**
     * Mois complet en français (ex. « décembre »).
     */
    val fullMonth: String by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat(MASK_FULL_MONTH, Locale.FRANCE).format(timestamp)
    }

    companion object {
        private const val MASK_FULL_DAY = "EEEE"
        private const val MASK_NUMBER = "dd"
        private const val MASK_SHORT_MONTH = "MMM"
        private const val MASK_FULL_MONTH = "MMMM"
    }
}
