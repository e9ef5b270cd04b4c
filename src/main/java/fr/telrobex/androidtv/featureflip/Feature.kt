package fr.telrobex.androidtv.featureflip

import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature as FofFeature

/**
 * The TV app's feature flags, each off unless the remote config or a local toggle turns it on.
 */
enum class Feature(
    override val id: String,
    override val displayName: String,
    override val defaultValue: Boolean,
) : FofFeature {
    InAppReview("in_app_review", "In-app review", false),
    PreProdEnvPlayer("preprod_env_player", "Pre-production player environment", false),
}
