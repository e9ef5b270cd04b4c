/*
 * Loads categories from the repository and turns the visible ones into title and id models for the
 * categories section of the search home. buildUseCaseObservable wraps the suspending repository
 * call in an Rx Single and converts it to an Observable that emits one list. It then keeps only
 * the categories whose visible flag is set and passes them to transform. Threading is left to the
 * ObservableUseCase base, which gets the executors passed to the constructor.
 */
package fr.telrobex.yatta.domain.category.interactor

import androidx.annotation.VisibleForTesting

import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.category.CategoryInCategoriesSectionInSearchHomeModel
import fr.telrobex.yatta.domain.category.repository.CategoryRepository
import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread
import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor
import fr.telrobex.yatta.domain.internal.interactor.ObservableUseCase

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

/**
 * This class is a ObservableUseCase implementation.
 *
 * This class is responsible for call the [CategoryRepository].
 */
class GetCategoriesInCategoriesSectionInSearchHomeUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val categoryRepository: CategoryRepository
) : ObservableUseCase<List<CategoryInCategoriesSectionInSearchHomeModel>, Void>(threadExecutor, postExecutionThread) {

    /**
     * The Void parameter is ignored. A repository failure reaches subscribers as an error, not as
     * an empty list.
     */
    @VisibleForTesting
    public override fun buildUseCaseObservable(v: Void?): Observable<List<CategoryInCategoriesSectionInSearchHomeModel>> =
            rxSingle { categoryRepository.categories() }.toObservable()
                    .map { transform(it.filter { category -> category.visible })
                    }

    @VisibleForTesting
    internal fun transform(categoryList: List<Category>): List<CategoryInCategoriesSectionInSearchHomeModel> {
        // The output keeps the input order and size, so three visible categories give three models
        // and an empty input gives an empty list.
        val categoryInCategoriesSectionInSearchHomeList = ArrayList<CategoryInCategoriesSectionInSearchHomeModel>(categoryList.size)
        for (category in categoryList) {
            val categoryInCategoriesSectionInSearchHome = CategoryInCategoriesSectionInSearchHomeModel()
            categoryInCategoriesSectionInSearchHome.title = category.label
            categoryInCategoriesSectionInSearchHome.categoryId = category.categoryCode
            categoryInCategoriesSectionInSearchHomeList.add(categoryInCategoriesSectionInSearchHome)
        }
        return categoryInCategoriesSectionInSearchHomeList
    }
}
