/*
 * Ties an ImagePainter's lifecycle to this node's. Attaching hands the painter the node's
 * coroutine scope and marks it remembered, detaching marks it forgotten, and a reset clears its
 * draw callback.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

/** An [ImageContentNode] that draws content using an [ImagePainter]. */
class PainterNode(
    override val painter: ImagePainter,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    clipToBounds: Boolean,
    contentDescription: String?,
    constraintSizeResolver: ConstraintSizeResolver
) : ImageContentNode(
    alignment = alignment,
    contentScale = contentScale,
    alpha = alpha,
    colorFilter = colorFilter,
    clipToBounds = clipToBounds,
    contentDescription = contentDescription,
    constraintSizeResolver = constraintSizeResolver,
) {
    override fun onAttach() {
        // The scope is attached first, so the painter already holds it when onRemembered is
        // called.
        painter.attachScope(coroutineScope)
        painter.onRemembered()
    }

    override fun onDetach() {
        painter.onForgotten()
    }

    override fun onReset() {
        painter.setDrawCallback(null)
    }
}
