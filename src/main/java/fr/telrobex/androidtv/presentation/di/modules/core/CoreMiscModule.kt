/*
 * Registers miscellaneous core Koin definitions: helpers, time and platform providers, the Android
 * Application and Resources, user and login utilities, and the Cast Connect helper. Factories
 * build a new object on each lookup, while singles are built on first lookup and then shared.
 * Definitions are wired through get(), and both the platform string and CastConnectHelper resolve
 * BrandIndicator from the included brandIndicatorModule.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.google.android.gms.cast.tv.CastReceiverContext
import fr.telrobex.androidtv.analytics.UserUtils
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.player.cast.CastConnectHelper
import fr.telrobex.androidtv.player.cast.CastConnectHelperImpl
import fr.telrobex.androidtv.user.TvIdentifier
import fr.telrobex.androidtv.utils.LoginUtils
import fr.telrobex.cmp.Platform
import fr.telrobex.common.data.repositories.user.Base64Helper
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.commonfeatures.firebase.presentation.FirebaseAppInitializer
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val coreMiscModule = module {
    configureCoreMiscModule()
}

fun Module.configureCoreMiscModule() {
    includes(brandIndicatorModule)

    factory { createBase64Helper() }
    factory { createResourcesProvider() }
    factory { createTimeProvider() }
    factory { createPlatform() }
    single { createTvIdentifier() }
    single { createApplication() }
    factory { createFirebaseAppInitializer() }
    single { createResources() }
    // A bare String binding would be ambiguous, so this one is only reachable through the
    // qualifier, which getPlatform resolves by the same name.
    factory(named(PLATFORM_QUALIFIER_NAME)) { createPlatformString() }
    single { createUserUtils() }
    // All three constructor arguments are resolved by type, so each needs a matching definition in
    // the loaded graph.
    single {
        LoginUtils(
            get(),
            get(),
            get()
        )
    }
    // As a single, the Cast receiver context is initialized only once, on the first request.
    single { createCastConnectHelper() }
}

private fun Scope.createBase64Helper(): Base64Helper {
    return Base64Helper()
}

private fun Scope.createResourcesProvider(): ResourcesProvider {
    return ResourcesProvider(get())
}

private fun Scope.createCastConnectHelper(): CastConnectHelper {
    // The receiver context has to be initialized before its instance can be fetched
    CastReceiverContext.initInstance(get())
    val castReceiverContext = CastReceiverContext.getInstance()
    return CastConnectHelperImpl(castReceiverContext, get<BrandIndicator>())
}

private fun Scope.createTimeProvider(): TimeProvider {
    return TimeProvider()
}

private fun Scope.createPlatform(): Platform {
    return Platform.TV
}

private fun Scope.createTvIdentifier(): TvIdentifier {
    return TvIdentifier(get())
}

private fun Scope.createApplication(): Application {
    // The cast throws ClassCastException if the context Koin was started with does not belong to
    // an Application.
    return androidContext().applicationContext as Application
}

private fun Scope.createFirebaseAppInitializer(): FirebaseAppInitializer {
    return FirebaseAppInitializer(get())
}

private fun Scope.createResources(): Resources {
    // Resources is cached once from whichever Context the graph resolves.
    return get<Context>().resources
}

fun Scope.getPlatform(): String =
    get(qualifier = named(PLATFORM_QUALIFIER_NAME))

const val PLATFORM_QUALIFIER_NAME = "platform"

private fun Scope.createPlatformString(): String {
    // As a factory over a new BrandIndicator, this value is recomputed on every lookup.
    return get<BrandIndicator>().platform
}

private fun Scope.createUserUtils(): UserUtils {
    return UserUtils(get())
}
