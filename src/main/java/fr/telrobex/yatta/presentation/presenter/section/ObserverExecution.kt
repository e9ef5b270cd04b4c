package fr.telrobex.yatta.presentation.presenter.section

import io.reactivex.observers.DisposableObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a use case of the coroutine form (the domain's use cases are `suspend` now) for an Rx
 * presenter of the View screens and hands its result to the presenter's observer on the main
 * thread: onNext (skipped for a null result) then onComplete, or onError.
 */
fun <T : Any> DisposableObserver<T>.executeOn(block: suspend () -> T?) {
    CoroutineScope(Dispatchers.Main).launch {
        runCatching { block() }.fold(
            onSuccess = {
                it?.let(::onNext)
                onComplete()
            },
            onFailure = { onError(it) },
        )
    }
}
