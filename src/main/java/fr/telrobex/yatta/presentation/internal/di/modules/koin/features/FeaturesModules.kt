/*
 * Gathers the app's feature-level Koin modules into a single module, so the application can load
 * all of them through one value. Nothing is defined here; the module only forwards to the listed
 * modules. Some are imported from the presentation, core and domain DI packages. The names without
 * an import resolve from this same package. Any definition a feature looks up must live in one of
 * these modules or in another module loaded next to featuresModule.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.yatta.domain.vote.voteModule
import fr.telrobex.yatta.presentation.internal.di.modules.articleModule
import fr.telrobex.yatta.presentation.internal.di.modules.collectionModule
import fr.telrobex.yatta.presentation.internal.di.modules.compositeModule
import fr.telrobex.yatta.presentation.internal.di.modules.databaseModule
import fr.telrobex.yatta.presentation.internal.di.modules.deeplinkModule
import fr.telrobex.yatta.presentation.internal.di.modules.epgModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventEpgModule
import fr.telrobex.yatta.presentation.internal.di.modules.eventPageModule
import fr.telrobex.yatta.presentation.internal.di.modules.extraProgramModule
import fr.telrobex.yatta.presentation.internal.di.modules.headlineModule
import fr.telrobex.yatta.presentation.internal.di.modules.homeModule
import fr.telrobex.yatta.presentation.internal.di.modules.liveMapperModule
import fr.telrobex.yatta.presentation.internal.di.modules.liveModule
import fr.telrobex.yatta.presentation.internal.di.modules.loginPresentationModule
import fr.telrobex.yatta.presentation.internal.di.modules.mySpaceNewModule
import fr.telrobex.yatta.presentation.internal.di.modules.npsModule
import fr.telrobex.yatta.presentation.internal.di.modules.playerVideoModule
import fr.telrobex.yatta.presentation.internal.di.modules.proxyRecommendationDataModule
import fr.telrobex.yatta.presentation.internal.di.modules.quizModule
import fr.telrobex.yatta.presentation.internal.di.modules.regionModule
import fr.telrobex.yatta.presentation.internal.di.modules.searchModule
import fr.telrobex.yatta.presentation.internal.di.modules.searchResultsModule
import fr.telrobex.yatta.presentation.internal.di.modules.settingsModule
import fr.telrobex.yatta.presentation.internal.di.modules.tagModule
import fr.telrobex.yatta.presentation.internal.di.modules.environment.environmentModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.markerCacheModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.dmpModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.featureFlipModule
import fr.telrobex.yatta.presentation.presenter.video.di.contentMapperModule
import fr.telrobex.yatta.presentation.view.fragment.live.livePlayerPagePresentationModule
import org.koin.dsl.module

/**
 * Loading this module through Koin pulls in every module named in includes. Removing an entry
 * drops all of that module's definitions from the graph, and any get() that needs them fails when
 * it runs.
 */
val featuresModule = module {
    // Koin looks up dependencies when an instance is created, not when modules load, so the order
    // of this list does not decide whether cross-module get() calls succeed. For example,
    // EventTagRepository in eventModule can use JsonPageTransformer from any other loaded module.
    // Adding a feature means adding its module value here.
    includes(
        environmentModule,
        proxyRecommendationDataModule,
        tutorialModule,
        dmpModule,
        featureFlipModule,
        interestsModule,
        eventModule,
        userModule,
        drmWrapperModule,
        databaseModule,
        videoModule,
        likeDislikeModule,
        offlineModule,
        adjustModule,
        inAppReviewModule,
        notificationModule,
        recommendationModule,
        markerCacheModule,
        channelModule,
        partnerSectionModule,
        epgModule,
        categoryModule,
        subCategoryModule,
        interestsSliderModule,
        mySpaceNewModule,
        homeModule,
        collectionModule,
        compositeModule,
        eventPageModule,
        extraProgramModule,
        regionModule,
        searchResultsModule,
        searchModule,
        liveModule,
        articleModule,
        headlineModule,
        tagModule,
        programModule,
        deepPageModule,
        programSeasonSeasonModule,
        playerModule,
        livePlayerPagePresentationModule,
        liveMapperModule,
        eventEpgModule,
        bookMarkModule,
        playlistModule,
        linkModule,
        contentMapperModule,
        voteModule,
        playerVideoModule,
        quizModule,
        npsModule,
        deeplinkModule,
        loginPresentationModule,
        endpointModule,
        programModuleV2,
        settingsModule
    )
}
