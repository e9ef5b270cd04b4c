/*
 * Holds one carousel entry: UUID, typed content, optional content type, and three no-op-by-default
 * callbacks.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import java.util.UUID

data class CarouselItem<CONTENT>(
    val id: UUID,
    val content: CONTENT,
    val contentType: Any? = null,
    val action: () -> Unit = { },
    val downloadAction: () -> Unit = { },
    val deleteAction: () -> Unit = { },
)
