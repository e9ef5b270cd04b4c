/*
 * Holds one Compose font family made from two upright font resources: a bold face at weight W700
 * and a regular face at W400.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object AppFonts {

    /**
     * Text that asks for W700 draws the bold resource, and text that asks for W400 draws the
     * regular one.
     */
    val fontFamily = FontFamily(
        Font(
            resId = FontResources.InterBold,
            weight = FontWeight.W700,
            style = FontStyle.Normal
        ),
        Font(
            resId = FontResources.InterRegular,
            weight = FontWeight.W400,
            style = FontStyle.Normal
        )
    )

    private val fontFamilies = listOf(fontFamily)
}
