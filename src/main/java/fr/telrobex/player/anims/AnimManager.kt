/*
 * Two shared cubic-bezier curves, where the reverse one mirrors the first in time: (0,1) becomes
 * (1,0) and (.167,.167) becomes (.833,.833).
 */
package fr.telrobex.player.anims

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

object AnimManager {
    val customInterpolator: Interpolator = PathInterpolatorCompat.create(.167f, .167f, 0f, 1f)
    val reverseInterpolator: Interpolator = PathInterpolatorCompat.create(1f, 0f, .833f, .833f)
}
