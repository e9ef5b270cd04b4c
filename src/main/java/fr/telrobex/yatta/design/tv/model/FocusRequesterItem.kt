/*
 * Bundles an item of any type with a FocusRequester; equality compares both.
 */
package fr.telrobex.yatta.design.tv.model

import androidx.compose.ui.focus.FocusRequester

data class FocusRequesterItem<T>(
    val item: T,
    val focusRequester: FocusRequester,
)
