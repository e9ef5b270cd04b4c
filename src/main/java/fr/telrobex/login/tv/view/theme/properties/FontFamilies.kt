/*
 * Declares the font family for login text, built from two bundled font resources.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.telrobex.login.tv.R

internal object FontFamilies {

    /**
     * Bold is registered at weight 700 and regular at 400. Compose maps other requested weights to
     * the closer of these two.
     */
    val telroBexBrown = FontFamily(
        Font(
            resId = R.font.ftv_bold,
            weight = FontWeight.W700,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.ftv_regular,
            weight = FontWeight.W400,
            style = FontStyle.Normal
        )
    )
}
