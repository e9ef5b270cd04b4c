/*
 * Groups the presentation-layer Koin modules for the app's screens, player, cast, navigation,
 * onboarding and item event handling into a single uiModule. Loading uiModule registers every
 * definition of the listed modules, and of whatever they include in turn, in one container. It
 * declares no definitions of its own; it only decides which ones exist.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import fr.telrobex.yatta.debug.di.flavorPresentationModule
import fr.telrobex.yatta.navigation.navigationModule
import fr.telrobex.yatta.presentation.internal.di.modules.categoriesTabPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.channelPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.collectionPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.content.contentPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.deepScreenPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.disciplinesPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.epgPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventEpgPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.explainAccountPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.homeTabPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.livesTabPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.mySpaceNewPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.newRegionPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.nspPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.notificationsPagerPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.onboardingPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.partnerChannelPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.playbackContentPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.playerVideoPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.programPagePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.searchHomePresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.programPresentationModule
import fr.telrobex.yatta.presentation.presenter.trackingTabOrNavBarPresentationModule
import fr.telrobex.yatta.presentation.presenter.channel.channelsTabPresentationModule
import fr.telrobex.yatta.presentation.presenter.main.mainActivityPresentationModule
import fr.telrobex.yatta.presentation.presenter.video.castPresentationModule
import fr.telrobex.yatta.presentation.view.fragment.player.yatta.yattaPresentationModule
import org.koin.dsl.module

/**
 * A presentation module that is neither listed here nor pulled in by a listed one is absent
 * through uiModule, and a get() for its types fails when it is resolved, with a missing-definition
 * error, rather than at startup.
 */
val uiModule = module {
    // Order in this list does not decide which dependency is visible to which: definitions from
    // all included modules land in the same container and get() resolves lazily, so the
    // ItemEventHandler factory in uiEventsModule can obtain types declared in any other loaded
    // module. If two included modules declare the same type and qualifier, only one definition can
    // remain, so keep bindings unique across these modules.
    includes(
        flavorPresentationModule,
        channelsTabPresentationModule,
        epgPresentationModule,
        explainAccountPresentationModule,
        categoriesTabPresentationModule,
        mySpaceNewPresentationModule,
        homeTabPresentationModule,
        searchHomePresentationModule,
        channelPagePresentationModule,
        collectionPresentationModule,
        eventPagePresentationModule,
        partnerChannelPagePresentationModule,
        newRegionPresentationModule,
        trackingTabOrNavBarPresentationModule,
        livesTabPresentationModule,
        contentPagePresentationModule,
        playbackContentPagePresentationModule,
        deepScreenPresentationModule,
        disciplinesPresentationModule,
        eventEpgPresentationModule,
        notificationsPagerPresentationModule,
        programPagePresentationModule,
        playerVideoPresentationModule,
        nspPresentationModule,
        castPresentationModule,
        yattaPresentationModule,
        mainActivityPresentationModule,
        navigationModule,
        programPresentationModule,
        onboardingPresentationModule,
        uiEventsModule
    )
}
