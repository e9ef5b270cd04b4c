/*
 * Holds the live-chat environment, PROD by default and changeable at runtime, and pairs each
 * environment with a client id and a default access token.
 */
package fr.telrobex.player.xp.options.live.livechat

internal object MelmeTixConfig {
    /**
     * Its enum name is part of the token preferences file name, so changing it changes which
     * stored token is read and written.
     */
    var environment: Environment = Environment.PROD

    enum class Environment(val clientId: String, val defaultAccessToken: String) {
        PROD(
            clientId = "YOUR_PROD_CLIENT_ID",
            defaultAccessToken = "YOUR_PROD_ACCESS_TOKEN"
        ),
        PREPROD(
            clientId = "YOUR_PREPROD_CLIENT_ID",
            defaultAccessToken = "YOUR_PREPROD_ACCESS_TOKEN"
        ),
        PUBNUB(
            clientId = "YOUR_PUBNUB_CLIENT_ID",
            defaultAccessToken = "YOUR_PUBNUB_ACCESS_TOKEN"
        ),
        INTEG(
            clientId = "YOUR_INTEG_CLIENT_ID",
            defaultAccessToken = "YOUR_INTEG_ACCESS_TOKEN"
        );

        companion object
    }
}
