/*
 * Holds the optional content for EmptyScreen, where null leaves out that element; logo must be a
 * drawable resource id.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.annotation.DrawableRes

data class EmptyScreenState(
    @DrawableRes val logo: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val primaryAction: EmptyScreenAction? = null,
    val secondaryAction: EmptyScreenAction? = null,
    val tertiaryAction: EmptyScreenAction? = null,
)
