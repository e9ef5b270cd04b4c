/*
 * Defines the fixed set of content kinds the typology row can show, each carrying Android string
 * and drawable resource ids. A null label or icon id makes Typology omit that part, while
 * contentDescription is always present.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import fr.telrobex.yatta.design.R

sealed class TypologyType(
    @StringRes val labelResId: Int?,
    @DrawableRes val iconResId: Int?,
    @StringRes val contentDescription: Int
) {

    data object Video : TypologyType(
        labelResId = R.string.to_watch,
        iconResId = R.drawable.ic_typology_video_filled,
        contentDescription = R.string.to_watch_content_description
    )

    /**
     * Program and Collection carry neither label nor icon, so Typology renders both as an empty
     * row; their entries differ only in content description.
     */
    data object Program : TypologyType(
        labelResId = null,
        iconResId = null,
        contentDescription = R.string.to_discover_content_description
    )

    data object Audio : TypologyType(
        labelResId = R.string.to_listen,
        iconResId = R.drawable.ic_typology_audio,
        contentDescription = R.string.to_listen_content_description
    )

    data object Article : TypologyType(
        labelResId = R.string.to_read,
        iconResId = R.drawable.ic_typology_article,
        contentDescription = R.string.to_read_content_description
    )

    data object Collection : TypologyType(
        labelResId = null,
        iconResId = null,
        contentDescription = R.string.collection_content_description
    )

}
