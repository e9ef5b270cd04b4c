/*
 * Exposes one vector icon as a top-level property. The getter builds the image from path commands
 * on its first read and stores it in the private field below, so later reads return the stored
 * instance. JvmName sets the JVM class name that Java code uses to reach the getter.
 */
@file:JvmName("RefreshKt")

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

public val Refresh: ImageVector
    get() {
        if (_refresh != null) {
            return _refresh!!
        }
        // The 24 by 24 viewport matches the 24 dp default size, so at that size one path unit is
        // one dp.
        _refresh = Builder(name = "Refresh", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The path runs from the top down to (4, 12.552), round to (12, 20.5) and on to
                // (20, 12.552). This is the outer edge of a band of radius about 8 around (12,
                // 12.552), and it breaks off at the upper right.
                moveTo(11.775f, 3.577f)
                arcToRelative(0.431f, 0.431f, 0.0f, false, false, -0.676f, 0.355f)
                verticalLineToRelative(0.721f)
                curveTo(7.105f, 5.098f, 4.0f, 8.465f, 4.0f, 12.552f)
                curveToRelative(0.0f, 4.39f, 3.582f, 7.948f, 8.0f, 7.948f)
                reflectiveCurveToRelative(8.0f, -3.558f, 8.0f, -7.948f)
                curveToRelative(0.0f, -2.201f, -0.9f, -4.194f, -2.356f, -5.633f)
                arcToRelative(0.627f, 0.627f, 0.0f, false, false, -0.885f, 0.020f)
                curveToRelative(-0.273f, 0.275f, -0.247f, 0.72f, 0.023f, 0.997f)
                // The trace turns back along the inner edge, at radius about 6.667, so the filled
                // band is about 1.333 units wide.
                arcToRelative(6.58f, 6.58f, 0.0f, false, true, 1.885f, 4.616f)
                curveToRelative(0.0f, 3.658f, -2.985f, 6.623f, -6.667f, 6.623f)
                reflectiveCurveToRelative(-6.667f, -2.965f, -6.667f, -6.623f)
                curveToRelative(0.0f, -3.355f, 2.510f, -6.127f, 5.766f, -6.564f)
                verticalLineToRelative(1.053f)
                curveToRelative(0.0f, 0.347f, 0.390f, 0.553f, 0.676f, 0.356f)
                // These last segments form the arrowhead, whose rounded tip lies just right of x
                // 14.035, and close() joins it back to (11.775, 3.577).
                lineToRelative(2.260f, -1.554f)
                arcToRelative(0.433f, 0.433f, 0.0f, false, false, 0.0f, -0.712f)
                close()
            }
        }
        .build()
        return _refresh!!

    }

/**
 * Holds the built image once the getter has run; null means it has not been built yet.
 */
private var _refresh: ImageVector? = null
