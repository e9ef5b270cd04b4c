package fr.telrobex.common.domain.models

import unnamed.ImageList

/**
 * id and embed are private but still count in equals, hashCode and toString.
 */
data class ArticleTextMedia(
    private val id: Int?,
    val title: String?,
    val description: String?,
    val credit: String?,
    val images: ImageList?,
    val siId: String?,
    private val embed: String?
)
