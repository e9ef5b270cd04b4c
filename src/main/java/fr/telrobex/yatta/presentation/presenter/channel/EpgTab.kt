package fr.telrobex.yatta.presentation.presenter.channel

import androidx.annotation.DrawableRes

/**
 * One tab of the channels tab's EPG: a channel, shown by its long logo, or an event, shown by its
 * square image. The id is the channel or event path its programme is read by.
 */
data class EpgTab(
    val id: String,
    val label: String,
    @DrawableRes val iconResId: Int = 0,
    val url: String = "",
    val epgType: EpgTabType,
)
