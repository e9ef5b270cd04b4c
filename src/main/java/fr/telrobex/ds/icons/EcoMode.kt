/*
 * Builds the black 24 by 24 dp EcoMode vector on first read, stores it in a file-private slot and
 * returns that object to later reads. The whole shape is one outline filled with the nonzero rule.
 * Its narrow slots are notches traced into that outline, so they show as gaps without the path
 * needing any inner contours.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedVector: ImageVector? = null

private fun preview() {}

public val EcoMode: ImageVector
    get() {
        // The only assignment to the slot stores a built vector, so once this check passes the !!
        // cannot throw.
        if (cachedVector != null) return cachedVector!!
        val vector = ImageVector.Builder(
            name = "EcoMode",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // The path has no close(), and filling treats it as closed anyway; its last curve
                // ends at (21.169, 2.0), 0.001 from this start, so the closing edge is negligible.
                moveTo(21.17f, 2.0f)
                curveToRelative(0.215f, 0.0f, 0.418f, 0.082f, 0.57f, 0.234f)
                lineToRelative(0.02f, 0.007f)
                curveToRelative(0.158f, 0.159f, 0.247f, 0.381f, 0.235f, 0.61f)
                curveToRelative(-0.007f, 0.115f, -0.16f, 2.869f, -0.953f, 6.302f)
                curveToRelative(-0.469f, 2.031f, -1.071f, 3.872f, -1.782f, 5.478f)
                curveToRelative(-0.907f, 2.037f, -2.005f, 3.713f, -3.255f, 4.964f)
                arcTo(8.15f, 8.15f, 0.0f, false, true, 10.207f, 22.0f)
                arcToRelative(8.2f, 8.2f, 0.0f, false, true, -5.203f, -1.86f)
                // Starting from (5.004, 20.14), the outline turns inward here, and each straight
                // run followed by a pair of small arcs goes into a slot and comes back out along
                // its other side.
                lineToRelative(3.078f, -3.079f)
                horizontalLineToRelative(3.603f)
                // A chord of 1.624 against a radius of 0.814 is just under a diameter (1.628), so
                // this arc is a near half circle that rounds off the slot end without any radius
                // scaling.
                arcToRelative(0.814f, 0.814f, 0.0f, false, false, 0.0f, -1.624f)
                horizontalLineToRelative(-1.98f)
                lineToRelative(1.416f, -1.415f)
                horizontalLineToRelative(3.603f)
                arcToRelative(0.81f, 0.81f, 0.0f, false, false, 0.812f, -0.813f)
                arcToRelative(0.81f, 0.81f, 0.0f, false, false, -0.812f, -0.812f)
                horizontalLineToRelative(-1.98f)
                lineToRelative(2.107f, -2.108f)
                arcToRelative(0.77f, 0.77f, 0.0f, false, false, 0.24f, -0.571f)
                arcToRelative(0.8f, 0.8f, 0.0f, false, false, -0.24f, -0.577f)
                arcToRelative(0.78f, 0.78f, 0.0f, false, false, -0.571f, -0.242f)
                arcToRelative(0.8f, 0.8f, 0.0f, false, false, -0.571f, 0.242f)
                lineToRelative(-2.107f, 2.107f)
                verticalLineToRelative(-1.98f)
                arcToRelative(0.81f, 0.81f, 0.0f, false, false, -0.812f, -0.813f)
                arcToRelative(0.81f, 0.81f, 0.0f, false, false, -0.812f, 0.813f)
                verticalLineToRelative(3.605f)
                lineToRelative(-1.42f, 1.415f)
                verticalLineToRelative(-1.98f)
                arcToRelative(0.81f, 0.81f, 0.0f, false, false, -0.813f, -0.813f)
                arcToRelative(0.81f, 0.81f, 0.0f, false, false, -0.812f, 0.813f)
                verticalLineToRelative(3.605f)
                // This run ends at (3.856, 18.991), where the outline leaves the slots; the curves
                // that follow trace the outer edge back up toward the start.
                lineToRelative(-3.077f, 3.078f)
                curveToRelative(-2.665f, -3.237f, -2.449f, -8.016f, 0.533f, -10.999f)
                curveTo(5.645f, 6.735f, 7.314f, 5.643f, 9.35f, 4.735f)
                curveToRelative(1.605f, -0.717f, 3.452f, -1.313f, 5.476f, -1.783f)
                curveToRelative(3.43f, -0.8f, 6.183f, -0.946f, 6.343f, -0.952f)
            }
        }.build()
        cachedVector = vector
        return vector
    }
