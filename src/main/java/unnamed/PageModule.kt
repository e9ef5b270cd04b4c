/*
 * Declares Koin factories for the page repository, use case and interactor, and exposes the
 * private module through getModule.
 */
package unnamed

import fr.telrobex.common.data.repositories.TagPageApiService
import org.koin.dsl.module

private val PageModule = module {
    // Factory bindings build a new instance, including a new Retrofit service, on every
    // resolution.
    factory<PageRepository> {
        PageRepositoryImpl(
            getRetrofitProxy().create(TagPageApiService::class.java),
            get(),
            getBaseUrl()
        )
    }

    factory<PageUseCase> {
        PageUseCase(get())
    }

    factory<PageInteractor> {
        PageInteractor(get(), get(), get())
    }
}

fun getModule() = PageModule
