/*
 * Requests focus for the given requester, logging any exception through Timber rather than letting
 * it propagate.
 */
@file:JvmName("RequestFocusEffectKt")

package fr.telrobex.yatta.design.tv.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import timber.log.Timber

@Suppress("TimberLogging")
@Composable
fun RequestFocusEffect(focusRequester: FocusRequester ) {
    // Keyed on Unit, so recomposition never repeats the request.
    LaunchedEffect(Unit) {
        try{
            focusRequester.requestFocus()
        }catch (e: Exception) {
            Timber.e(e, "RequestFocusEffect failed to focus")
        }
    }
}
