/*
 * Supplies the Android main-thread RxJava scheduler as the PostExecutionThread scheduler, fetched
 * again on every read.
 */
package fr.telrobex.yatta.presentation.internal

import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class UIThread : PostExecutionThread {

    override val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
