package fr.telrobex.tracking.models

/**
 * FEATURE_CTA and PARTNER_CTA end in an underscore, unlike the complete names;
 * FEATURE_LIKE_DISLIKE contains a typographic apostrophe, not ASCII.
 */
enum class PianoFeatureKeys(val value: String) {
    FEATURE_CTA("accueil_cta_"),
    PARTNER_CTA("partner_cta_"),
    FEATURE_ALERT_INFO("bandeau_alerte_enlevement"),
    FEATURE_BOOKMARK_CLICK("favoris"),
    FEATURE_LIKE_DISLIKE("j’aime_jaime_pas"),
    FEATURE_OKOO_LOCK_SCREEN("popin_parentale_gate"),
    BANNER_EVENT("bandeau_evenement"),
    FEATURE_SHARE("partage_social_media")
}
