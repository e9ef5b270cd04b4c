/*
 * Completable observer whose callbacks do nothing, so errors are dropped unless a subclass
 * overrides onError.
 */
package fr.telrobex.yatta.domain.internal.interactor

import io.reactivex.observers.DisposableCompletableObserver

open class DefaultCompletableObserver : DisposableCompletableObserver() {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }
}
