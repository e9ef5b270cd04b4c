/*
 * Picks the bold font for a focused view and the regular font otherwise, so focused controls show
 * heavier text.
 */
package fr.telrobex.login.tv.view.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.telrobex.login.tv.R

fun getFont(context: Context, hasFocus: Boolean): Typeface? {
    return if (hasFocus)
        ResourcesCompat.getFont(context, R.font.ftv_bold)
    else
        ResourcesCompat.getFont(context, R.font.ftv_regular)

}
