/*
 * Exposes the sport event type, read from the repository's remote config device values, as an
 * Observable use case. Threading is handled by the ObservableUseCase base.
 */
package fr.telrobex.yatta.domain.user.interactor

import androidx.annotation.VisibleForTesting

import fr.telrobex.yatta.data.sport.entity.SportEventType
import fr.telrobex.yatta.data.sport.factory.AppSportPromotionRepository
import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread
import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor
import fr.telrobex.yatta.domain.internal.interactor.ObservableUseCase

import io.reactivex.Observable

class GetSportEventUseCase(threadExecutor: ThreadExecutor,
                           postExecutionThread: PostExecutionThread,
                           private val repository: AppSportPromotionRepository) :
    ObservableUseCase<SportEventType, Void>(threadExecutor, postExecutionThread) {

    /**
     * The Void parameter is unused. The repository result is only converted with toObservable,
     * with no mapping or filtering.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public override fun buildUseCaseObservable(v: Void?): Observable<SportEventType> =
        repository.getRemoteConfigDeviceValues().toObservable()
}
