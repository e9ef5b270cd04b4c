/*
 * Provides one shared RemoteConfigImpl for the app, with its cache duration from the current
 * environment, defaults from an XML resource and the Firebase Remote Config instance as backend.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.datasources

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.remoteconfig.RemoteConfigImpl
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val remoteConfigModule = module {
    defineRemoteConfigModule()
}

private fun Module.defineRemoteConfigModule() {
    // The cast registers this single under the RemoteConfig type, so injections asking for that
    // interface resolve it.
    single {
        RemoteConfigImpl(
            remoteCacheDurationInSeconds = (get<GetCurrentEnvironmentUseCase<Environment>>().invoke() as Environment).remoteConfigCacheDuration,
            defaultFile = R.xml.remote_config_defaults,
            remoteConfig = Firebase.remoteConfig,
            dispatcherProvider = get()
        ) as RemoteConfig
    }
}
