/*
 * A ViewModelProvider factory for the categories tab. It combines the injected repository,
 * transformer and event use case with objects it builds on each call, plus one dependency it looks
 * up from Koin's global context.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.CategoryRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyCategoryTransformer
import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.context.GlobalContext

class CategoryViewModelFactory(private val categoryRepository: CategoryRepository,
                               private val transformer: ProxyCategoryTransformer,
                               private val sendEventUseCase: SendEventUseCase,
                               private val dispatcher: CoroutineDispatcher): ViewModelProvider.Factory {

    /**
     * modelClass is ignored. Koin must already be started before this runs, or GlobalContext.get()
     * fails, and each call builds a new mapper and dispatcher provider.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // the built view model also takes the type mapper and the app's navigator (from Koin)
        return CategoriesTabViewModel(categoryRepository, transformer, CategoryTypeMapper(), sendEventUseCase, GlobalContext.get().get(), DefaultDispatcherProvider()) as T
    }
}
