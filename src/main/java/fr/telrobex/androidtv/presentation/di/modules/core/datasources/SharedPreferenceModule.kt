/*
 * Registers one SharedPreferencesManager for the app, built from the Android context, the IO and
 * default dispatchers, and a Json instance set up by configureJson.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.datasources

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val sharedPreferenceModule = module {
    defineSharedPreferenceModule()
}

private fun Module.defineSharedPreferenceModule() {
    single {
        SharedPreferencesManager(
            context = androidContext(),
            ioDispatcher = get<DispatcherProvider>().io,
            defaultDispatcher = get<DispatcherProvider>().default,
            json = Json(builderAction = ::configureJson)
        )
    }
}

/**
 * Decoding skips unknown keys, accepts unquoted strings and replaces invalid or null values with
 * field defaults; encoding writes default values and leaves out null properties.
 */
private fun configureJson(jsonBuilder: JsonBuilder) {
    with(jsonBuilder) {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
        encodeDefaults = true
        explicitNulls = false
    }
}
