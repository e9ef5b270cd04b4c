/*
 * Supplies a TvBringIntoViewSpec through LocalBringIntoViewSpec. Scrollable layouts inside the
 * content then scroll a focused item's leading edge to parentFraction of the viewport, minus
 * childFraction of the item's size.
 */
@file:JvmName("TvBringIntoViewSpecKt")

package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PositionFocusedItemInLazyLayout(
    parentFraction: Float = 0.3f,
    childFraction: Float = 0f,
    content: @Composable () -> Unit,
) {
    // Remembered without keys, so later changes to either fraction are ignored after the first
    // composition.
    val bringIntoViewSpec = remember {
        TvBringIntoViewSpec(parentFraction, childFraction)
    }
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides bringIntoViewSpec,
        content = content
    )
}
