/*
 * Forwards every event of the composition's current LifecycleOwner to onEvent, registering an
 * observer when the effect starts and removing it on dispose or when the owner changes.
 */
package fr.telrobex.yatta.presentation.view.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // The observer reads this state, so a new onEvent lambda takes effect without re-registering.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { owner, event -> eventHandler.value(owner, event) }
        // On adding, the observer is first sent the events that bring it up to the lifecycle's
        // current state.
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}
