package fr.telrobex.common.provider

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Contains different coroutines Dispatchers object depending on what threads to
 * use to perform specific operation.
 *
 */
interface DispatcherProvider {
    /**
     * To avoid blocking Main thread, coroutines which, for instance, read or write to
     * disk should run on [io]
     */
    val io: CoroutineDispatcher

    /**
     * If a coroutine wants to perform a long running task on other threads than the main one and this task
     * is an expensive and long, use this dispatcher
     */
    val default: CoroutineDispatcher

    /**
     * All UI operations are done on a Main thread, for instance - setText for Views, case when you need to
     * communicate result of some calculation to the View
     */
    val main: CoroutineDispatcher

    /**
     * If you need to start coroutine that doesn't matter which thread it run on
     * inherit parent Dispatcher
     */
    val unconfined: CoroutineDispatcher
}
