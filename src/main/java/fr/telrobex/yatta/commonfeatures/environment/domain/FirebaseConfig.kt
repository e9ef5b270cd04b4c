/*
 * Groups the Firebase and Google service identifiers, keys and URLs that the environment use case
 * returns as its configuration.
 */
package fr.telrobex.yatta.commonfeatures.environment.domain

data class FirebaseConfig(
    val defaultWebClientId: String,
    val firebaseDatabaseUrl: String,
    val gcmDefaultSenderId: String,
    val googleApiKey: String,
    val googleAppId: String,
    val googleCrashReportingApiKey: String,
    val googleStorageBucket: String,
    val projectId: String
)
