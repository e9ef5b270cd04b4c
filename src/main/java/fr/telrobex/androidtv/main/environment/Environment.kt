/*
 * Declares the service addresses and keys the TV app needs per deployment environment, and the
 * production set. Production reads each value from a JVM system property named
 * `telrobex.androidtv.<name>` on every access, falling back to a default when the property is
 * absent, so a property set later is seen on the next read. The Firebase configuration takes three
 * of those properties once, when it is first initialized.
 */
package fr.telrobex.androidtv.main.environment

import fr.telrobex.yatta.commonfeatures.environment.domain.FirebaseConfig
import fr.telrobex.yatta.commonfeatures.environment.domain.Environment as DeploymentEnvironment

/**
 * The TV app's services and account keys for one deployment environment.
 */
abstract class Environment : DeploymentEnvironment {
    abstract val wsProxyUrl: String
    abstract val wsTransactionApiUrl: String
    abstract val wsRecoNodeUrl: String
    abstract val wsRecoNodeAuthToken: String
    abstract val sfrProxyUrl: String
    abstract val pianoSiteId: Int
    abstract val pianoDomain: String
    abstract val remoteConfigCacheDuration: Long
}

/**
 * Production. Every service answers at one base URL, the setting `telrobex.androidtv.baseUrl`
 * (a system property, default the stand-in server's address); the keys are settings too.
 */
object ProdEnvironment : Environment() {
    /**
     * Returns the system property `telrobex.androidtv.<name>`, or default when it is unset; for
     * example, setting("pianoDomain", d) reads `telrobex.androidtv.pianoDomain`.
     */
    private fun setting(name: String, default: String): String =
        System.getProperty("telrobex.androidtv.$name", default)

    private val baseUrl: String
        get() = setting("baseUrl", "http://127.0.0.1:8080/")

    /**
     * All four URL getters return the same base URL, so setting baseUrl moves every service
     * together.
     */
    override val wsProxyUrl get() = baseUrl
    override val wsTransactionApiUrl get() = baseUrl
    override val wsRecoNodeUrl get() = baseUrl
    override val wsRecoNodeAuthToken get() = setting("recoNodeAuthToken", "")
    override val sfrProxyUrl get() = baseUrl
    /**
     * toInt and toLong throw NumberFormatException when the property holds a non-number, at the
     * moment the getter is read, not at startup.
     */
    override val pianoSiteId get() = setting("pianoSiteId", "0").toInt()
    override val pianoDomain get() = setting("pianoDomain", "127.0.0.1")
    override val remoteConfigCacheDuration get() = setting("remoteConfigCacheDuration", "3600").toLong()
}

/**
 * Unlike ProdEnvironment's getters, these values are read only once, so properties set after
 * initialization are not seen.
 */
val prodFirebaseConfig = FirebaseConfig(
    defaultWebClientId = "",
    firebaseDatabaseUrl = "",
    gcmDefaultSenderId = "",
    googleApiKey = System.getProperty("telrobex.androidtv.googleApiKey", "stand-in"),
    googleAppId = System.getProperty("telrobex.androidtv.googleAppId", "1:0:android:0"),
    googleCrashReportingApiKey = "",
    googleStorageBucket = "",
    projectId = System.getProperty("telrobex.androidtv.firebaseProjectId", "stand-in")
)
