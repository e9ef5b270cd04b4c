/*
 * Holds one carousel entry with its id, typed content, optional type tag and three callbacks that
 * default to doing nothing.
 */
package unnamed

import java.util.UUID

data class CarouselItem<CONTENT>(
    val id: UUID,
    val content : CONTENT,
    val contentType: Any? = null,
    val action: () -> Unit = {},
    val downloadAction: () -> Unit = {},
    val deleteAction: () -> Unit = {}
)
