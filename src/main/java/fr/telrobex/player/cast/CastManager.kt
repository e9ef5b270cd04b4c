package fr.telrobex.player.cast

import android.content.Context
import android.content.res.ColorStateList
import android.view.View

/**
 * Public cast API; InternalCastManager extends it with player-facing hooks.
 */
interface CastManager {

    fun isCastConnected(): Boolean

    /**
     * Instantiates a media route button to set in activity layout.
     */
    fun provideMediaRoute(activityContext: Context, colorStateList: ColorStateList? = null): View

    fun stopCast()
}
