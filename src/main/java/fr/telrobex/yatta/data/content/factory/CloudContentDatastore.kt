/*
 * Fetches the headlines for an id through the Retrofit service with a fixed filter and unwraps the
 * response with valueOrThrow. It then sorts the headlines by order and flattens them into content
 * entities, so the emitted list follows headline order.
 */
package fr.telrobex.yatta.data.content.factory

import fr.telrobex.yatta.data.content.entity.ContentEntity
import fr.telrobex.yatta.data.content.mapper.ContentEntityBroadcastMapper
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.common.domain.extensions.valueOrThrow
import fr.telrobex.yatta.data.internal.utils.FilterUtils
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

class CloudContentDatastore (private val retrofitApiService: RetrofitApiService,
                             private val entityBroadcastMapper: ContentEntityBroadcastMapper) {

    companion object {
        /**
         * The filter is built once and shared by every instance and every request.
         */
        private val withLiveFilter = FilterUtils.build(4)
    }

    fun headlines(headlinesId: Int): Observable<List<ContentEntity>> {
        return rxSingle { retrofitApiService.getHeadlines(headlinesId, withLiveFilter).valueOrThrow() }.toObservable().map {
            entityBroadcastMapper.sort(it)
        }.map {
            entityBroadcastMapper.transform(it)
        }
    }
}
