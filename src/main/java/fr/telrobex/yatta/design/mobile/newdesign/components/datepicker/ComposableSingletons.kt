package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import androidx.compose.runtime.Composable

/**
 * Holds the empty composable content used by CustomScrollableTabRow.
 */
object `ComposableSingletons$CustomScrollableTabRowKt` {
    /**
     * Empty content; only this object can replace it.
     */
    internal var `lambda$407886170`: @Composable () -> Unit = {}
        private set
}
