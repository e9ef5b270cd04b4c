/*
 * Koin module that wires the category screen: one shared cache handler registered under a
 * qualifier, a category source built on a Retrofit API service, further factories, and a view
 * model whose thirteen constructor arguments are all resolved from the container.
 */
package unnamed

import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {

    // single keeps one CacheHandler per container; the factory below fetches it by the same
    // qualifier, so each newly built CategoryRepositoryImpl shares this one cache.
    single(named<CategoryCacheQualifier>()) {
        CacheHandler(get(), get(), CacheExpirationHelper(get()), OfflineUpdateStore())
    }

    factory<CategorySource> {
        CategoryRepositoryImpl(
            get<PlatformInfo>(),
            getRetrofitProxy(this).create(CategoryApiService::class.java),
            get<JsonSectionTransformer>(),
            get<JsonPageTransformer>(),
            getBaseUrl(),
            get(named<CategoryCacheQualifier>())
        )
    }

    factory { CategoryRepository(get(), get(), get()) }

    factory { SectionsUiStateMapper(get(), get(), get(), get()) }

    viewModel {
        CategoryViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
