package fr.telrobex.yatta.data.category.factory

import fr.telrobex.yatta.data.category.entity.CategoryEntity
import fr.telrobex.yatta.data.category.mapper.CategoryEntityBroadcastMapper
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.common.domain.extensions.valueOrThrow

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

/**
 * [CloudCategoryDatastore] datastore use to provide all the categories of the app
 *
 * @param retrofitApiService the http client to make the API calls
 */
class CloudCategoryDatastore(private val retrofitApiService: RetrofitApiService,
								 private val categoryEntityBroadcastMapper : CategoryEntityBroadcastMapper) {
    /**
     * Method that return all the app's categories from remote datasource
     * @return an [Observable] of an [List] of [CategoryEntity]
     */
	fun categories(): Observable<List<CategoryEntity>> {
		// toList emits only once the upstream completes, so every category from every response is
		// gathered into one list. An empty result gives an empty list, and an upstream error gives
		// no list.
		return rxSingle { retrofitApiService.getCategories().valueOrThrow() }.toObservable()
				.flatMap { categorieListDto -> Observable.fromIterable(categorieListDto.result.orEmpty()) }
				.map { categorieDto -> categoryEntityBroadcastMapper.transform(categorieDto) }
				.toList()
				.toObservable()
	}
}
