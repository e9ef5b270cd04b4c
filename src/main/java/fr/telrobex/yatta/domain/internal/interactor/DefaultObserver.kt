/*
 * A base RxJava observer whose callbacks do nothing. It holds only weak references to the view and
 * presenter, so a pending subscription does not keep them alive, and get() may return null once
 * they are collected.
 */
package fr.telrobex.yatta.domain.internal.interactor

import io.reactivex.observers.DisposableObserver
import java.lang.ref.WeakReference

open class DefaultObserver<T, V, P>(view: V, presenter: P) : DisposableObserver<T>() {

    protected val viewWeakReference: WeakReference<V> = WeakReference(view)
    protected val presenterWeakReference: WeakReference<P> = WeakReference(presenter)

    override fun onNext(t: T & Any) {
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
    }
}
