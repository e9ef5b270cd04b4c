/*
 * Collects a flow from Compose only while the lifecycle is at least STARTED, and starts collecting
 * again each time it returns there. The whole effect is keyed on key, so a new key cancels and
 * relaunches it.
 */
package fr.telrobex.androidtv.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import fr.telrobex.common.extensions.distinctMapUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

@Composable
fun <T> Flow<T>.CollectWithLifecycleEffect(
    key: Any,
    block: FlowCollector<T>,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(key) {
        // Collect only while the lifecycle is at least STARTED
        lifecycleOwner.lifecycle.currentStateFlow
            .distinctMapUntilChanged { it.isAtLeast(Lifecycle.State.STARTED) }
            .collectLatest { shouldCollect ->
                if (shouldCollect) {
                    // When a new lifecycle value arrives, collectLatest cancels this collect. A
                    // false value leaves it stopped, and the next true starts a fresh collect.
                    this@CollectWithLifecycleEffect.collect(block)
                }
            }
    }
}
