package fr.telrobex.yatta.presentation.view.environment

import fr.telrobex.yatta.commonfeatures.environment.domain.FirebaseConfig
import fr.telrobex.yatta.commonfeatures.environment.domain.Environment as DeploymentEnvironment

/**
 * The phone app's services and account keys for one deployment environment.
 */
abstract class Environment : DeploymentEnvironment {
    abstract val wsProxyUrl: String
    abstract val wsApiUrl: String
    abstract val wsTransactionApiUrl: String
    abstract val wsRecoUrl: String
    abstract val wsRecoNodeAuthToken: String

    /** Joined as `wsBaseUrl + "/collection/" + path`, so it has no trailing slash. */
    abstract val wsBaseUrl: String
    abstract val imageBaseUrl: String
    abstract val pianoSiteId: Int
    abstract val pianoDomain: String
    abstract val dmpAppId: String
    abstract val dmpKeyId: String
    abstract val dmpSecretKey: String
    abstract val adjustToken: String
    abstract val remoteCacheDuration: Long
    abstract fun castApplicationId(): String
}

/**
 * Production. Every service answers at one base URL, the setting `telrobex.yatta.baseUrl`
 * (a system property, default the stand-in server's address); the keys are settings too (the DMP's
 * by default a stand-in account, so that its requests are signed as on a real one).
 */
object ProdEnvironment : Environment() {
    private fun setting(name: String, default: String): String =
        System.getProperty("telrobex.yatta.$name", default)

    private val baseUrl: String
        get() = setting("baseUrl", "http://127.0.0.1:8080/")

    override val wsProxyUrl get() = baseUrl
    override val wsApiUrl get() = baseUrl
    override val wsTransactionApiUrl get() = baseUrl
    override val wsRecoUrl get() = baseUrl
    override val wsRecoNodeAuthToken get() = setting("recoNodeAuthToken", "")
    override val wsBaseUrl get() = baseUrl.trimEnd('/')
    override val imageBaseUrl get() = baseUrl
    override val pianoSiteId get() = setting("pianoSiteId", "0").toInt()
    override val pianoDomain get() = setting("pianoDomain", "127.0.0.1")
    override val dmpAppId get() = setting("dmpAppId", "stand-in")
    override val dmpKeyId get() = setting("dmpKeyId", "stand-in")
    override val dmpSecretKey get() = setting("dmpSecretKey", "stand-in")
    override val adjustToken get() = setting("adjustToken", "")
    override val remoteCacheDuration get() = setting("remoteCacheDuration", "3600").toLong()
    override fun castApplicationId(): String = setting("castApplicationId", "CC1AD845")
}

/**
 * Production's Firebase project: settings too (`telrobex.yatta.googleAppId`, `googleApiKey`,
 * `firebaseProjectId`), by default a stand-in project that no Firebase service knows.
 */
val prodFirebaseConfig = FirebaseConfig(
    defaultWebClientId = "",
    firebaseDatabaseUrl = "",
    gcmDefaultSenderId = "",
    googleApiKey = System.getProperty("telrobex.yatta.googleApiKey", "stand-in"),
    googleAppId = System.getProperty("telrobex.yatta.googleAppId", "1:1:android:1"),
    googleCrashReportingApiKey = "",
    googleStorageBucket = "",
    projectId = System.getProperty("telrobex.yatta.firebaseProjectId", "stand-in")
)
