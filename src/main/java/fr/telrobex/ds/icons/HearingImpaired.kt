/*
 * Builds the 24 by 24 hearing-impaired vector on the first read of hearingImpaired and keeps it in
 * a private file-level cache that later reads return. The image is one black, unstroked path of
 * four contours filled with the even-odd rule, so an area enclosed by two overlapping contours is
 * left empty rather than painted twice.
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

/**
 * Null until the first read of hearingImpaired; after that it holds the built image and this
 * file's code does not reassign it.
 */
private var hearingImpairedIcon: ImageVector? = null

/**
 * hearing-impaired icon
 */
val hearingImpaired: ImageVector
    get() {
        // Returning early here means the path commands are run and the vector built once per
        // process, and every later read gets the same ImageVector instance.
        if (hearingImpairedIcon != null) {
            // The !! is needed because Kotlin cannot smart-cast a mutable top-level var to
            // non-null after the check.
            return hearingImpairedIcon!!
        }
        // A 24-unit viewport mapped onto 24 dp makes each path coordinate below one dp when the
        // icon is drawn at its default size.
        hearingImpairedIcon = Builder(
            name = "HearingImpaired", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            // EvenOdd decides which regions fill: a point enclosed by an odd number of these
            // contours is painted, and a point enclosed by an even number is left clear.
            path(
                fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = EvenOdd
            ) {
                // First contour, in the top-right corner: the line reaches (22, 2), drops 2.39 to
                // (22, 4.39), and the last relative quad lands back on (18.142, 3.086), so the
                // shape closes without a close() call.
                moveTo(18.142f, 3.086f)
                quadTo(18.755f, 2.534f, 19.36f, 2.0f)
                lineTo(22.0f, 2.0f)
                verticalLineToRelative(2.39f)
                curveToRelative(-0.495f, 0.442f, -0.983f, 0.884f, -1.479f, 1.332f)
                curveToRelative(-0.463f, 0.42f, -0.933f, 0.844f, -1.418f, 1.278f)
                curveToRelative(-0.42f, -1.118f, -1.005f, -2.083f, -2.103f, -2.895f)
                quadToRelative(0.583f, -0.516f, 1.142f, -1.019f)
                // A new moveTo starts the second contour in the bottom-left corner: it runs down
                // to (2, 22), rises 3.244 to (2, 18.756), and its final arc ends at about (6.084,
                // 14.274), next to where it began.
                moveTo(6.083f, 14.274f)
                lineToRelative(0.079f, -0.09f)
                curveToRelative(0.118f, -0.116f, 0.22f, -0.184f, 0.334f, -0.184f)
                curveToRelative(0.078f, 0.0f, 0.163f, 0.031f, 0.264f, 0.1f)
                curveToRelative(0.585f, 0.388f, 1.177f, 0.766f, 1.797f, 1.161f)
                curveToRelative(0.463f, 0.296f, 0.942f, 0.601f, 1.443f, 0.927f)
                quadToRelative(-0.373f, 0.385f, -0.726f, 0.754f)
                curveToRelative(-0.257f, 0.269f, -0.51f, 0.533f, -0.77f, 0.798f)
                quadToRelative(-0.895f, 0.996f, -1.781f, 2.003f)
                reflectiveQuadTo(4.94f, 21.746f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, false, -0.105f, 0.163f)
                quadToRelative(-0.02f, 0.048f, -0.045f, 0.091f)
                lineTo(2.0f, 22.0f)
                verticalLineToRelative(-3.244f)
                lineToRelative(0.061f, -0.041f)
                curveToRelative(0.097f, -0.065f, 0.18f, -0.12f, 0.263f, -0.214f)
                arcToRelative(583.0f, 583.0f, 0.0f, false, false, 3.76f, -4.227f)
                // Measured from the current point, not from this contour's start: from about
                // (6.084, 14.274) it moves to about (7.057, 9.251) to begin the third contour,
                // which close() ends.
                moveToRelative(0.973f, -5.023f)
                curveToRelative(-0.059f, 0.437f, -0.086f, 0.637f, -0.007f, 0.776f)
                curveToRelative(0.067f, 0.117f, 0.21f, 0.19f, 0.472f, 0.325f)
                curveToRelative(0.112f, 0.058f, 0.247f, 0.127f, 0.406f, 0.216f)
                horizontalLineToRelative(0.109f)
                lineTo(8.037f, 9.69f)
                curveToRelative(0.107f, -2.607f, 2.35f, -4.71f, 4.999f, -4.71f)
                curveToRelative(1.999f, 0.0f, 3.81f, 1.198f, 4.566f, 3.007f)
                curveToRelative(0.783f, 1.862f, 0.378f, 3.911f, -1.054f, 5.348f)
                arcToRelative(21.0f, 21.0f, 0.0f, false, false, -3.486f, 4.628f)
                curveToRelative(-0.54f, 0.959f, -1.459f, 1.198f, -2.432f, 0.64f)
                curveToRelative(-0.08f, -0.054f, -0.296f, -0.054f, -0.378f, 0.026f)
                curveToRelative(-0.142f, 0.104f, -0.26f, 0.232f, -0.386f, 0.367f)
                arcToRelative(7.0f, 7.0f, 0.0f, false, true, -0.208f, 0.218f)
                curveToRelative(0.108f, 0.107f, 0.216f, 0.213f, 0.324f, 0.293f)
                curveToRelative(1.405f, 0.931f, 3.161f, 0.505f, 4.0f, -0.958f)
                lineToRelative(0.125f, -0.22f)
                curveToRelative(0.445f, -0.782f, 0.898f, -1.578f, 1.441f, -2.307f)
                curveToRelative(0.334f, -0.454f, 0.724f, -0.872f, 1.116f, -1.29f)
                curveToRelative(0.273f, -0.293f, 0.547f, -0.586f, 0.802f, -0.892f)
                curveToRelative(2.92f, -3.379f, 1.46f, -8.247f, -2.566f, -9.551f)
                arcToRelative(6.1f, 6.1f, 0.0f, false, false, -1.861f, -0.29f)
                curveTo(10.147f, 4.0f, 7.49f, 6.039f, 7.09f, 9.0f)
                close()
                // The fourth contour starts at an absolute point and is closed explicitly; under
                // the even-odd rule, any part of it that overlaps the third contour becomes a gap.
                moveTo(9.685f, 9.529f)
                curveToRelative(-0.824f, -0.47f, -0.852f, -0.526f, -0.357f, -1.383f)
                curveTo(10.112f, 6.744f, 11.317f, 6.0f, 12.857f, 6.0f)
                quadToRelative(0.195f, 0.0f, 0.4f, 0.016f)
                curveToRelative(1.704f, 0.139f, 2.913f, 1.051f, 3.49f, 2.71f)
                curveToRelative(0.495f, 1.41f, 0.248f, 2.71f, -0.604f, 3.927f)
                curveToRelative(-0.22f, 0.332f, -0.468f, 0.498f, -0.825f, 0.166f)
                curveToRelative(-0.088f, -0.088f, -0.21f, -0.141f, -0.383f, -0.216f)
                lineToRelative(-0.139f, -0.06f)
                curveToRelative(1.017f, -0.885f, 1.32f, -1.964f, 1.072f, -3.153f)
                curveToRelative(-0.165f, -0.885f, -0.715f, -1.548f, -1.484f, -1.963f)
                curveToRelative(-0.935f, -0.526f, -1.897f, -0.498f, -2.83f, -0.056f)
                curveToRelative(-0.908f, 0.443f, -1.485f, 1.217f, -1.678f, 2.24f)
                arcToRelative(1.3f, 1.3f, 0.0f, false, true, -0.19f, -0.082f)
                close()
            }
        }
            .build()
        return hearingImpairedIcon!!
    }
