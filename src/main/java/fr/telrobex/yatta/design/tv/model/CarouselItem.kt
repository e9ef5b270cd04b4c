/*
 * One carousel entry: id, generic content, optional content type and action.
 */
package fr.telrobex.yatta.design.tv.model

data class CarouselItem<CONTENT>(
    val uuid: String,
    val content: CONTENT,
    val contentType: Any? = null,
    val action: (() -> Unit)? = null
)
