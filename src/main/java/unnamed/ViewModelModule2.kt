/*
 * Registers a Koin view model factory that builds CategoriesTabViewModel from five injected
 * dependencies.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { CategoriesTabViewModel(get(), get(), get(), get(), get()) }
}
