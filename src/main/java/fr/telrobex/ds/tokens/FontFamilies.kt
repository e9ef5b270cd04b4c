/*
 * Builds one font family from two bundled font resources and exposes it alone in a list.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** Font-family composite — references bundled fonts in res/font. */
public object FontFamilies {
    /**
     * Lists a bold face and a regular face, both upright. Compose picks the face whose weight
     * matches the requested weight.
     */
    public val telroBexBrown: FontFamily = FontFamily(
        Font(
            resId = R.font.france_tv_brown_bold_normal,
            weight = FontWeight.Bold,
            style = FontStyle.Normal,
        ),
        Font(
            resId = R.font.france_tv_brown_regular_normal,
            weight = FontWeight.Normal,
            style = FontStyle.Normal,
        ),
    )

    /**
     * This list holds exactly one entry, this family.
     */
    public val allEntries: List<FontFamily> = listOf(telroBexBrown)
}
