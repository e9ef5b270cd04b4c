/*
 * Defines the Koin module that binds the program ContentPageRepository. ContentPageModule reaches
 * it through its program data wrapper. Living in its own file, it is initialized separately from
 * the vals in ContentPageModule.kt.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.content

import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.repositories.ContentPageRepositoryProgramImpl
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.repositories.ContentPageRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val contentPageProgramDataModule: Module = module {
    defineProgramRepository()
}

private fun Module.defineProgramRepository() {
    // The annotation class is used only as a type qualifier here. Lookups must pass
    // named<ContentPageRepositoryProgram>() to reach this factory, which builds a new instance on
    // every get.
    factory<ContentPageRepository>(qualifier = named<ContentPageRepositoryProgram>()) {
        generateContentPageProgramRepository()
    }
}

private fun Scope.generateContentPageProgramRepository(): ContentPageRepository =
    ContentPageRepositoryProgramImpl(
        getRetrofitProxy().create(ContentPageApiService::class.java),
        get<JsonSectionTransformer>(),
        getPlatform(),
    )
