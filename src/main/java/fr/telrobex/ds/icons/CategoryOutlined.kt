/*
 * Exposes the outlined four-box icon as a Compose ImageVector on a 24 by 24 dp viewport, built on
 * first read and cached in a private top-level variable. One even-odd path pairs each 9 by 9
 * rounded box with a rectangle inside it, so each box renders as a frame. The boxes sit 2 units
 * apart, at x 2..11 and 13..22 and y 2..11 and 13..22.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val CategoryOutlined: ImageVector
    get() {
        // A mutable property can't be smart-cast after the null check, so the !! is needed to
        // return it.
        if (cachedCategoryOutlined != null) {
            return cachedCategoryOutlined!!
        }
        cachedCategoryOutlined = Builder(name = "CategoryOutlined", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                // Each corner is a cubic curve across a 1-unit inset, for example from (10, 13) to
                // (11, 14), with control points 0.581 and 0.386 along, giving roughly
                // quarter-round corners of radius 1.
                moveTo(10.0f, 13.0f)
                curveToRelative(0.581f, 0.0f, 1.0f, 0.386f, 1.0f, 1.0f)
                verticalLineToRelative(7.0f)
                curveToRelative(0.0f, 0.614f, -0.419f, 1.0f, -1.0f, 1.0f)
                lineTo(3.0f, 22.0f)
                curveToRelative(-0.581f, 0.0f, -1.0f, -0.386f, -1.0f, -1.0f)
                verticalLineToRelative(-7.0f)
                curveToRelative(0.0f, -0.614f, 0.419f, -1.0f, 1.0f, -1.0f)
                close()
                // Inner rectangle x 3.58..9.368, y 14.777..20.333. Under even-odd it is a hole
                // whatever its winding, leaving a frame 1.58 wide at left, 1.632 at right, 1.777
                // at top and 1.667 at bottom.
                moveTo(3.58f, 20.333f)
                horizontalLineToRelative(5.788f)
                verticalLineToRelative(-5.556f)
                lineTo(3.58f, 14.777f)
                close()
                moveTo(21.0f, 13.0f)
                curveToRelative(0.581f, 0.0f, 1.0f, 0.386f, 1.0f, 1.0f)
                verticalLineToRelative(7.0f)
                curveToRelative(0.0f, 0.614f, -0.419f, 1.0f, -1.0f, 1.0f)
                horizontalLineToRelative(-7.0f)
                curveToRelative(-0.581f, 0.0f, -1.0f, -0.386f, -1.0f, -1.0f)
                verticalLineToRelative(-7.0f)
                curveToRelative(0.0f, -0.614f, 0.419f, -1.0f, 1.0f, -1.0f)
                close()
                // This hole is traced down, across, then up, while the one at (3.58, 20.333) goes
                // across, up, then back; even-odd filling makes the direction irrelevant.
                moveTo(14.632f, 14.777f)
                verticalLineToRelative(5.556f)
                horizontalLineToRelative(5.789f)
                verticalLineToRelative(-5.556f)
                close()
                moveTo(10.0f, 2.0f)
                curveToRelative(0.581f, 0.0f, 1.0f, 0.386f, 1.0f, 1.0f)
                verticalLineToRelative(7.0f)
                curveToRelative(0.0f, 0.614f, -0.419f, 1.0f, -1.0f, 1.0f)
                lineTo(3.0f, 11.0f)
                curveToRelative(-0.581f, 0.0f, -1.0f, -0.386f, -1.0f, -1.0f)
                lineTo(2.0f, 3.0f)
                curveToRelative(0.0f, -0.614f, 0.419f, -1.0f, 1.0f, -1.0f)
                close()
                // Top-row holes span y 3.667..9.223, the same 5.556 height as the bottom row, so
                // all four frames match.
                moveTo(3.58f, 3.667f)
                verticalLineToRelative(5.556f)
                horizontalLineToRelative(5.788f)
                lineTo(9.368f, 3.667f)
                close()
                moveTo(21.0f, 2.0f)
                curveToRelative(0.581f, 0.0f, 1.0f, 0.386f, 1.0f, 1.0f)
                verticalLineToRelative(7.0f)
                curveToRelative(0.0f, 0.614f, -0.419f, 1.0f, -1.0f, 1.0f)
                horizontalLineToRelative(-7.0f)
                curveToRelative(-0.581f, 0.0f, -1.0f, -0.386f, -1.0f, -1.0f)
                lineTo(13.0f, 3.0f)
                curveToRelative(0.0f, -0.614f, 0.419f, -1.0f, 1.0f, -1.0f)
                close()
                moveTo(14.632f, 3.667f)
                verticalLineToRelative(5.556f)
                horizontalLineToRelative(5.789f)
                lineTo(20.421f, 3.667f)
                close()
            }
        }
        .build()
        return cachedCategoryOutlined!!
    }

private var cachedCategoryOutlined: ImageVector? = null
