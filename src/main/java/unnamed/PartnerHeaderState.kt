package unnamed

import androidx.annotation.DrawableRes

/**
 * State for partner header display
 */
data class PartnerHeaderState(
    @DrawableRes val logoResId: Int?,
    val title: String
)
