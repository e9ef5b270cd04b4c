/*
 * Builds a vector icon on first read and keeps it in the private field at the end of the file for
 * later reads. It combines the same ring-and-arrowhead outline as Reload with a separate solid
 * triangle, both under NonZero fill.
 */
@file:JvmName("ReloadOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val ReloadOutlined: ImageVector
    get() {
        if (_reloadOutlined != null) {
            return _reloadOutlined!!
        }
        _reloadOutlined = Builder(name = "ReloadOutlined", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // These coordinates match the first path of Reload, written here with trailing
                // zeros, so both icons draw exactly the same ring and arrowhead.
                moveTo(10.93f, 2.509f)
                curveToRelative(0.0f, -0.41f, 0.462f, -0.65f, 0.802f, -0.418f)
                lineToRelative(2.685f, 1.828f)
                arcToRelative(0.506f, 0.506f, 0.0f, false, true, 0.0f, 0.838f)
                lineToRelative(-2.685f, 1.828f)
                arcToRelative(0.513f, 0.513f, 0.0f, false, true, -0.802f, -0.42f)
                verticalLineTo(4.929f)
                curveToRelative(-3.866f, 0.514f, -6.847f, 3.775f, -6.847f, 7.721f)
                curveToRelative(0.0f, 4.304f, 3.545f, 7.792f, 7.917f, 7.792f)
                reflectiveCurveToRelative(7.917f, -3.488f, 7.917f, -7.792f)
                arcToRelative(7.7f, 7.7f, 0.0f, false, false, -2.238f, -5.430f)
                curveToRelative(-0.321f, -0.325f, -0.351f, -0.850f, -0.028f, -1.172f)
                curveToRelative(0.290f, -0.289f, 0.760f, -0.310f, 1.051f, -0.025f)
                arcTo(9.250f, 9.250f, 0.0f, false, true, 21.5f, 12.650f)
                curveToRelative(0.0f, 5.165f, -4.253f, 9.350f, -9.5f, 9.350f)
                reflectiveCurveToRelative(-9.5f, -4.185f, -9.5f, -9.350f)
                curveToRelative(0.0f, -4.808f, 3.687f, -8.768f, 8.430f, -9.292f)
                close()
            }
            // Reload cuts this triangle out of a filled region with EvenOdd, but this path fills
            // the triangle itself. Its corners are at (9.581, 10.205), near (15.08, 13.05) and at
            // (9.581, 15.639), and each one is rounded by a small arc.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(9.581f, 10.205f)
                arcToRelative(0.440f, 0.440f, 0.0f, false, true, 0.665f, -0.372f)
                lineToRelative(4.831f, 2.839f)
                arcToRelative(0.430f, 0.430f, 0.0f, false, true, -0.014f, 0.752f)
                lineToRelative(-4.832f, 2.595f)
                arcToRelative(0.440f, 0.440f, 0.0f, false, true, -0.650f, -0.380f)
                // close() draws the left edge straight from y 15.639 back up to the start at y
                // 10.205.
                close()
            }
        }
        .build()
        return _reloadOutlined!!

    }

/**
 * Holds the built image once the getter has run; null means it has not been built yet.
 */
private var _reloadOutlined: ImageVector? = null
