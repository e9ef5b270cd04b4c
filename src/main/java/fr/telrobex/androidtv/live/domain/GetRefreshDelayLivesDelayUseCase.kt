/*
 * Computes how long to wait before refreshing live items: the transformer's delay for the given
 * items, capped at five minutes.
 */
package fr.telrobex.androidtv.live.domain

import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.common.domain.Item
import java.util.concurrent.TimeUnit
import kotlin.math.min

class GetRefreshDelayLivesDelayUseCase(
    private val transformer: ItemTransformer
) {
    operator fun invoke(items: List<Item>): Long {
        // Example: a transformer delay of 600000 ms yields 300000.
        return min(maxRefreshDelayMillis, transformer.getRefreshDelay(items))
    }

    companion object {
        private val maxRefreshDelayMillis: Long = TimeUnit.MINUTES.toMillis(5)
    }
}
