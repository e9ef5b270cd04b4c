/*
 * Gathers the presentation-layer Koin modules of the app's screens and features into one module,
 * uiModule, which declares no definitions of its own. Loading uiModule loads all 30 included
 * modules, so startup code needs only this one reference. A feature whose module is left out of
 * the list is not registered through uiModule.
 */
package fr.telrobex.androidtv.presentation.di.modules.features

import fr.telrobex.androidtv.ageselection.presentation.ageSelectionPresentationModule
import fr.telrobex.androidtv.article.injection.articlePopInPagePresentationModule
import fr.telrobex.androidtv.article.injection.articlePresentationModule
import fr.telrobex.androidtv.category.presentation.categoryPresentationModule
import fr.telrobex.androidtv.category.presentation.subCategoryPresentationModule
import fr.telrobex.androidtv.channel.presentation.channelPresentationModule
import fr.telrobex.androidtv.channel.presentation.channelsPresentationModule
import fr.telrobex.androidtv.cmp.cmpPresentationModule
import fr.telrobex.androidtv.collections.presentation.collectionPresentationModule
import fr.telrobex.androidtv.common.injection.loginRequiredPopupUpActivityModule
import fr.telrobex.androidtv.deeplink.presentation.deeplinkActivityModule
import fr.telrobex.androidtv.event.injection.eventPresentationModule
import fr.telrobex.androidtv.home.presentation.homePresentationModule
import fr.telrobex.androidtv.kids.presentation.kidsPresentationModule
import fr.telrobex.androidtv.live.presentation.hubLivesPresentationModule
import fr.telrobex.androidtv.login.loginRequiredPresentationModule
import fr.telrobex.androidtv.main.flavorPresentationModule
import fr.telrobex.androidtv.main.newMainActivityPresentationModule
import fr.telrobex.androidtv.myfrancetv.presentation.ui.myTelroBexPresentationModule
import fr.telrobex.androidtv.navigation.navigationModule
import fr.telrobex.androidtv.partner.presentation.di.partnerPresentationModule
import fr.telrobex.androidtv.player.injection.playerPresentationModule
import fr.telrobex.androidtv.program.presentation.di.programPresentationModule
import fr.telrobex.androidtv.region.injection.regionPresentationModule
import fr.telrobex.androidtv.sas.presentation.di.sasPresentationModule
import fr.telrobex.androidtv.search.presentation.searchPresentationModule
import fr.telrobex.androidtv.setting.presentation.consentPresentationModule
import fr.telrobex.androidtv.setting.presentation.settingsPresentationModule
import fr.telrobex.androidtv.unitaire.unitPresentationModule
import fr.telrobex.androidtv.wall.wallLoginPresentationModule
import org.koin.dsl.module

/**
 * To add a screen's presentation module, import it and append it to the includes call; nothing
 * else in this file has to change.
 */
val uiModule = module {
    // includes flattens the listed modules into uiModule's load, so all of their definitions share
    // one container. If two of them declared the same type and qualifier, the outcome would depend
    // on Koin's override setting, not on anything here. The cmpPresentationModule listed here
    // comes from the androidtv.cmp package and is a different module from the cmpModule under
    // di.modules.features.cmp.
    includes(
        navigationModule,
        deeplinkActivityModule,
        loginRequiredPopupUpActivityModule,
        categoryPresentationModule,
        subCategoryPresentationModule,
        searchPresentationModule,
        homePresentationModule,
        hubLivesPresentationModule,
        channelPresentationModule,
        channelsPresentationModule,
        regionPresentationModule,
        playerPresentationModule,
        programPresentationModule,
        articlePresentationModule,
        unitPresentationModule,
        eventPresentationModule,
        collectionPresentationModule,
        articlePopInPagePresentationModule,
        flavorPresentationModule,
        myTelroBexPresentationModule,
        settingsPresentationModule,
        consentPresentationModule,
        sasPresentationModule,
        newMainActivityPresentationModule,
        cmpPresentationModule,
        wallLoginPresentationModule,
        loginRequiredPresentationModule,
        partnerPresentationModule,
        ageSelectionPresentationModule,
        kidsPresentationModule
    )
}
