/*
 * Builds a two-path vector icon on first read and keeps it in the private field at the end of the
 * file for later reads. The first path is a thick ring, open at the upper right, with an arrowhead
 * at its top. The second is a filled rounded region with a triangle cut out of it by the even-odd
 * fill rule.
 */
@file:JvmName("ReloadKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Reload: ImageVector
    get() {
        if (_reload != null) {
            return _reload!!
        }
        _reload = Builder(name = "Reload", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The arrowhead goes from (10.93, 2.509) out to a rounded tip near x 14.4 and back
                // to (10.93, 6.165). The verticalLineTo below is absolute, so it pulls the path up
                // to y 4.929.
                moveTo(10.93f, 2.509f)
                curveToRelative(0.0f, -0.41f, 0.462f, -0.65f, 0.802f, -0.418f)
                lineToRelative(2.685f, 1.828f)
                arcToRelative(0.506f, 0.506f, 0.0f, false, true, 0.0f, 0.838f)
                lineToRelative(-2.685f, 1.828f)
                arcToRelative(0.513f, 0.513f, 0.0f, false, true, -0.802f, -0.42f)
                verticalLineTo(4.929f)
                // The inner edge passes (4.083, 12.65), (12, 20.442) and (19.917, 12.65), which is
                // a radius of about 7.9 around (12, 12.65), and then hooks back at the upper
                // right.
                curveToRelative(-3.866f, 0.514f, -6.847f, 3.775f, -6.847f, 7.721f)
                curveToRelative(0.0f, 4.304f, 3.545f, 7.792f, 7.917f, 7.792f)
                reflectiveCurveToRelative(7.917f, -3.488f, 7.917f, -7.792f)
                arcToRelative(7.7f, 7.7f, 0.0f, false, false, -2.238f, -5.43f)
                curveToRelative(-0.321f, -0.325f, -0.351f, -0.85f, -0.028f, -1.172f)
                curveToRelative(0.29f, -0.289f, 0.760f, -0.310f, 1.051f, -0.025f)
                // The outer edge starts at radius 9.5, reaching (21.5, 12.65), (12, 22) and (2.5,
                // 12.65), so the ring is about 1.6 units wide.
                arcTo(9.25f, 9.25f, 0.0f, false, true, 21.5f, 12.650f)
                curveToRelative(0.0f, 5.165f, -4.253f, 9.35f, -9.5f, 9.35f)
                reflectiveCurveToRelative(-9.5f, -4.185f, -9.5f, -9.35f)
                curveToRelative(0.0f, -4.808f, 3.687f, -8.768f, 8.43f, -9.292f)
                close()
            }
            // EvenOdd turns the second subpath below, which lies inside the first one, into a hole
            // instead of adding it to the fill.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd) {
                moveTo(9.889f, 7.320f)
                curveToRelative(0.0f, 1.168f, 1.410f, 2.120f, 2.445f, 1.416f)
                lineToRelative(1.966f, -1.340f)
                curveToRelative(2.062f, 0.877f, 4.033f, 2.136f, 4.033f, 5.253f)
                reflectiveCurveToRelative(-2.11f, 6.234f, -6.333f, 6.234f)
                curveToRelative(-4.222f, 0.0f, -6.333f, -3.078f, -6.333f, -6.234f)
                curveToRelative(0.0f, -2.422f, 2.060f, -4.498f, 4.222f, -5.330f)
                // This move is relative to the end of the previous subpath near (9.889, 7.32), so
                // it lands at (10.246, 9.832). That is the start of the triangle, whose left side
                // is at x 9.581 and whose tip is near (15.07, 13.05).
                moveToRelative(0.357f, 2.513f)
                arcToRelative(0.440f, 0.440f, 0.0f, false, false, -0.665f, 0.372f)
                verticalLineToRelative(5.435f)
                arcToRelative(0.440f, 0.440f, 0.0f, false, false, 0.650f, 0.380f)
                lineToRelative(4.832f, -2.596f)
                arcToRelative(0.430f, 0.430f, 0.0f, false, false, 0.014f, -0.752f)
                close()
            }
        }
        .build()
        return _reload!!

    }

private var _reload: ImageVector? = null
