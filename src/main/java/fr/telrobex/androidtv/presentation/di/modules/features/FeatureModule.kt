/*
 * Gathers the app's Koin definitions into one module, featureModule, so that loading it brings in
 * every feature and core module listed below at once. Its only definition of its own is the
 * EitherCallAdapterFactory factory. Everything else comes in through includes. Definitions are
 * resolved only when an instance is requested, not when this module is built or loaded.
 */
package fr.telrobex.androidtv.presentation.di.modules.features

import fr.telrobex.androidtv.category.presentation.categoryDomainModule
import fr.telrobex.androidtv.common.platformModule
import fr.telrobex.androidtv.common.injection.bookMarkModule
import fr.telrobex.androidtv.event.injection.eventDomainModule
import fr.telrobex.androidtv.featureflip.featureFlipModule
import fr.telrobex.androidtv.home.presentation.homeDependenciesModule
import fr.telrobex.androidtv.login.loginRequiredModule
import fr.telrobex.androidtv.main.menu.lateralMenuModule
import fr.telrobex.androidtv.module.ftvModule
import fr.telrobex.androidtv.okoo.presentation.okooModule
import fr.telrobex.androidtv.partner.presentation.di.partnerModule
import fr.telrobex.androidtv.presentation.di.modules.core.deeplinkModule
import fr.telrobex.androidtv.presentation.di.modules.core.dmpModule
import fr.telrobex.androidtv.presentation.di.modules.core.endpointModule
import fr.telrobex.androidtv.presentation.di.modules.core.linkModule
import fr.telrobex.androidtv.presentation.di.modules.core.loginModule
import fr.telrobex.androidtv.presentation.di.modules.core.userModule
import fr.telrobex.androidtv.presentation.di.modules.core.event.epgModule
import fr.telrobex.androidtv.presentation.di.modules.core.event.eventModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.categoryModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.channelModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.channelsModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.programModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.videoModule
import fr.telrobex.androidtv.presentation.di.modules.core.video.watchNextModule
import fr.telrobex.androidtv.presentation.di.modules.features.cmp.cmpModule
import fr.telrobex.androidtv.presentation.di.modules.features.cmp.didomiModule
import fr.telrobex.androidtv.presentation.di.modules.features.likedislike.likeDislikeModule
import fr.telrobex.androidtv.presentation.di.modules.features.recommendation.recommendationModule
import fr.telrobex.androidtv.search.presentation.searchDependenciesModule
import fr.telrobex.androidtv.unitaire.unitaireModule
import fr.telrobex.common.data.adapters.result.EitherCallAdapterFactory
import org.koin.dsl.module

/**
 * The body runs once, when this top-level val is first read. Reading playerModule here also
 * initializes PlayerModule.kt, which declares it.
 */
val featureModule = module {

    // A factory, so each injection builds a new adapter factory, whose calls run in the app-wide
    // scope of coroutineModule.
    factory {
        // coroutineScope = get() is resolved by the parameter's declared type. If no loaded module
        // defines that type, Koin throws when this factory is first resolved, not when
        // featureModule is loaded.
        EitherCallAdapterFactory(
            coroutineScope = get()
        )
    }

    // The included modules are only listed here. Their definitions are registered together when
    // Koin loads featureModule, so a factory in one can get() a type declared in another, whatever
    // the order below.
    includes(categoryModule)
    includes(channelModule)
    includes(channelsModule)
    includes(partnerModule)
    includes(didomiModule)
    includes(cmpModule)
    includes(deeplinkModule)
    includes(dmpModule)
    includes(epgModule)
    includes(eventModule)
    includes(featureFlipModule)
    includes(lateralMenuModule)
    includes(homeDependenciesModule)
    includes(categoryDomainModule)
    includes(okooModule)
    includes(searchDependenciesModule)
    includes(likeDislikeModule)
    includes(loginModule)
    includes(linkModule)
    includes(playlistModule)
    includes(programModule)
    includes(recommendationModule)
    includes(userModule)
    includes(videoModule)
    includes(watchNextModule)
    // playerModule, from this package, includes playerDataModule and playerDomainModule itself, so
    // those two need not be listed here.
    includes(playerModule)
    includes(bookMarkModule)
    includes(unitaireModule)
    includes(loginRequiredModule)
    includes(endpointModule)
    includes(eventDomainModule)
    includes(ftvModule)
    includes(platformModule)
}
