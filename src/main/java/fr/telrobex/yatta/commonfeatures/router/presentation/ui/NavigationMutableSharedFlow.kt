package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Create an instance of the internal [MutableSharedFlow] class
 * that is used primarily for navigation use-case
 * in conjunction with [NavigationFlow].
 *
 * The resulting flow has the following properties:
 * - A replay cache of one value
 * - No extra buffer
 * - Suspends on an attempt to [emit] when there are no free slots in the buffer.
 *
 * @param replay the number of values replayed to new subscribers (cannot be negative, defaults to one).
 * @param onBufferOverflow configures an emit action on buffer overflow. Optional, defaults to
 * [BufferOverflow.SUSPEND]. Values other than [BufferOverflow.SUSPEND] are supported only when `replay > 0` or `extraBufferCapacity > 0`.
 * [DROP_OLDEST][BufferOverflow.DROP_OLDEST] and [DROP_LATEST][BufferOverflow.DROP_LATEST] are considered
 * a better choice in situations where subscribers can lose values, while not expected to,
 * and the `replay` option is not viable.
 *
 * @param extraBufferCapacity the number of values the flow can buffer. Optional, defaults to 0
 */
fun <T> NavigationMutableSharedFlow(
    replay: Int = 1,
    extraBufferCapacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
): MutableSharedFlow<T> =
    MutableSharedFlow(
        replay = replay,
        extraBufferCapacity = extraBufferCapacity,
        onBufferOverflow = onBufferOverflow,
    )

/**
 * Wrap a [MutableSharedFlow] into a [NavigationFlow]
 * to ensure collection is valid only for one collector
 *
 * To ensure this main contract,
 * this flow will reset its replay cache once completed.
 *
 */
fun <T> MutableSharedFlow<T>.asNavigationFlow(): NavigationFlow<T> = NavigationFlow(flow = this)
