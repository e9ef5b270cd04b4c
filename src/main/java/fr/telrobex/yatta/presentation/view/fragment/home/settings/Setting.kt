/*
 * Describes one settings entry by its string and drawable resource ids. The action defaults to
 * doing nothing.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Setting(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val action: () -> Unit = {}
)
