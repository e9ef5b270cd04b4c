package com.airbnb.android.showkase.models

/**
 * Model class used to keep all the Showkase element information that needs to be displayed in the
 * UI.
 */
internal data class ShowkaseElementsMetadata(
    val componentList: List<ShowkaseBrowserComponent> = emptyList(),
    val colorList: List<ShowkaseBrowserColor> = emptyList(),
    val typographyList: List<ShowkaseBrowserTypography> = emptyList()
)
