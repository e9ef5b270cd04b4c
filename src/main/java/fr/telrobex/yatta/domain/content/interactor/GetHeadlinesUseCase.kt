/*
 * Turns the repository's suspending headlines lookup for an id into an RxJava Observable. The
 * thread executor and post-execution thread are passed straight to the ObservableUseCase base.
 */
package fr.telrobex.yatta.domain.content.interactor

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.repository.ContentRepository
import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread
import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor
import fr.telrobex.yatta.domain.internal.interactor.ObservableUseCase
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxMaybe

class GetHeadlinesUseCase(
    private val contentRepository: ContentRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : ObservableUseCase<List<Content>, Int>(threadExecutor, postExecutionThread) {

    @VisibleForTesting
    override fun buildUseCaseObservable(headlinesId: Int?): Observable<List<Content>> {
        // The repository call runs inside rxMaybe's coroutine, so a null headlinesId throws there
        // and reaches subscribers as onError, while a null result completes the Observable without
        // emitting an item.
        return rxMaybe { contentRepository.headlines(headlinesId!!) }.toObservable()
    }
}
