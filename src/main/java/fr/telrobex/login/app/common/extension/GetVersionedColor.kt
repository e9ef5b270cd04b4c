/*
 * Resolves a color resource through the view's resources, passing no theme.
 */
package fr.telrobex.login.app.common.extension

import android.view.View
import androidx.annotation.ColorRes

fun View.getVersionedColor(@ColorRes colorResId: Int) = resources.getColor(colorResId, null)
