/*
 * Pairs a drawable resource id with its accessibility text, and offers a shared placeholder
 * instance.
 */
package unnamed

import androidx.annotation.DrawableRes

data class Icon(
    @DrawableRes val iconRes: Int,
    val contentDescription: String,
) {
    companion object {
        val placeholder = Icon(
            iconRes = CsaDrawableRes.placeholder,
            contentDescription = "Placeholder",
        )
    }
}
