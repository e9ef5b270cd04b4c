/*
 * Configuration holder for app id, secret, key id and optional identifiers. Env defaults to
 * Environment.PROD and logLevel to LogLevel2.NONE. The optional ids and userAgent default to null.
 */
package unnamed

data class DmpConfig(
    val appId: String,
    val secret: String,
    val keyId: String,
    val env: Environment = Environment.PROD,
    val advertisingId: String? = null,
    val publicId: String? = null,
    val airshipChannelId: String? = null,
    val userAgent: String? = null,
    val logLevel: LogLevel2 = LogLevel2.NONE,
) {
    override fun toString(): String {
        return "DMPConfig(appId=$appId, secret=$secret, keyId=$keyId, env=$env, " +
                "advertisingId=$advertisingId, publicId=$publicId, " +
                "airshipChannelId=$airshipChannelId, userAgent=$userAgent, logLevel=$logLevel)"
    }
}
