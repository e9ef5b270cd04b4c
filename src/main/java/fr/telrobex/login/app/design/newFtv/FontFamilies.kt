/*
 * Builds the brand font family from two bundled font resources; the headline, label and hyperlink
 * styles in TextStyles use it.
 */
package fr.telrobex.login.app.design.newFtv

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import fr.telrobex.login.app.R

public object FontFamilies {
    /**
     * Only weights 400 and 700 are supplied, both in normal style; Compose's weight matching
     * resolves a request for any other weight to one of these two.
     */
    public val telroBexBrown: FontFamily =
            FontFamily(
                    Font(
                            resId = R.font.ftvbrown_bold,
                            weight = FontWeight.W700,
                            style = FontStyle.Normal,
                    ),
                    Font(
                            resId = R.font.ftvbrown_regular,
                            weight = FontWeight.W400,
                            style = FontStyle.Normal,
                    ),
            )
}
