/*
 * Immutable display model for one entry of a MySpace list: the fields hold preformatted strings
 * for the view, and the underlying Content may be null.
 */
package fr.telrobex.yatta.presentation.presenter.myspace.model

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.domain.content.Content

data class MySpaceItem(
    val id: Int,
    val imageUrl: String,
    val title: String,
    val subtitle: String?,
    val showImageLabels: Boolean = true,
    val remainingMinutes: String? = null,
    val remainingPercentage: Int = 0,
    val broadcastDate: String? = null,
    val duration: String? = null,
    @DrawableRes val csaRes: Int = -1,
    val labelStamp: String? = null,
    val isDownloadable: Boolean = false,
    val canBeDeleted: Boolean = false,
    val content: Content?
)
