/*
 * Builds a 24 by 24 vector image from three black-filled paths the first time jump10Outlined is
 * read, stores it in a file-private variable, and returns that same instance on every later read.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val jump10Outlined: ImageVector
  get() {
    if (cachedJump10Outlined != null) {
      // The !! is required because Kotlin cannot smart-cast a mutable top-level property after a
      // null check.
      return cachedJump10Outlined!!
    }
    cachedJump10Outlined = ImageVector.Builder(
      name = "Jump10Outlined",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24f,
      viewportHeight = 24f,
    ).apply {
      // Ring with a triangular end: the outer edge passes (21.5, 12.649), (12, 21.999) and (2.5,
      // 12.649), a radius of 9.5 about x = 12, while the inner edge returns at radius 7.917, so
      // the band is 1.583 units thick.
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.NonZero,
      ) {
        moveTo(12.268f, 2.09f)
        arcToRelative(0.512f, 0.512f, 0.0f, false, true, 0.802f, 0.419f)
        verticalLineToRelative(0.848f)
        curveToRelative(4.743f, 0.524f, 8.43f, 4.484f, 8.43f, 9.292f)
        curveToRelative(0.0f, 5.165f, -4.253f, 9.35f, -9.5f, 9.35f)
        reflectiveCurveToRelative(-9.5f, -4.185f, -9.5f, -9.35f)
        arcToRelative(9.25f, 9.25f, 0.0f, false, true, 2.798f, -6.627f)
        curveToRelative(0.292f, -0.285f, 0.761f, -0.264f, 1.05f, 0.025f)
        curveToRelative(0.324f, 0.323f, 0.294f, 0.847f, -0.027f, 1.173f)
        arcToRelative(7.7f, 7.7f, 0.0f, false, false, -2.238f, 5.43f)
        curveToRelative(0.0f, 4.303f, 3.545f, 7.791f, 7.917f, 7.791f)
        reflectiveCurveToRelative(7.917f, -3.488f, 7.917f, -7.792f)
        curveToRelative(0.0f, -3.946f, -2.98f, -7.207f, -6.847f, -7.721f)
        verticalLineToRelative(1.238f)
        curveToRelative(0.0f, 0.409f, -0.462f, 0.65f, -0.802f, 0.419f)
        lineTo(9.583f, 4.757f)
        arcToRelative(0.506f, 0.506f, 0.0f, false, true, 0.0f, -0.838f)
        close()
      }
      // Even-odd fill turns the second oval, started by the relative move to (14.04, 10.918), into
      // a hole in the first oval, which spans x 12.12 to 15.958.
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.EvenOdd,
      ) {
        moveTo(14.04f, 10.052f)
        curveToRelative(1.174f, 0.0f, 1.918f, 0.974f, 1.918f, 2.597f)
        curveToRelative(0.0f, 1.624f, -0.744f, 2.598f, -1.919f, 2.598f)
        reflectiveCurveToRelative(-1.919f, -0.974f, -1.919f, -2.598f)
        reflectiveCurveToRelative(0.744f, -2.597f, 1.92f, -2.597f)
        moveToRelative(0.0f, 0.866f)
        curveToRelative(-0.592f, 0.0f, -0.934f, 0.685f, -0.934f, 1.731f)
        reflectiveCurveToRelative(0.342f, 1.732f, 0.933f, 1.732f)
        reflectiveCurveToRelative(0.935f, -0.686f, 0.935f, -1.732f)
        reflectiveCurveToRelative(-0.344f, -1.731f, -0.935f, -1.731f)
      }
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.NonZero,
      ) {
        // Lines only: from (10.413, 14.309) the outline runs right to x 11.617, down to y 15.175,
        // left to x 8.042, then climbs to (10.413, 10.124), and close drops straight back to the
        // start.
        moveTo(10.413f, 14.309f)
        horizontalLineToRelative(1.204f)
        verticalLineToRelative(0.866f)
        horizontalLineTo(8.042f)
        verticalLineToRelative(-0.867f)
        horizontalLineToRelative(1.386f)
        verticalLineTo(11.25f)
        lineToRelative(-1.094f, 0.605f)
        verticalLineToRelative(-0.923f)
        lineToRelative(1.386f, -0.808f)
        horizontalLineToRelative(0.693f)
        close()
      }
    }.build()
    return cachedJump10Outlined!!
  }

/**
 * Null until the first read, and never reset afterwards.
 */
private var cachedJump10Outlined: ImageVector? = null
