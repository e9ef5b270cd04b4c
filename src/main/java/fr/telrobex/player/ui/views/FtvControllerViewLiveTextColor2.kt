/*
 * Resolves the live label colour resource to a colour int for the given context.
 */
package fr.telrobex.player.ui.views

import android.content.Context

import androidx.core.content.ContextCompat

import fr.telrobex.player.ui.R

internal fun liveTextColor(context: Context): Int =
    ContextCompat.getColor(context, R.color.ftv_player_live_label)
