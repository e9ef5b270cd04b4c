/*
 * Provides one SharedPreferencesManager per Koin container, given the app Context, the IO and
 * default dispatchers from DispatcherProvider, and a lenient Json configuration.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import android.content.Context
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.serialization.json.Json
import org.koin.dsl.module

val sharedPreferenceModule = module {
    single {
        SharedPreferencesManager(
            get<Context>(),
            get<DispatcherProvider>().io,
            get<DispatcherProvider>().default,
            Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
                isLenient = true
                encodeDefaults = true
                explicitNulls = false
            }
        )
    }
}
