/*
 * Supplies constraints for the expanded audio player's metadata area, with one layout for each
 * orientation.
 */
package fr.telrobex.player.xp.audio

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ExpandedPlayerAudioMetadataConstraints(
    private val isLandscape: Boolean,
    private val metadataRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Landscape pins the top, end and bottom to the parent and leaves start and size free, so
        // the element keeps its own dimensions.
        if (isLandscape) {
            with(constrainAs) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        } else {
            // Portrait starts at metadataRef's top edge and stretches across the parent's width
            // and down to its bottom.
            with(constrainAs) {
                start.linkTo(parent.start)
                top.linkTo(metadataRef.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }
        }
    }
}
