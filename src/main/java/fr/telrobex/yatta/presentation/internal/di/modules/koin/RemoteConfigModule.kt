/*
 * Registers one lazily created RemoteConfig per Koin container, built from the Environment's cache
 * duration, the bundled XML defaults, the default FirebaseRemoteConfig instance and the dispatcher
 * provider.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfigImpl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.dsl.module

val remoteConfigModule = module {
    // Bound to the interface type, so callers must request RemoteConfig rather than
    // RemoteConfigImpl.
    single<RemoteConfig> {
        RemoteConfigImpl(
            get<Environment>().remoteCacheDuration,
            R.xml.remote_config_defaults,
            FirebaseRemoteConfig.getInstance(),
            get<DispatcherProvider>()
        )
    }
}
