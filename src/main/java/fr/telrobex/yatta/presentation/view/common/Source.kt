/*
 * A closed pair of singleton markers, Account and Unknown, that can be checked exhaustively in
 * `when`.
 */
package fr.telrobex.yatta.presentation.view.common

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
sealed class Source {
    @StabilityInferred(parameters = 0)
    object Account : Source()

    @StabilityInferred(parameters = 0)
    object Unknown : Source()
}
