/*
 * Requests focus once when this enters composition, dropping any failure without logging.
 */
@file:JvmName("RequestFocusKt")

package fr.telrobex.yatta.design.tv.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
fun RequestFocus( focusRequester: FocusRequester) {
    LaunchedEffect(Unit) {
        // The Result is discarded, so errors stay silent.
        runCatching { focusRequester.requestFocus() }
    }
}
