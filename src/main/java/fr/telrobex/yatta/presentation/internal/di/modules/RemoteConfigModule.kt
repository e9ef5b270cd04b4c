/*
 * Configures the default FirebaseRemoteConfig instance and wraps it in RemoteConfigImpl for
 * injection as RemoteConfig.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.Module
import dagger.Provides
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigImpl

@Module
internal class RemoteConfigModule {

    @Provides
    internal fun provideRemoteConfig(): RemoteConfig {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        //12H of minimum fetch interval
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(43200L)
            .build()
        // Both setters return tasks that are not awaited, so the wrapper can be returned before
        // the settings and defaults take effect.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        //Set defaults from remote config defaults xml
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        return RemoteConfigImpl(firebaseRemoteConfig)
    }
}
