/*
 * Tints an ImageView's drawable with one color via setColorFilter.
 */
package fr.telrobex.yatta.presentation.utils

import android.widget.ImageView
import androidx.annotation.ColorInt

fun ImageView.changeVectorColor(@ColorInt color: Int) = setColorFilter(color)
