/*
 * Registers three Koin factories that each build a ContentPageRepository from a Retrofit
 * ContentPageApiService, the JsonSectionTransformer and the platform. Each factory is bound under
 * its own qualifier, so callers pick the video, live or program implementation by the qualifier
 * they ask with. contentPagePresentationModule is the public entry point. It includes three
 * wrapper modules, and each wrapper includes the module that holds the actual factory definition.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.content

import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.repositories.ContentPageLiveRepositoryImpl
import fr.telrobex.common.data.repositories.ContentPageRepositoryVideoImpl
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.repositories.ContentPageRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.CategoryCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.ChannelPageCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

// Declaration order matters: every module is initialized before the modules that include it.
private val programDataModule: Module = module {
    includeProgramData()
}

private val videoModule: Module = module {
    defineVideoRepository()
}

private val videoDataModule: Module = module {
    includeVideo()
}

private val liveModule: Module = module {
    defineLiveRepository()
}

private val liveDataModule: Module = module {
    includeLive()
}

val contentPagePresentationModule: Module = module {
    includes(liveDataModule, videoDataModule, programDataModule)
}

private fun Module.defineVideoRepository() {
    // Being a factory, every resolution builds a new video repository with a fresh Retrofit
    // service. It is found only with named<ChannelPageCacheQualifier>(), because the live and
    // program repositories are bound to the same interface type.
    factory<ContentPageRepository>(qualifier = named<ChannelPageCacheQualifier>()) {
        generateContentPageVideoRepository()
    }
}

private fun Module.defineLiveRepository() {
    // The live implementation is bound under CategoryCacheQualifier; resolving with the video or
    // program qualifier returns a different class for the same interface.
    factory<ContentPageRepository>(qualifier = named<CategoryCacheQualifier>()) {
        generateContentPageLiveRepository()
    }
}

/**
 * This runs in the resolving scope when the factory is called. If no loaded module defines
 * JsonSectionTransformer, Koin fails at that moment rather than at startup.
 */
private fun Scope.generateContentPageVideoRepository(): ContentPageRepository =
    ContentPageRepositoryVideoImpl(
        getRetrofitProxy().create(ContentPageApiService::class.java),
        get<JsonSectionTransformer>(),
        getPlatform(),
    )

private fun Scope.generateContentPageLiveRepository(): ContentPageRepository =
    ContentPageLiveRepositoryImpl(
        getRetrofitProxy().create(ContentPageApiService::class.java),
        get<JsonSectionTransformer>(),
        getPlatform(),
    )

private fun Module.includeProgramData() {
    includes(contentPageProgramDataModule)
}

private fun Module.includeVideo() {
    includes(videoModule)
}

private fun Module.includeLive() {
    includes(liveModule)
}
