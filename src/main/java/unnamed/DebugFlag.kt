/*
 * Lists toggleable debug features, each with a storage key, a readable name and a default state;
 * only Advertisement starts enabled.
 */
package unnamed

/**
 * id and defaultValue satisfy FeatureFlag, while displayName stays private.
 */
enum class DebugFlag(
    override val id: String,
    private val displayName: String,
    override val defaultValue: Boolean
) : FeatureFlag {
    Advertisement("ADVERTISEMENT_PREFERENCES_KEY", "Advertisement", true),
    PreProdEnvPlayer("preprod_env_player", "Set player environment to PreProd", false),
    MelmeTixIntegEnv("melmetix_integ_env", "Set MelmeTix environment to Integ", false),
    InAppReview("inapp_review", "In-app Review", false),
    NewArticleScreen("new_article_screen", "New Article Screen", false),
    JO_MEDALS_BANNER("event_jo_medals_banner", "JO/JP Medals Banner", false),
    ;

}
