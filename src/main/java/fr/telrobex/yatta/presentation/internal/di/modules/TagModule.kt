package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.TagPageApiService
import fr.telrobex.common.data.repositories.TagPageRepositoryImpl
import fr.telrobex.common.domain.repositories.TagPageRepository
import fr.telrobex.yatta.domain.tag.SubTagUseCase
import fr.telrobex.yatta.domain.tag.usecase.TagUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import org.koin.dsl.module

/**
 * Koin module for tag-related dependencies: the tag page repository
 * and the tag use cases built on it.
 */
val tagModule = module {
    // TagPageRepository with proxy API
    factory<TagPageRepository> {
        // Each resolution creates a new TagPageApiService from the proxy Retrofit instance, since
        // this is a factory rather than a single.
        TagPageRepositoryImpl(
            getRetrofitProxy().create(TagPageApiService::class.java),
            get(),
            getPlatform(),
        )
    }

    // UseCases
    factory { SubTagUseCase(get()) }
    // Each get() is resolved from its constructor parameter's type, not from its position.
    factory { TagUseCase(get(), get(), get()) }
}
