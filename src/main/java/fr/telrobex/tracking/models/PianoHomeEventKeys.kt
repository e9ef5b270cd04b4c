package fr.telrobex.tracking.models

/**
 * Home labels; this FEATURE_CTA lacks the trailing underscore of PianoFeatureKeys.FEATURE_CTA.
 */
enum class PianoHomeEventKeys(val value: String) {
    FEATURE_CTA("accueil_cta"),
    ZONE_MEA("mea_immersive")
}
