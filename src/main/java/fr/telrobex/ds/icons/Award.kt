/*
 * Builds a 24-by-24 vector icon once and caches it as an ImageVector. The Award getter checks a
 * private file-level cache. Only on the first read does it run ImageVector.Builder with one filled
 * path and store the result, so every later read returns the same instance. The path holds two
 * subpaths. Each begins with an absolute moveTo and continues with relative quadratic, cubic, arc
 * and line commands, so each point depends on the one before it. The second subpath starts at x
 * 15.984, mirroring the first one's start at x 8.015 about the centre line x = 12.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built on first access, then reused.
private var cachedAward: ImageVector? = null

/**
 * Read-only top-level property with a custom getter, so the vector is computed when the property
 * is read rather than when the file is initialised; callers use it as a plain ImageVector value.
 */
val Award: ImageVector
    get() {
        // Kotlin cannot smart-cast a mutable top-level var, hence the !! right after the null
        // check on the same variable. The cache is private to this file and only assigned at the
        // end of this getter, so once set it is never reset to null.
        if (cachedAward != null) return cachedAward!!
        // The default size of 24.dp equals the 24-unit viewport, so at default size one path unit
        // maps to one dp; drawn at 48.dp every coordinate is scaled by 2, e.g. the start x of
        // 8.015 lands about 16.03 dp from the left edge.
        val imageVector = ImageVector.Builder(
            name = "Award",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // One path filled with solid black at full opacity. With NonZero fill, a point is
            // inside when the windings of the outline around it do not cancel, so areas where a
            // subpath crosses itself stay filled. Filling treats each open subpath as closed back
            // to its starting point, which is why neither subpath calls close.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // Absolute start of the first subpath at (8.015, 4.012), measured from the
                // viewport's top-left corner with y growing downward; every command after it up to
                // the next moveTo is relative, so moving this point shifts the whole first subpath
                // with it.
                moveTo(8.015f, 4.012f)
                // In a relative quadratic both the control point and the end are offsets from the
                // current point: control at (8.055, 4.012), end at (8.098, 4.024), which becomes
                // the new current point.
                quadToRelative(0.04f, 0.0f, 0.083f, 0.012f)
                // Chained from the previous end, this gives control (8.188, 4.044) and end (8.233,
                // 4.100); changing any earlier segment's end offset shifts this point and every
                // later point by the same amount.
                quadToRelative(0.09f, 0.02f, 0.135f, 0.076f)
                // A relative cubic gives both control points and the end as offsets from the same
                // start point, not from each other: from (8.233, 4.100) the controls sit at
                // (8.430, 4.276) and (8.429, 4.644), and the curve ends at (8.399, 4.875).
                curveToRelative(0.197f, 0.176f, 0.196f, 0.544f, 0.166f, 0.775f)
                // Relative arc arguments are x radius, y radius, rotation in degrees, then the
                // large-arc and sweep flags as in SVG, then the end offset; here a circle of
                // radius 1.54 with no rotation takes the shorter of the two possible arcs to a
                // point 0.356 left and 0.813 down.
                arcToRelative(1.54f, 1.54f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.356f, 0.813f)
                arcToRelative(1.7f, 1.7f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.752f, 0.51f)
                curveToRelative(-0.205f, 0.064f, -0.507f, 0.13f, -0.751f, 0.095f)
                quadToRelative(-0.333f, 0.402f, -0.624f, 0.833f)
                curveToRelative(0.147f, -0.103f, 0.31f, -0.185f, 0.488f, -0.232f)
                curveToRelative(0.608f, -0.16f, 1.246f, -0.028f, 1.697f, 0.4f)
                quadToRelative(0.032f, 0.03f, 0.051f, 0.064f)
                quadToRelative(0.015f, 0.019f, 0.028f, 0.04f)
                curveToRelative(0.145f, 0.262f, -0.164f, 0.65f, -0.359f, 0.824f)
                curveToRelative(-0.21f, 0.188f, -0.459f, 0.347f, -0.745f, 0.412f)
                curveToRelative(-0.563f, 0.128f, -1.33f, 0.023f, -1.693f, -0.46f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.04f, -0.07f)
                // isPositiveArc = false flips the sweep, choosing the arc that bends the other way
                // between the same two points; with radius 7 and a chord of about 1.91 (offsets
                // -0.63, 1.8) the arc is shallow.
                arcToRelative(7.0f, 7.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.63f, 1.8f)
                arcToRelative(1.55f, 1.55f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.46f, -0.47f)
                arcToRelative(1.79f, 1.79f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.857f, -0.057f)
                quadToRelative(0.03f, 0.018f, 0.053f, 0.04f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.051f, 0.043f)
                curveToRelative(0.187f, 0.203f, 0.04f, 0.57f, -0.079f, 0.777f)
                curveToRelative(-0.137f, 0.242f, -0.33f, 0.469f, -0.58f, 0.614f)
                curveToRelative(-0.53f, 0.306f, -1.35f, 0.395f, -1.863f, -0.012f)
                // Short straight joins like this one move the point only 0.01 on each axis, but
                // they are part of the outline, so deleting one leaves every later relative point
                // 0.01 off.
                lineToRelative(-0.01f, -0.01f)
                // If an arc's radius were too small to span its end offset, the radius would be
                // scaled up to fit, as in SVG; here a radius of 6.432 easily spans the chord of
                // about 1.87.
                arcToRelative(6.432f, 6.432f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 0.217f, 1.86f)
                quadToRelative(0.038f, -0.144f, 0.107f, -0.28f)
                curveToRelative(0.267f, -0.51f, 0.77f, -0.845f, 1.364f, -0.907f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.143f, -0.004f)
                lineToRelative(0.004f, 0.001f)
                quadToRelative(0.04f, 0.008f, 0.07f, 0.025f)
                curveToRelative(0.268f, 0.113f, 0.362f, 0.468f, 0.388f, 0.726f)
                curveToRelative(0.029f, 0.288f, -0.014f, 0.59f, -0.15f, 0.85f)
                curveToRelative(-0.133f, 0.256f, -0.331f, 0.494f, -0.587f, 0.648f)
                curveToRelative(-0.21f, 0.127f, -0.556f, 0.291f, -0.832f, 0.275f)
                arcToRelative(8.5f, 8.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 1.033f, 1.595f)
                lineToRelative(-0.02f, -0.095f)
                arcToRelative(1.5f, 1.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.084f, -0.844f)
                curveToRelative(0.223f, -0.549f, 0.73f, -0.915f, 1.335f, -1.01f)
                lineToRelative(0.039f, -0.008f)
                // The only absolute command inside this subpath: it sets x to exactly 7.8 whatever
                // the current x is and keeps y, so edits to earlier segments change this line's
                // length instead of shifting the later points sideways.
                horizontalLineTo(7.8f)
                // Relative again, starting from (7.8, current y); this small arc of radius 0.25
                // ends 0.178 right and 0.035 down.
                arcToRelative(0.25f, 0.25f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.178f, 0.035f)
                curveToRelative(0.26f, 0.119f, 0.37f, 0.5f, 0.405f, 0.745f)
                curveToRelative(0.041f, 0.282f, 0.007f, 0.577f, -0.112f, 0.84f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.544f, 0.663f)
                curveToRelative(-0.202f, 0.14f, -0.527f, 0.31f, -0.802f, 0.31f)
                curveToRelative(0.506f, 0.52f, 1.08f, 1.007f, 1.706f, 1.421f)
                lineToRelative(-0.029f, -0.038f)
                arcToRelative(1.55f, 1.55f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.299f, -0.772f)
                arcToRelative(1.59f, 1.59f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.704f, -1.442f)
                arcToRelative(0.25f, 0.25f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.124f, -0.072f)
                lineToRelative(0.011f, -0.002f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.048f, -0.01f)
                // Relative horizontal line: x grows by 0.006 and y is unchanged, unlike the
                // absolute horizontalLineTo used earlier in this subpath.
                horizontalLineToRelative(0.006f)
                lineToRelative(0.013f, -0.002f)
                curveToRelative(0.3f, -0.028f, 0.576f, 0.245f, 0.735f, 0.467f)
                arcToRelative(1.527f, 1.527f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.108f, 1.665f)
                curveToRelative(-0.129f, 0.215f, -0.368f, 0.547f, -0.636f, 0.62f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.073f, 0.013f)
                arcToRelative(7.8f, 7.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 1.416f, 0.594f)
                curveToRelative(0.14f, 0.042f, 0.245f, 0.146f, 0.218f, 0.296f)
                curveToRelative(-0.024f, 0.122f, -0.173f, 0.246f, -0.313f, 0.204f)
                arcToRelative(8.5f, 8.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.18f, -0.458f)
                arcToRelative(1.624f, 1.624f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.674f, 0.968f)
                arcToRelative(1.8f, 1.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.658f, 0.165f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.11f, -0.051f)
                arcToRelative(0.24f, 0.24f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.082f, -0.088f)
                curveToRelative(-0.16f, -0.231f, -0.049f, -0.594f, 0.066f, -0.827f)
                curveToRelative(0.124f, -0.252f, 0.312f, -0.484f, 0.556f, -0.643f)
                curveToRelative(0.184f, -0.12f, 0.396f, -0.215f, 0.618f, -0.264f)
                // The control offset (-0.33, -0.226) lies close to the midpoint of the end offset,
                // which is (-0.321, -0.237), so this quadratic is nearly a straight line.
                quadToRelative(-0.33f, -0.226f, -0.642f, -0.474f)
                arcToRelative(1.5f, 1.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.128f, 0.369f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.555f, 0.642f)
                arcToRelative(1.8f, 1.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.658f, 0.165f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.109f, -0.05f)
                arcToRelative(0.24f, 0.24f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.083f, -0.088f)
                curveToRelative(-0.16f, -0.231f, -0.048f, -0.595f, 0.066f, -0.828f)
                curveToRelative(0.124f, -0.252f, 0.314f, -0.484f, 0.557f, -0.643f)
                arcToRelative(1.76f, 1.76f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.084f, -0.297f)
                lineToRelative(-0.213f, -0.213f)
                quadToRelative(-0.24f, -0.246f, -0.462f, -0.507f)
                curveToRelative(-0.084f, 0.183f, -0.258f, 0.356f, -0.386f, 0.467f)
                arcToRelative(1.76f, 1.76f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -2.424f, -0.164f)
                arcToRelative(0.2f, 0.2f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.063f, -0.168f)
                curveToRelative(-0.026f, -0.261f, 0.25f, -0.548f, 0.435f, -0.706f)
                curveToRelative(0.23f, -0.198f, 0.517f, -0.33f, 0.824f, -0.383f)
                arcToRelative(1.8f, 1.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.967f, 0.101f)
                // A radius of 9 against a chord of about 1.06 (0.542 left, 0.916 up) gives a
                // gentle bend; swapping isPositiveArc would make it bulge to the opposite side.
                arcToRelative(9.0f, 9.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.542f, -0.916f)
                curveToRelative(-0.129f, 0.18f, -0.381f, 0.306f, -0.578f, 0.377f)
                arcToRelative(1.8f, 1.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.867f, 0.094f)
                arcToRelative(1.69f, 1.69f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.32f, -0.992f)
                arcToRelative(0.23f, 0.23f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.039f, -0.108f)
                arcToRelative(0.2f, 0.2f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.006f, -0.106f)
                curveToRelative(0.053f, -0.271f, 0.399f, -0.456f, 0.653f, -0.547f)
                curveToRelative(0.289f, -0.104f, 0.613f, -0.143f, 0.918f, -0.086f)
                curveToRelative(0.287f, 0.054f, 0.573f, 0.17f, 0.794f, 0.353f)
                arcToRelative(7.0f, 7.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.266f, -1.018f)
                curveToRelative(-0.117f, 0.044f, -0.266f, 0.06f, -0.38f, 0.064f)
                arcToRelative(1.84f, 1.84f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.979f, -0.224f)
                arcToRelative(1.58f, 1.58f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.799f, -1.605f)
                arcToRelative(0.22f, 0.22f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.083f, -0.152f)
                curveToRelative(0.174f, -0.187f, 0.529f, -0.194f, 0.774f, -0.179f)
                curveToRelative(0.295f, 0.018f, 0.578f, 0.11f, 0.823f, 0.267f)
                quadToRelative(0.221f, 0.14f, 0.383f, 0.335f)
                arcToRelative(7.0f, 7.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.102f, -0.864f)
                arcToRelative(1.3f, 1.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.307f, -0.082f)
                arcToRelative(1.7f, 1.7f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.74f, -0.524f)
                // The end lies 0.011 left and 1.906 up, while both controls pull about 0.45 to the
                // left of the start, so the segment bows leftward between two nearly vertically
                // aligned endpoints.
                curveToRelative(-0.449f, -0.58f, -0.434f, -1.32f, -0.011f, -1.906f)
                arcToRelative(0.23f, 0.23f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.161f, -0.1f)
                curveToRelative(0.241f, -0.077f, 0.558f, 0.071f, 0.758f, 0.187f)
                curveToRelative(0.227f, 0.13f, 0.435f, 0.317f, 0.565f, 0.538f)
                quadToRelative(0.057f, 0.098f, 0.102f, 0.2f)
                arcToRelative(9.0f, 9.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.384f, -0.76f)
                curveToRelative(-0.215f, -0.028f, -0.436f, -0.161f, -0.59f, -0.281f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.528f, -0.692f)
                arcToRelative(1.55f, 1.55f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.269f, -1.548f)
                arcToRelative(0.24f, 0.24f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.089f, -0.093f)
                arcToRelative(0.25f, 0.25f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.1f, -0.046f)
                curveToRelative(0.273f, -0.087f, 0.605f, 0.1f, 0.815f, 0.264f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.527f, 0.691f)
                curveToRelative(0.06f, 0.166f, 0.1f, 0.343f, 0.106f, 0.52f)
                quadToRelative(0.125f, -0.165f, 0.26f, -0.325f)
                arcToRelative(1.4f, 1.4f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.029f, -0.548f)
                curveToRelative(0.035f, -0.277f, 0.144f, -0.547f, 0.322f, -0.77f)
                // Last segment of the first subpath, ending 1.585 right and 0.627 up from the
                // previous point; the subpath is left open, and filling closes it with a straight
                // line back to (8.015, 4.012).
                curveToRelative(0.378f, -0.47f, 0.972f, -0.696f, 1.585f, -0.627f)
                // A second absolute moveTo starts a new subpath at (15.984, 4.012), about 3.984
                // right of x = 12, just as the first starts about 3.985 left of it; none of the
                // first subpath's offsets carry over into this one.
                moveTo(15.984f, 4.012f)
                // This curve is the left subpath's last curve with x negated and its direction
                // reversed: reversing controls (0.378, -0.47) and (0.972, -0.696) with end (1.585,
                // -0.627) and then mirroring gives about (0.613, -0.069), (1.208, 0.158) and
                // (1.585, 0.627). Keeping the icon symmetric means making the mirrored change on
                // the other side.
                curveToRelative(0.614f, -0.07f, 1.209f, 0.156f, 1.586f, 0.627f)
                curveToRelative(0.179f, 0.223f, 0.287f, 0.493f, 0.322f, 0.77f)
                curveToRelative(0.02f, 0.154f, 0.027f, 0.37f, -0.029f, 0.548f)
                quadToRelative(0.134f, 0.16f, 0.26f, 0.326f)
                curveToRelative(0.006f, -0.178f, 0.044f, -0.355f, 0.105f, -0.52f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.528f, -0.692f)
                curveToRelative(0.21f, -0.163f, 0.541f, -0.35f, 0.815f, -0.264f)
                arcToRelative(0.25f, 0.25f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.1f, 0.046f)
                quadToRelative(0.063f, 0.041f, 0.088f, 0.093f)
                arcToRelative(1.55f, 1.55f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.269f, 1.548f)
                curveToRelative(-0.1f, 0.272f, -0.294f, 0.51f, -0.527f, 0.692f)
                curveToRelative(-0.155f, 0.12f, -0.375f, 0.253f, -0.59f, 0.28f)
                // Ends 0.385 right and 0.762 down; the matching spot on the left side is an arc of
                // radius 9 with the mirrored, reversed offset, so the two sides agree in their end
                // points but not in every command type.
                quadToRelative(0.213f, 0.373f, 0.385f, 0.762f)
                quadToRelative(0.044f, -0.104f, 0.101f, -0.201f)
                arcToRelative(1.56f, 1.56f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.565f, -0.538f)
                curveToRelative(0.2f, -0.116f, 0.516f, -0.264f, 0.757f, -0.187f)
                arcToRelative(0.23f, 0.23f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.162f, 0.1f)
                curveToRelative(0.422f, 0.586f, 0.437f, 1.326f, -0.012f, 1.906f)
                arcToRelative(1.67f, 1.67f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.74f, 0.524f)
                arcToRelative(1.3f, 1.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.307f, 0.082f)
                quadToRelative(0.079f, 0.427f, 0.104f, 0.864f)
                quadToRelative(0.161f, -0.194f, 0.381f, -0.335f)
                curveToRelative(0.246f, -0.156f, 0.529f, -0.249f, 0.824f, -0.267f)
                curveToRelative(0.244f, -0.015f, 0.6f, -0.008f, 0.773f, 0.179f)
                arcToRelative(0.22f, 0.22f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.083f, 0.152f)
                arcToRelative(1.581f, 1.581f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.799f, 1.605f)
                curveToRelative(-0.3f, 0.168f, -0.63f, 0.237f, -0.977f, 0.224f)
                arcToRelative(1.3f, 1.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.381f, -0.064f)
                arcToRelative(7.0f, 7.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.267f, 1.018f)
                curveToRelative(0.222f, -0.184f, 0.508f, -0.3f, 0.795f, -0.353f)
                curveToRelative(0.305f, -0.057f, 0.629f, -0.018f, 0.917f, 0.086f)
                curveToRelative(0.254f, 0.091f, 0.602f, 0.276f, 0.654f, 0.547f)
                arcToRelative(0.2f, 0.2f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.006f, 0.106f)
                arcToRelative(0.2f, 0.2f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.04f, 0.108f)
                curveToRelative(-0.229f, 0.528f, -0.719f, 0.901f, -1.32f, 0.992f)
                curveToRelative(-0.29f, 0.044f, -0.592f, 0.004f, -0.865f, -0.094f)
                curveToRelative(-0.197f, -0.07f, -0.451f, -0.197f, -0.58f, -0.377f)
                quadToRelative(-0.24f, 0.472f, -0.54f, 0.916f)
                // Relative line of 0.055 right and 0.021 up, joining the preceding quadratic to
                // the next cubic.
                lineToRelative(0.055f, -0.021f)
                curveToRelative(0.288f, -0.107f, 0.608f, -0.132f, 0.911f, -0.08f)
                curveToRelative(0.307f, 0.053f, 0.594f, 0.185f, 0.825f, 0.383f)
                curveToRelative(0.183f, 0.158f, 0.46f, 0.445f, 0.434f, 0.706f)
                curveToRelative(0.007f, 0.054f, -0.01f, 0.112f, -0.063f, 0.168f)
                curveToRelative(-0.42f, 0.444f, -1.026f, 0.668f, -1.65f, 0.537f)
                arcToRelative(1.7f, 1.7f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.774f, -0.373f)
                curveToRelative(-0.129f, -0.11f, -0.303f, -0.284f, -0.387f, -0.467f)
                // Radius 11 against a chord of about 0.99 (0.675 left, 0.72 down), so this arc is
                // close to straight.
                arcToRelative(11.0f, 11.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.675f, 0.72f)
                quadToRelative(0.116f, -0.004f, 0.21f, 0.0f)
                curveToRelative(0.313f, 0.013f, 0.62f, 0.13f, 0.875f, 0.297f)
                curveToRelative(0.244f, 0.16f, 0.432f, 0.391f, 0.556f, 0.643f)
                curveToRelative(0.115f, 0.233f, 0.226f, 0.597f, 0.066f, 0.828f)
                arcToRelative(0.24f, 0.24f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.082f, 0.088f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.11f, 0.05f)
                arcToRelative(1.8f, 1.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.657f, -0.165f)
                arcToRelative(1.62f, 1.62f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.683f, -1.011f)
                arcToRelative(11.0f, 11.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.642f, 0.474f)
                curveToRelative(0.221f, 0.049f, 0.433f, 0.143f, 0.618f, 0.264f)
                curveToRelative(0.243f, 0.159f, 0.432f, 0.391f, 0.556f, 0.643f)
                curveToRelative(0.115f, 0.233f, 0.225f, 0.596f, 0.066f, 0.827f)
                arcToRelative(0.24f, 0.24f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.082f, 0.088f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.11f, 0.05f)
                arcToRelative(1.8f, 1.8f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -1.658f, -0.165f)
                arcToRelative(1.63f, 1.63f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.674f, -0.967f)
                quadToRelative(-0.57f, 0.272f, -1.18f, 0.458f)
                curveToRelative(-0.14f, 0.042f, -0.289f, -0.082f, -0.313f, -0.204f)
                curveToRelative(-0.027f, -0.15f, 0.079f, -0.254f, 0.218f, -0.296f)
                curveToRelative(0.489f, -0.149f, 0.962f, -0.351f, 1.415f, -0.594f)
                arcToRelative(1.0f, 1.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.072f, -0.013f)
                curveToRelative(-0.269f, -0.074f, -0.508f, -0.405f, -0.637f, -0.62f)
                arcToRelative(1.53f, 1.53f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.193f, -0.845f)
                curveToRelative(0.011f, -0.293f, 0.13f, -0.58f, 0.302f, -0.82f)
                curveToRelative(0.16f, -0.222f, 0.436f, -0.495f, 0.736f, -0.467f)
                lineToRelative(0.012f, 0.001f)
                lineToRelative(0.054f, 0.011f)
                lineToRelative(0.01f, 0.002f)
                quadToRelative(0.083f, 0.023f, 0.125f, 0.072f)
                curveToRelative(0.487f, 0.334f, 0.747f, 0.871f, 0.703f, 1.442f)
                arcToRelative(1.56f, 1.56f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.327f, 0.81f)
                curveToRelative(0.625f, -0.414f, 1.2f, -0.9f, 1.706f, -1.422f)
                curveToRelative(-0.275f, 0.002f, -0.6f, -0.17f, -0.803f, -0.31f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.543f, -0.662f)
                arcToRelative(1.5f, 1.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.113f, -0.84f)
                curveToRelative(0.035f, -0.245f, 0.147f, -0.626f, 0.406f, -0.745f)
                arcToRelative(0.25f, 0.25f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.177f, -0.035f)
                // Relative horizontal step of 0.006; at the matching spot the left side uses the
                // absolute horizontalLineTo(7.8f), so only the left subpath pins an x coordinate.
                horizontalLineToRelative(0.006f)
                lineToRelative(0.039f, 0.007f)
                curveToRelative(0.605f, 0.097f, 1.111f, 0.463f, 1.335f, 1.011f)
                curveToRelative(0.109f, 0.268f, 0.136f, 0.562f, 0.083f, 0.844f)
                quadToRelative(-0.008f, 0.045f, -0.02f, 0.095f)
                // Mirroring an arc and reversing it each flip its sweep, so this arc and its left
                // twin, which runs 1.033 right and 1.595 down with the same radius of 8.5, both
                // keep isPositiveArc = false.
                arcToRelative(8.5f, 8.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 1.034f, -1.595f)
                curveToRelative(-0.277f, 0.017f, -0.622f, -0.148f, -0.832f, -0.275f)
                arcToRelative(1.63f, 1.63f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.587f, -0.647f)
                arcToRelative(1.5f, 1.5f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.152f, -0.85f)
                curveToRelative(0.026f, -0.259f, 0.12f, -0.614f, 0.388f, -0.727f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.071f, -0.024f)
                lineToRelative(0.004f, -0.002f)
                arcToRelative(0.27f, 0.27f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.144f, 0.004f)
                arcToRelative(1.71f, 1.71f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 1.363f, 0.907f)
                quadToRelative(0.068f, 0.135f, 0.106f, 0.28f)
                curveToRelative(0.13f, -0.485f, 0.207f, -0.985f, 0.22f, -1.493f)
                arcToRelative(6.0f, 6.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.003f, -0.366f)
                lineToRelative(-0.01f, 0.01f)
                curveToRelative(-0.512f, 0.406f, -1.332f, 0.317f, -1.86f, 0.01f)
                arcToRelative(1.6f, 1.6f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.582f, -0.613f)
                curveToRelative(-0.118f, -0.207f, -0.266f, -0.574f, -0.08f, -0.777f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.052f, -0.044f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.052f, -0.039f)
                curveToRelative(0.581f, -0.333f, 1.298f, -0.3f, 1.858f, 0.057f)
                curveToRelative(0.188f, 0.12f, 0.342f, 0.287f, 0.46f, 0.47f)
                // This arc of radius 7 runs 0.63 left and 1.8 up and is the mirrored, reversed
                // twin of the left side's radius-7 arc that runs 0.63 left and 1.8 down.
                arcToRelative(7.0f, 7.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.63f, -1.8f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.04f, 0.07f)
                curveToRelative(-0.363f, 0.483f, -1.13f, 0.588f, -1.693f, 0.46f)
                arcToRelative(1.7f, 1.7f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.746f, -0.412f)
                curveToRelative(-0.195f, -0.174f, -0.503f, -0.562f, -0.359f, -0.823f)
                lineToRelative(0.028f, -0.041f)
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.052f, -0.065f)
                curveToRelative(0.451f, -0.427f, 1.088f, -0.56f, 1.696f, -0.4f)
                curveToRelative(0.178f, 0.048f, 0.342f, 0.13f, 0.489f, 0.233f)
                arcToRelative(11.0f, 11.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, -0.624f, -0.833f)
                curveToRelative(-0.245f, 0.036f, -0.546f, -0.031f, -0.75f, -0.095f)
                arcToRelative(1.7f, 1.7f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.753f, -0.51f)
                arcToRelative(1.54f, 1.54f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, -0.356f, -0.813f)
                curveToRelative(-0.03f, -0.231f, -0.032f, -0.6f, 0.165f, -0.775f)
                arcToRelative(0.24f, 0.24f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.136f, -0.076f)
                // Final segment of the right subpath; like the first subpath it is left open, and
                // filling closes it with a straight line back to (15.984, 4.012).
                arcToRelative(0.3f, 0.3f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 0.082f, -0.012f)
            }
        }.build()
        // Stores the built vector before returning it, so the null check at the top of the getter
        // returns early on every later read; without this assignment each read would rebuild the
        // whole path.
        cachedAward = imageVector
        return imageVector
    }
