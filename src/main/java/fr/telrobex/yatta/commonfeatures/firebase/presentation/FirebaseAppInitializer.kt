/*
 * Builds Firebase options from the values in a FirebaseConfig and registers them as the default
 * Firebase app for the given application.
 */
package fr.telrobex.yatta.commonfeatures.firebase.presentation

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import fr.telrobex.yatta.commonfeatures.environment.domain.FirebaseConfig

class FirebaseAppInitializer(
    private val application: Application,
) {
    fun init(config: FirebaseConfig) {
        val firebaseOptions =
            FirebaseOptions
                .Builder()
                .setApplicationId(config.googleAppId)
                .setApiKey(config.googleApiKey)
                .setDatabaseUrl(config.firebaseDatabaseUrl)
                .setStorageBucket(config.googleStorageBucket)
                .setGcmSenderId(config.gcmDefaultSenderId)
                .setProjectId(config.projectId)
                .build()

        // initializeApp without a name creates the default app, so a second init call in the same
        // process makes Firebase throw because that app already exists.
        FirebaseApp.initializeApp(application, firebaseOptions)
    }
}
