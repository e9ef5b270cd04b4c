/*
 * Lists the app's switchable features as enum entries. Each entry supplies the identifier, display
 * label and default state that the shared Feature interface requires.
 */
package fr.telrobex.yatta.data.featureflipping

import fr.telrobex.yatta.commonfeatures.featureflip.data.models.Feature as FofFeature

enum class Feature(
    override val id: String,
    override val displayName: String,
    override val defaultValue: Boolean
) : FofFeature {
    /**
     * Only this entry defaults to enabled; every other flag starts switched off.
     */
    Advertisement("ADVERTISEMENT_PREFERENCES_KEY", "Advertisement", true),
    PreProdEnvPlayer("preprod_env_player", "Set player environment to PreProd", false),
    MelmeTixIntegEnv("melmetix_integ_env", "Set MelmeTix environment to Integ", false),
    InAppReview("inapp_review", "In-app Review", false),
    NewArticleScreen("new_article_screen", "New Article Screen", false),
    AlertBanner("alert_banner", "Alert Banner", false),
}
