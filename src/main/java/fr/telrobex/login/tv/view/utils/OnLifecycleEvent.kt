package fr.telrobex.login.tv.view.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * The observer reads the lambda through the updated state, so callers can pass a fresh lambda on
 * each recomposition without re-registering.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Safely update the current `onEvent` lambda when a new one is provided
    val evenUptaded = rememberUpdatedState(onEvent)
    // Current lifecycle owner from the composition
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed only on the owner. A new owner removes the old observer and adds one to the new
    // lifecycle, while a new onEvent does not.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle

        // Create an observer that reacts to the Compose's current onEvent
        val observer = LifecycleEventObserver { owner, event ->
            evenUptaded.value(owner, event)
        }

        // Add the observer to the lifecycle
        lifecycle.addObserver(observer)

        // Stop observing when the effect leaves the composition or the owner changes
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
