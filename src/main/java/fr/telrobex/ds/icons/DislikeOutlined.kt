/*
 * Builds a 24×24 outline glyph lazily and caches it in the private _dislikeOutlined field: the
 * first getter call creates one black path and stores the built vector, and later calls return
 * that object. The path has three subpaths: an outer contour and two inner contours that lie
 * inside it. PathFillType.EvenOdd makes each inner contour cut a hole, so only the bands between
 * outer and inner edges are painted.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val DislikeOutlined: ImageVector
    get() {
        if (_dislikeOutlined != null) {
            return _dislikeOutlined!!
        }
        _dislikeOutlined = Builder(name = "DislikeOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight =
                24.0f).apply {
            // Under the even-odd rule, a point is painted only when it lies inside an odd number
            // of contours, so areas inside both the outer contour and an inner one stay empty.
            // Under the non-zero rule, whether those areas stay empty would depend on each
            // contour's winding direction.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
                    4.0f, pathFillType = PathFillType.EvenOdd) {
                // The outer contour starts at (6.493, 2.0). The two small curves make a dip at
                // (7.293, 2.313) between the left block and the main shape, and the top edge then
                // runs 8.475 units to x ≈ 17.058.
                moveTo(6.493f, 2.0f)
                curveToRelative(0.313f, 0.0f, 0.586f, 0.127f, 0.8f, 0.313f)
                curveToRelative(0.352f, -0.205f, 0.782f, -0.313f, 1.29f, -0.313f)
                horizontalLineToRelative(8.475f)
                // Arcs and curves down the right side build stacked rounded lobes that reach out
                // to x ≈ 21.5 near y 12.5.
                arcToRelative(2.132f, 2.132f, 0.0f, false, true, 1.894f, 3.103f)
                arcToRelative(2.14f, 2.14f, 0.0f, false, true, 0.79f, 2.819f)
                curveToRelative(0.605f, 0.38f, 0.996f, 1.044f, 0.996f, 1.805f)
                curveToRelative(0.0f, 0.36f, -0.088f, 0.692f, -0.244f, 0.995f)
                curveToRelative(0.605f, 0.38f, 0.996f, 1.044f, 0.996f, 1.804f)
                lineToRelative(0.01f, -0.01f)
                curveToRelative(0.0f, 1.171f, -0.957f, 2.128f, -2.129f, 2.128f)
                lineToRelative(-4.852f, 0.02f)
                horizontalLineToRelative(-0.079f)
                curveToRelative(0.0f, 0.028f, 0.02f, 0.048f, 0.03f, 0.067f)
                quadToRelative(0.192f, 0.498f, 0.4f, 0.996f)
                curveToRelative(0.127f, 0.302f, 0.254f, 0.624f, 0.381f, 0.926f)
                lineToRelative(0.059f, 0.157f)
                curveToRelative(0.283f, 0.712f, 0.576f, 1.454f, 0.634f, 2.273f)
                curveToRelative(0.078f, 1.112f, -0.42f, 2.0f, -1.445f, 2.565f)
                curveToRelative(-0.976f, 0.537f, -1.962f, 0.459f, -2.831f, -0.234f)
                curveToRelative(-0.361f, -0.283f, -0.615f, -0.624f, -0.889f, -1.043f)
                lineToRelative(-1.434f, -2.224f)
                curveToRelative(-0.762f, -1.181f, -1.553f, -2.401f, -2.334f, -3.591f)
                // After the lower part, the contour runs left along y 14.663 to x 3.74. It then
                // goes up the left side at x 2.5, from y 13.425 to 3.239, with curves 1.24 units
                // across rounding both corners.
                arcToRelative(1.2f, 1.2f, 0.0f, false, true, -0.498f, 0.107f)
                lineTo(3.74f, 14.663f)
                curveToRelative(-0.683f, 0.0f, -1.24f, -0.556f, -1.24f, -1.238f)
                lineTo(2.5f, 3.239f)
                curveTo(2.5f, 2.556f, 3.057f, 2.0f, 3.74f, 2.0f)
                close()
                // The first inner contour starts at (8.593, 3.474), about 1.47 units inside the
                // outer top edge at y 2.0, so the painted band is about that wide. Its right side
                // repeats the lobe pattern, and the horizontal steps of −0.868, −0.888 and −0.898
                // set the inward notch between lobes.
                moveTo(8.593f, 3.474f)
                curveToRelative(-0.625f, 0.0f, -0.85f, 0.224f, -0.85f, 0.868f)
                verticalLineToRelative(7.98f)
                curveToRelative(0.0f, 0.468f, 0.118f, 0.868f, 0.361f, 1.248f)
                curveToRelative(0.82f, 1.259f, 1.66f, 2.547f, 2.46f, 3.796f)
                lineTo(12.0f, 19.59f)
                curveToRelative(0.195f, 0.302f, 0.361f, 0.537f, 0.566f, 0.693f)
                curveToRelative(0.235f, 0.185f, 0.45f, 0.273f, 0.655f, 0.273f)
                curveToRelative(0.166f, 0.0f, 0.361f, -0.058f, 0.566f, -0.165f)
                curveToRelative(0.527f, -0.293f, 0.722f, -0.635f, 0.683f, -1.181f)
                curveToRelative(-0.04f, -0.595f, -0.273f, -1.17f, -0.536f, -1.844f)
                lineToRelative(-0.059f, -0.156f)
                curveToRelative(-0.117f, -0.302f, -0.244f, -0.605f, -0.371f, -0.907f)
                curveToRelative(-0.137f, -0.332f, -0.274f, -0.674f, -0.41f, -1.015f)
                curveToRelative(-0.098f, -0.263f, -0.342f, -0.869f, 0.068f, -1.464f)
                curveToRelative(0.41f, -0.594f, 1.063f, -0.594f, 1.347f, -0.604f)
                lineToRelative(4.852f, -0.02f)
                // isPositiveArc picks which of the two possible arcs between the same endpoints is
                // drawn. Flipping it on any arc in this run would bulge that edge the other way
                // and change the width of the painted band.
                arcToRelative(0.665f, 0.665f, 0.0f, false, false, 0.664f, -0.664f)
                arcToRelative(0.67f, 0.67f, 0.0f, false, false, -0.664f, -0.663f)
                verticalLineToRelative(-0.03f)
                horizontalLineToRelative(-0.868f)
                arcToRelative(0.737f, 0.737f, 0.0f, false, true, -0.732f, -0.73f)
                curveToRelative(0.0f, -0.4f, 0.332f, -0.732f, 0.732f, -0.732f)
                horizontalLineToRelative(0.117f)
                curveToRelative(0.371f, 0.0f, 0.663f, -0.303f, 0.663f, -0.664f)
                arcToRelative(0.67f, 0.67f, 0.0f, false, false, -0.663f, -0.663f)
                horizontalLineToRelative(-0.888f)
                arcToRelative(0.74f, 0.74f, 0.0f, false, true, -0.733f, -0.732f)
                curveToRelative(0.0f, -0.4f, 0.332f, -0.732f, 0.733f, -0.732f)
                horizontalLineToRelative(0.136f)
                curveToRelative(0.371f, 0.0f, 0.665f, -0.302f, 0.665f, -0.663f)
                arcToRelative(0.67f, 0.67f, 0.0f, false, false, -0.665f, -0.663f)
                horizontalLineToRelative(-0.898f)
                arcToRelative(0.74f, 0.74f, 0.0f, false, true, -0.733f, -0.733f)
                curveToRelative(0.0f, -0.4f, 0.333f, -0.731f, 0.733f, -0.731f)
                horizontalLineToRelative(0.107f)
                curveToRelative(0.371f, 0.0f, 0.664f, -0.302f, 0.664f, -0.663f)
                arcToRelative(0.67f, 0.67f, 0.0f, false, false, -0.664f, -0.663f)
                close()
                // The second inner contour is a rectangle 2.304 units wide, from x 3.965 to 6.269
                // and y 3.454 to 13.19. Against the outer edges at x 2.5, y 2.0 and y 14.663, it
                // leaves bands about 1.465, 1.454 and 1.473 units thick.
                moveTo(3.965f, 13.19f)
                horizontalLineToRelative(2.304f)
                lineTo(6.269f, 3.454f)
                lineTo(3.965f, 3.454f)
                close()
            }
        }.build()
        return _dislikeOutlined!!
    }

/**
 * This cache is null until the getter's first call builds the vector, and only that getter assigns
 * it.
 */
private var _dislikeOutlined: ImageVector? = null
