/*
 * Exposes an RxJava Scheduler, and GetHeadlinesUseCase forwards an implementation to its
 * ObservableUseCase base.
 */
package fr.telrobex.yatta.domain.internal.executor

import io.reactivex.Scheduler

interface PostExecutionThread {
    val scheduler: Scheduler
}
