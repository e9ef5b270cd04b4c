/*
 * Defines a 24 by 24 dp vector icon, built lazily, made of two black filled outlines on a 24 by 24
 * unit viewport. The public getter builds the ImageVector on its first read, stores it in the
 * private backing field and returns that instance on every later read. The two outlines are
 * roughly a half turn of each other about the viewport centre (12, 12). The first reaches down to
 * y 22 and left to x 2, and the second reaches up to y 2 and right to x 22, since 2.0 + 22.0 and
 * 7.447 + 16.553 both make 24.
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

public val Link: ImageVector
  get() {
    // A non-null field means the icon was already built, so the builder is skipped and the stored
    // instance is returned.
    if (_link != null) {
      return _link!!
    }
    // Default size and viewport are both 24, so one path unit is one dp at default size; drawing
    // the icon at 48 dp doubles every coordinate.
    _link = ImageVector.Builder(
      name = "Link",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      // First outline, a band about 1.714 units wide with rounded ends; stroke is null, so the
      // fill alone draws it.
      path(
        fill = SolidColor(Color.Black),
        stroke = null,
        strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4.0f,
        pathFillType = DefaultFillType
      ) {
        moveTo(10.462f, 8.3f)
        curveToRelative(0.775f, 0.056f, 1.529f, 0.282f, 2.21f, 0.662f)
        curveToRelative(0.68f, 0.379f, 1.27f, 0.903f, 1.733f, 1.534f)
        // Radius 0.857 with a chord of sqrt(1.382² + 1.014²) ≈ 1.714, one full diameter, makes
        // this a half circle that rounds the band's end; the arc after the 1.55 segment rounds the
        // other end the same way.
        arcToRelative(0.857f, 0.857f, 0.0f, true, true, -1.382f, 1.014f)
        arcToRelative(3.7f, 3.7f, 0.0f, false, false, -1.186f, -1.05f)
        arcToRelative(3.606f, 3.606f, 0.0f, false, false, -3.046f, -0.224f)
        arcToRelative(3.7f, 3.7f, 0.0f, false, false, -1.319f, 0.865f)
        lineTo(4.751f, 13.88f)
        arcToRelative(3.83f, 3.83f, 0.0f, false, false, -1.036f, 2.66f)
        curveToRelative(0.008f, 0.996f, 0.4f, 1.946f, 1.086f, 2.645f)
        arcToRelative(3.65f, 3.65f, 0.0f, false, false, 2.57f, 1.102f)
        arcToRelative(3.64f, 3.64f, 0.0f, false, false, 2.582f, -1.05f)
        lineToRelative(1.55f, -1.58f)
        arcToRelative(0.857f, 0.857f, 0.0f, false, true, 1.223f, 1.2f)
        lineToRelative(-1.554f, 1.585f)
        lineToRelative(-0.01f, 0.011f)
        // Absolute arc endpoints fix the outline's extremes: y 22 here and x 2 two commands later,
        // which match the y 2 and x 22 of the second outline.
        arcTo(5.36f, 5.36f, 0.0f, false, true, 7.355f, 22.0f)
        arcToRelative(5.36f, 5.36f, 0.0f, false, true, -3.78f, -1.615f)
        arcTo(5.54f, 5.54f, 0.0f, false, true, 2.0f, 16.553f)
        arcToRelative(5.55f, 5.55f, 0.0f, false, true, 1.51f, -3.858f)
        lineToRelative(0.011f, -0.01f)
        lineToRelative(2.727f, -2.783f)
        arcTo(5.4f, 5.4f, 0.0f, false, true, 8.18f, 8.635f)
        arcToRelative(5.3f, 5.3f, 0.0f, false, true, 2.28f, -0.335f)
      }
      // Second outline, the half-turn counterpart of the first, which starts on the top edge at y
      // 2.
      path(
        fill = SolidColor(Color.Black),
        stroke = null,
        strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4.0f,
        pathFillType = DefaultFillType
      ) {
        moveTo(16.644f, 2.0f)
        arcToRelative(5.36f, 5.36f, 0.0f, false, true, 3.78f, 1.615f)
        arcTo(5.54f, 5.54f, 0.0f, false, true, 22.0f, 7.447f)
        arcToRelative(5.55f, 5.55f, 0.0f, false, true, -1.511f, 3.859f)
        lineToRelative(-0.01f, 0.01f)
        lineToRelative(-2.727f, 2.782f)
        arcToRelative(5.4f, 5.4f, 0.0f, false, true, -1.933f, 1.268f)
        arcToRelative(5.32f, 5.32f, 0.0f, false, true, -4.49f, -0.328f)
        arcToRelative(5.4f, 5.4f, 0.0f, false, true, -1.735f, -1.533f)
        arcToRelative(0.857f, 0.857f, 0.0f, false, true, 1.383f, -1.014f)
        curveToRelative(0.318f, 0.434f, 0.723f, 0.792f, 1.187f, 1.05f)
        arcToRelative(3.62f, 3.62f, 0.0f, false, false, 4.364f, -0.643f)
        lineToRelative(2.722f, -2.776f)
        arcToRelative(3.83f, 3.83f, 0.0f, false, false, 1.036f, -2.66f)
        arcToRelative(3.83f, 3.83f, 0.0f, false, false, -1.087f, -2.647f)
        arcToRelative(3.64f, 3.64f, 0.0f, false, false, -2.57f, -1.1f)
        arcToRelative(3.64f, 3.64f, 0.0f, false, false, -2.583f, 1.05f)
        lineToRelative(-1.559f, 1.581f)
        arcToRelative(0.857f, 0.857f, 0.0f, false, true, -1.22f, -1.203f)
        lineToRelative(1.563f, -1.586f)
        lineToRelative(0.009f, -0.008f)
        arcToRelative(5.36f, 5.36f, 0.0f, false, true, 3.805f, -1.55f)
      }
    }.build()
    // Returns the instance just stored, so the first caller and every later caller get the same
    // object.
    return _link!!
  }

/**
 * Stores the built icon; it stays null until the getter first runs, and is private so only that
 * getter assigns it.
 */
private var _link: ImageVector? = null
