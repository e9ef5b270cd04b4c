/*
 * Carries one card's display data as an immutable value, so callers use copy() to change fields.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

/**
 * Only id and contentTitle default to empty strings; other content defaults to null, and both
 * download flags to false.
 */
data class CardUi(
    val id: String = "",
    val contentTitle: String = "",
    val contentSubTitle: String? = null,
    val contentDiffusion: String? = null,
    val editorial: TagType? = null,
    val csa: TagType.Legal? = null,
    val posterImgUrl: String? = null,
    val icon: Icon? = null,
    val imageUrl: String? = null,
    val diffusionName: String? = null,
    val diffusionResId: Int? = null,
    val isDownloadable: Boolean = false,
    val isDownloaded: Boolean = false,
    val channel: String? = null,
    val index: Int? = null,
    val total: Int? = null
)
