package fr.telrobex.player.xp.livechat

object MelmeTixConfig {
    enum class Environment(val clientId: String, val defaultAccessToken: String) {
        PROD(
            "PROD_CLIENT_ID_PLACEHOLDER",
            "PROD_ACCESS_TOKEN_PLACEHOLDER"
        ),
        PREPROD(
            "PREPROD_CLIENT_ID_PLACEHOLDER",
            "PREPROD_ACCESS_TOKEN_PLACEHOLDER"
        ),
        PUBNUB(
            "PUBNUB_CLIENT_ID_PLACEHOLDER",
            "PUBNUB_ACCESS_TOKEN_PLACEHOLDER"
        ),
        INTEG(
            "INTEG_CLIENT_ID_PLACEHOLDER",
            "INTEG_ACCESS_TOKEN_PLACEHOLDER"
        );

        companion object
    }

    /**
     * Defaults to PROD. Only MelmeTixConfig can change it, and token preference file names depend
     * on it.
     */
    var environment = Environment.PROD
        private set
}
