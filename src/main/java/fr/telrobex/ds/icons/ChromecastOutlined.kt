/*
 * Builds a 24 by 24 filled vector icon once and hands back the same ImageVector on every later
 * read of chromecastOutlined. The private cached variable is private to this file, so other icon
 * files can use the same name without clashing. Three black-filled paths are drawn: two curved
 * bands and a small corner piece all centred near (2, 19), and a rounded frame around them.
 * Nothing is stroked, so the shape is defined only by fill.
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

// Built on first access, then reused.
private var cached: ImageVector? = null
val chromecastOutlined: ImageVector
    get() {
        // Reading the mutable property into a local lets the compiler smart-cast it to non-null
        // for the early return. A var property cannot be smart-cast directly.
        val cache = cached
        if (cache != null) return cache
        // A 24dp default size over a 24-unit viewport means one path unit is one dp at default
        // size. For example, the point (21, 5) lands 21dp across and 5dp down.
        return ImageVector.Builder(
            name = "ChromecastOutlined",
            defaultWidth = 24.dp, defaultHeight = 24.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // Stroke is null, so the width, cap, join and miter arguments have no visible effect
            // in all three paths. Only the black fill draws.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Three relative quadratic steps go from (2, 16.821) through (3.081, 17.117) and
                // (3.883, 17.919) to (4.179, 19). The line and the 0.5-radius arc then come back
                // along the bottom to (2, 18.5), and close() joins it to the start.
                moveTo(2f, 16.821f)
                quadToRelative(0.575f, 0f, 1.081f, 0.296f)
                quadToRelative(0.505f, 0.297f, 0.802f, 0.802f)
                quadToRelative(0.296f, 0.506f, 0.296f, 1.081f)
                horizontalLineTo(2.5f)
                arcToRelative(0.5f, 0.5f, 0f, false, true, -0.5f, -0.5f)
                close()
                // This second subpath is a band whose outer arcs have radii 4.9 and 5.1 and whose
                // inner arcs have radii near 3.5. That places it just outside the corner piece.
                moveTo(2.713f, 13.975f)
                arcToRelative(4.9f, 4.9f, 0f, false, true, 1.85f, 0.632f)
                arcToRelative(5.1f, 5.1f, 0f, false, true, 1.846f, 1.83f)
                quadToRelative(0.51f, 0.856f, 0.648f, 1.833f)
                curveToRelative(0.055f, 0.4f, -0.278f, 0.73f, -0.682f, 0.73f)
                reflectiveCurveToRelative(-0.724f, -0.33f, -0.802f, -0.727f)
                arcToRelative(3.5f, 3.5f, 0f, false, false, -0.419f, -1.103f)
                arcToRelative(3.6f, 3.6f, 0f, false, false, -1.324f, -1.324f)
                arcToRelative(3.5f, 3.5f, 0f, false, false, -1.12f, -0.422f)
                curveToRelative(-0.387f, -0.075f, -0.71f, -0.387f, -0.71f, -0.781f)
                curveToRelative(0f, -0.395f, 0.322f, -0.72f, 0.713f, -0.668f)
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // This band is wider, with outer radius 7.8 and inner radii of 6.4 to 6.5. The
                // third step uses arcTo, which is absolute and ends at (9.97, 18.27); the other
                // steps are relative to the current point.
                moveTo(2.731f, 11.032f)
                arcToRelative(7.8f, 7.8f, 0f, false, true, 3.295f, 1.066f)
                arcToRelative(7.8f, 7.8f, 0f, false, true, 2.876f, 2.858f)
                arcTo(7.8f, 7.8f, 0f, false, true, 9.97f, 18.27f)
                curveToRelative(0.035f, 0.402f, -0.297f, 0.731f, -0.701f, 0.731f)
                reflectiveCurveToRelative(-0.728f, -0.329f, -0.77f, -0.73f)
                arcToRelative(6.4f, 6.4f, 0f, false, false, -0.85f, -2.564f)
                arcToRelative(6.5f, 6.5f, 0f, false, false, -2.354f, -2.354f)
                arcToRelative(6.4f, 6.4f, 0f, false, false, -2.564f, -0.85f)
                curveToRelative(-0.401f, -0.042f, -0.73f, -0.366f, -0.73f, -0.77f)
                reflectiveCurveToRelative(0.329f, -0.736f, 0.731f, -0.7f)
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f,
                pathFillType = DefaultFillType
            ) {
                // Traced: the outline goes from (21, 5) down to (22, 18), left to (12.25, 19), and
                // turns through a 0.75-radius cap to (12.25, 17.5). It runs back along the inner
                // edge to (20.5, 6.5), then to (3.5, 6.5), and down to (3.5, 8.75). A cap to (2,
                // 8.75) and a climb to (2, 6) follow, so the frame stays open at the lower left
                // where the bands sit.
                moveTo(21f, 5f)
                arcToRelative(1f, 1f, 0f, false, true, 1f, 1f)
                verticalLineToRelative(12f)
                arcToRelative(1f, 1f, 0f, false, true, -1f, 1f)
                horizontalLineToRelative(-8.75f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, 0f, -1.5f)
                horizontalLineToRelative(8.25f)
                verticalLineToRelative(-11f)
                horizontalLineToRelative(-17f)
                verticalLineToRelative(2.25f)
                arcToRelative(0.75f, 0.75f, 0f, false, true, -1.5f, 0f)
                verticalLineTo(6f)
                arcToRelative(1f, 1f, 0f, false, true, 1f, -1f)
                close()
            }
        }.build().also { cached = it }
    }
