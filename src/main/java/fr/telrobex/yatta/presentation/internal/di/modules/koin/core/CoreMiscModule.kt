/*
 * Registers Koin bindings for assorted core helpers. Most are factories, which build a new
 * instance on each request, while the platform string and LoginUtils are singletons shared across
 * the graph. Constructor arguments are resolved by type from the modules loaded alongside this
 * one.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.core

import android.app.Application
import android.content.Context
import fr.telrobex.cmp.Platform
import fr.telrobex.common.data.repositories.user.Base64Helper
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.commonfeatures.firebase.presentation.FirebaseAppInitializer
import fr.telrobex.yatta.data.analytics.trackers.LoginUtils
import fr.telrobex.yatta.data.appinstaller.AppInstallationVerifier
import fr.telrobex.yatta.data.utils.BuildVersionProvider
import fr.telrobex.yatta.data.utils.BuildVersionProviderImpl
import fr.telrobex.yatta.domain.section.mapper.ProgressCalculator
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Looks up the String bound under the PlatformQualifier type qualifier, which is the PLATFORM
 * value from the single below; an unqualified String lookup would not match that binding.
 */
fun Scope.getPlatform(): String =
    get(qualifier = TypeQualifier(PlatformQualifier::class))

const val PLATFORM = "apps"

val coreMiscModule = module {

    factory { ResourcesProvider(get()) }
    single<String>(qualifier = TypeQualifier(PlatformQualifier::class)) { PLATFORM }
    factory { TimeProvider() }
    factory { Platform.MOBILE }
    // This only works when the bound Context is the Application itself; any other Context makes
    // the cast throw when resolved.
    factory { get<Context>() as Application }
    factory { Base64Helper() }
    factory { FirebaseAppInitializer(get()) }
    factory { ProgressCalculator(get()) }
    factory { AppInstallationVerifier(get()) }
    factory<BuildVersionProvider> { BuildVersionProviderImpl() }
    // Being a single, LoginUtils is built once, on first request, and then shared.
    single { LoginUtils(get(), get(), get()) }
}
