/*
 * Builds a 24 by 24 vector icon from one even-odd filled path and hands out a single shared
 * instance of it. Reading the AwardRightOutlined property runs its getter, which first checks the
 * file-private cachedIcon field and returns it when it is set. On the first read, the getter
 * instead feeds a fixed list of move, line, curve, quadratic and arc commands to
 * ImageVector.Builder. It then builds the vector and stores it in cachedIcon before returning it.
 * The getter is the only code that touches that field, so every later read yields the same object.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The property has a getter and no stored value, so the vector is built on the first read rather
 * than when the file's class is loaded. Callers still read it like a constant wherever an
 * ImageVector is accepted.
 */
val AwardRightOutlined: ImageVector
    get() {
        // This is the path for every read after the first. Once cachedIcon is non-null it is
        // returned as is, so the builder and all the path commands below run only while the field
        // is still null. Because the same object comes back each time, callers that compare by
        // identity see the icon as unchanged between reads.
        cachedIcon?.let { return it }

        // The default size and the viewport match, 24dp against 24 units, so at default size one
        // path unit is one dp. Drawn at 48dp, every coordinate is doubled, and the starting point
        // 8.88, 2.046 lands at 17.76dp, 4.092dp. All path numbers below are in this 0 to 24
        // viewport space.
        return ImageVector.Builder(
            name = "AwardRightOutlined",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // All subpaths go into this single path call, so they share one fill and one fill
            // type. With EvenOdd, a point is painted only when a ray from it crosses the outlines
            // an odd number of times, so a closed subpath lying inside another one is cut out
            // rather than painted over. Splitting the subpaths into separate path calls would lose
            // that effect, because each path is filled on its own.
            path(
                fill = SolidColor(Color.Black),
                pathFillType = PathFillType.EvenOdd
            ) {
                // This absolute point starts the first subpath. Every command after it, up to the
                // next absolute moveTo, is relative, so its numbers are offsets from wherever the
                // previous command ended.
                moveTo(8.88f, 2.046f)
                // In curveToRelative, both control points and the end point are offsets from where
                // this command starts, not from each other. Here the curve ends at 8.88 + 1.95,
                // 2.046 + 0.62, which is 10.83, 2.666, and the next curve then ends at 11.295,
                // 3.592.
                curveToRelative(0.72f, -0.15f, 1.45f, 0.07f, 1.95f, 0.62f)
                curveToRelative(0.236f, 0.259f, 0.393f, 0.584f, 0.465f, 0.926f)
                curveToRelative(0.04f, 0.19f, 0.073f, 0.46f, 0.027f, 0.688f)
                // quadToRelative takes one control point and one end point, both as offsets from
                // the current point. This one bends through +0.176, +0.188 and stops at +0.344,
                // +0.38 from its start.
                quadToRelative(0.176f, 0.188f, 0.344f, 0.38f)
                // The arc arguments are the two ellipse radii, the rotation in degrees, the
                // large-arc flag, the sweep flag and the end offset. With false, true, the shorter
                // of the two possible arcs is drawn in the positive sweep direction. A radius of
                // about 2 against a chord of about 1.70 keeps this a shallow bend.
                arcToRelative(1.996f, 1.996f, 0.0f, false, true, 0.616f, -1.58f)
                curveToRelative(0.232f, -0.224f, 0.605f, -0.492f, 0.939f, -0.412f)
                quadToRelative(0.064f, 0.007f, 0.124f, 0.047f)
                // When an arc's radius is below half the distance to its end point, the renderer
                // scales the radius up until the arc fits, following the SVG arc rules. Here the
                // end point is about 0.157 away, so half is about 0.079 and the 0.3 radius is used
                // unchanged.
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.115f, 0.107f)
                curveToRelative(0.484f, 0.515f, 0.663f, 1.218f, 0.489f, 1.906f)
                curveToRelative(-0.089f, 0.349f, -0.293f, 0.668f, -0.55f, 0.918f)
                curveToRelative(-0.17f, 0.166f, -0.416f, 0.355f, -0.668f, 0.412f)
                quadToRelative(0.291f, 0.445f, 0.539f, 0.91f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 0.098f, -0.261f)
                curveToRelative(0.13f, -0.29f, 0.356f, -0.543f, 0.61f, -0.73f)
                curveToRelative(0.225f, -0.164f, 0.585f, -0.383f, 0.88f, -0.312f)
                arcToRelative(0.27f, 0.27f, 0.0f, false, true, 0.202f, 0.108f)
                curveToRelative(0.566f, 0.689f, 0.664f, 1.612f, 0.195f, 2.382f)
                curveToRelative(-0.192f, 0.316f, -0.49f, 0.567f, -0.82f, 0.73f)
                curveToRelative(-0.104f, 0.052f, -0.229f, 0.111f, -0.355f, 0.136f)
                quadToRelative(0.141f, 0.524f, 0.217f, 1.067f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 1.364f, -0.876f)
                curveToRelative(0.288f, -0.044f, 0.71f, -0.072f, 0.937f, 0.143f)
                arcToRelative(0.28f, 0.28f, 0.0f, false, true, 0.115f, 0.182f)
                quadToRelative(0.01f, 0.032f, 0.011f, 0.064f)
                curveToRelative(0.14f, 0.766f, -0.132f, 1.559f, -0.782f, 2.023f)
                curveToRelative(-0.337f, 0.24f, -0.723f, 0.36f, -1.135f, 0.38f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, true, -0.459f, -0.04f)
                // A radius of 9 over an end offset of about 1.32 units gives an almost straight
                // edge. Lowering the radius toward 0.66 would make the bend grow toward a half
                // circle.
                arcToRelative(9.0f, 9.0f, 0.0f, false, true, -0.204f, 1.3f)
                arcToRelative(2.025f, 2.025f, 0.0f, false, true, 2.001f, -0.512f)
                curveToRelative(0.312f, 0.088f, 0.744f, 0.283f, 0.836f, 0.616f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.017f, 0.132f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.034f, 0.14f)
                arcToRelative(2.03f, 2.03f, 0.0f, false, true, -1.457f, 1.374f)
                curveToRelative(-0.34f, 0.085f, -0.702f, 0.066f, -1.037f, -0.028f)
                curveToRelative(-0.242f, -0.067f, -0.555f, -0.2f, -0.728f, -0.412f)
                quadToRelative(-0.235f, 0.616f, -0.542f, 1.201f)
                // Small straight steps like this one still move the current point, so removing or
                // resizing one shifts every later relative command until the next absolute moveTo.
                lineToRelative(0.064f, -0.033f)
                curveToRelative(0.33f, -0.162f, 0.706f, -0.226f, 1.072f, -0.192f)
                curveToRelative(0.37f, 0.034f, 0.724f, 0.169f, 1.02f, 0.392f)
                curveToRelative(0.235f, 0.179f, 0.595f, 0.508f, 0.593f, 0.837f)
                curveToRelative(0.014f, 0.067f, 0.0f, 0.14f, -0.057f, 0.216f)
                curveToRelative(-0.448f, 0.598f, -1.143f, 0.94f, -1.899f, 0.841f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.957f, -0.385f)
                curveToRelative(-0.165f, -0.125f, -0.39f, -0.324f, -0.51f, -0.545f)
                arcToRelative(13.0f, 13.0f, 0.0f, false, true, -0.722f, 0.97f)
                quadToRelative(0.136f, -0.017f, 0.25f, -0.021f)
                curveToRelative(0.372f, -0.017f, 0.749f, 0.099f, 1.07f, 0.28f)
                curveToRelative(0.306f, 0.174f, 0.555f, 0.443f, 0.73f, 0.745f)
                curveToRelative(0.162f, 0.28f, 0.333f, 0.722f, 0.169f, 1.027f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.088f, 0.118f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.124f, 0.075f)
                arcToRelative(2.05f, 2.05f, 0.0f, false, true, -1.985f, -0.036f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.729f, -0.744f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.192f, -0.447f)
                quadToRelative(-0.342f, 0.343f, -0.71f, 0.658f)
                curveToRelative(0.269f, 0.038f, 0.53f, 0.134f, 0.762f, 0.266f)
                curveToRelative(0.307f, 0.173f, 0.556f, 0.443f, 0.73f, 0.744f)
                curveToRelative(0.163f, 0.28f, 0.334f, 0.723f, 0.17f, 1.027f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.088f, 0.118f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.124f, 0.075f)
                curveToRelative(-0.63f, 0.33f, -1.361f, 0.319f, -1.985f, -0.034f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.729f, -0.745f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.177f, -0.395f)
                arcToRelative(10.0f, 10.0f, 0.0f, false, true, -1.348f, 0.694f)
                curveToRelative(-0.162f, 0.068f, -0.353f, -0.071f, -0.395f, -0.222f)
                curveToRelative(-0.048f, -0.184f, 0.065f, -0.326f, 0.226f, -0.393f)
                // Unlike most arcs here, this one has the sweep flag false, so it bends the
                // opposite way from the true-flag arcs around it. Flipping either flag picks one
                // of the other three arcs that join the same two points.
                arcToRelative(9.0f, 9.0f, 0.0f, false, false, 1.613f, -0.887f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, -0.086f, -0.009f)
                curveToRelative(-0.327f, -0.064f, -0.647f, -0.453f, -0.823f, -0.709f)
                curveToRelative(-0.21f, -0.301f, -0.304f, -0.673f, -0.322f, -1.035f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 0.268f, -1.055f)
                curveToRelative(0.164f, -0.294f, 0.461f, -0.663f, 0.82f, -0.659f)
                // horizontalLineToRelative moves only along x, by 0.022, and keeps y unchanged.
                // The following arc is measured from the point it leaves.
                horizontalLineToRelative(0.022f)
                quadToRelative(0.03f, 0.001f, 0.058f, 0.007f)
                lineToRelative(0.014f, 0.002f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.155f, 0.078f)
                curveToRelative(0.615f, 0.368f, 0.982f, 1.01f, 0.993f, 1.728f)
                curveToRelative(0.005f, 0.348f, -0.102f, 0.693f, -0.27f, 0.994f)
                lineToRelative(-0.03f, 0.05f)
                // A radius of 12.5 against an end offset of 1.867, -1.95, about 2.70 units away,
                // gives a gently curved edge. Its false sweep flag turns it the same way as the
                // arc at the 9-radius step above.
                arcToRelative(12.5f, 12.5f, 0.0f, false, false, 1.867f, -1.95f)
                curveToRelative(-0.325f, 0.03f, -0.73f, -0.15f, -0.985f, -0.304f)
                arcToRelative(2.01f, 2.01f, 0.0f, false, true, -0.944f, -1.81f)
                curveToRelative(0.015f, -0.31f, 0.105f, -0.796f, 0.4f, -0.971f)
                arcToRelative(0.29f, 0.29f, 0.0f, false, true, 0.206f, -0.063f)
                lineToRelative(0.007f, 0.001f)
                quadToRelative(0.024f, 0.0f, 0.046f, 0.004f)
                curveToRelative(0.729f, 0.058f, 1.37f, 0.462f, 1.695f, 1.124f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 0.178f, 1.166f)
                curveToRelative(0.426f, -0.661f, 0.781f, -1.365f, 1.05f, -2.098f)
                curveToRelative(-0.326f, 0.049f, -0.753f, -0.121f, -1.016f, -0.257f)
                curveToRelative(-0.321f, -0.166f, -0.582f, -0.444f, -0.768f, -0.748f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.272f, -1.046f)
                curveToRelative(0.002f, -0.325f, 0.075f, -0.779f, 0.38f, -0.948f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.082f, -0.038f)
                lineToRelative(0.004f, -0.002f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.17f, -0.01f)
                arcToRelative(2.04f, 2.04f, 0.0f, false, true, 1.717f, 0.993f)
                quadToRelative(0.096f, 0.16f, 0.157f, 0.338f)
                curveToRelative(0.101f, -0.62f, 0.136f, -1.251f, 0.096f, -1.888f)
                arcToRelative(8.0f, 8.0f, 0.0f, false, false, -0.043f, -0.456f)
                lineToRelative(-0.01f, 0.012f)
                curveToRelative(-0.563f, 0.56f, -1.545f, 0.535f, -2.207f, 0.208f)
                curveToRelative(-0.314f, -0.156f, -0.566f, -0.42f, -0.756f, -0.708f)
                curveToRelative(-0.163f, -0.247f, -0.379f, -0.69f, -0.18f, -0.961f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, 0.056f, -0.06f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, 0.059f, -0.054f)
                arcToRelative(2.04f, 2.04f, 0.0f, false, true, 2.208f, -0.122f)
                curveToRelative(0.237f, 0.132f, 0.438f, 0.324f, 0.599f, 0.541f)
                arcToRelative(9.2f, 9.2f, 0.0f, false, false, -0.945f, -2.183f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, -0.04f, 0.09f)
                curveToRelative(-0.378f, 0.642f, -1.276f, 0.851f, -1.958f, 0.75f)
                curveToRelative(-0.346f, -0.052f, -0.659f, -0.225f, -0.93f, -0.438f)
                curveToRelative(-0.25f, -0.197f, -0.658f, -0.648f, -0.516f, -0.99f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, 0.03f, -0.055f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, 0.053f, -0.086f)
                curveToRelative(0.488f, -0.58f, 1.23f, -0.812f, 1.969f, -0.674f)
                curveToRelative(0.215f, 0.04f, 0.418f, 0.126f, 0.604f, 0.24f)
                quadToRelative(-0.393f, -0.51f, -0.832f, -0.976f)
                curveToRelative(-0.286f, 0.07f, -0.65f, 0.018f, -0.9f, -0.04f)
                arcToRelative(2.02f, 2.02f, 0.0f, false, true, -1.46f, -1.538f)
                curveToRelative(-0.06f, -0.286f, -0.104f, -0.747f, 0.11f, -0.986f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.154f, -0.11f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.095f, -0.022f)
                // This starts a new subpath without closing the one before, so its start is
                // measured from the end point of the previous arc, not from the origin. The open
                // subpath is still filled as if it were closed. Because of this chaining, changing
                // any earlier relative command moves this subpath and every later relative one
                // until the absolute moveTo further down.
                moveToRelative(1.701f, 18.27f)
                curveToRelative(-0.378f, -0.215f, -0.842f, -0.209f, -1.23f, -0.03f)
                lineToRelative(0.003f, 0.016f)
                quadToRelative(0.021f, 0.098f, 0.056f, 0.193f)
                curveToRelative(0.04f, 0.118f, 0.11f, 0.226f, 0.18f, 0.328f)
                curveToRelative(0.124f, 0.181f, 0.314f, 0.313f, 0.506f, 0.413f)
                curveToRelative(0.37f, 0.192f, 0.805f, 0.168f, 1.174f, 0.0f)
                lineToRelative(-0.001f, -0.014f)
                arcToRelative(1.308f, 1.308f, 0.0f, false, false, -0.2f, -0.47f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.488f, -0.437f)
                moveToRelative(2.165f, -1.66f)
                curveToRelative(-0.378f, -0.215f, -0.841f, -0.21f, -1.23f, -0.032f)
                lineToRelative(0.003f, 0.017f)
                quadToRelative(0.023f, 0.098f, 0.056f, 0.194f)
                curveToRelative(0.04f, 0.117f, 0.11f, 0.225f, 0.18f, 0.327f)
                curveToRelative(0.124f, 0.181f, 0.315f, 0.313f, 0.507f, 0.413f)
                curveToRelative(0.369f, 0.192f, 0.805f, 0.168f, 1.174f, 0.0f)
                lineToRelative(-0.001f, -0.014f)
                arcToRelative(1.307f, 1.307f, 0.0f, false, false, -0.2f, -0.469f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.489f, -0.437f)
                // An absolute moveTo re-anchors the drawing at 8.58, 17.093, so edits to the
                // commands above shift nothing from here on.
                moveTo(8.58f, 17.093f)
                arcToRelative(1.339f, 1.339f, 0.0f, false, false, -0.322f, 0.933f)
                curveToRelative(0.007f, 0.443f, 0.258f, 0.839f, 0.62f, 1.081f)
                quadToRelative(0.055f, -0.053f, 0.109f, -0.11f)
                curveToRelative(0.083f, -0.092f, 0.144f, -0.202f, 0.2f, -0.312f)
                curveToRelative(0.106f, -0.208f, 0.129f, -0.452f, 0.117f, -0.683f)
                curveToRelative(-0.022f, -0.424f, -0.273f, -0.788f, -0.616f, -1.02f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, false, -0.108f, 0.11f)
                moveToRelative(5.696f, -0.913f)
                curveToRelative(-0.446f, -0.041f, -0.851f, 0.138f, -1.15f, 0.456f)
                quadToRelative(0.05f, 0.073f, 0.109f, 0.138f)
                arcToRelative(1.356f, 1.356f, 0.0f, false, false, 0.883f, 0.438f)
                arcToRelative(1.38f, 1.38f, 0.0f, false, false, 1.153f, -0.454f)
                arcToRelative(1.356f, 1.356f, 0.0f, false, false, -0.995f, -0.578f)
                moveToRelative(-3.96f, -1.452f)
                curveToRelative(-0.025f, 0.065f, -0.041f, 0.131f, -0.059f, 0.198f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, 0.14f, 0.953f)
                curveToRelative(0.202f, 0.376f, 0.588f, 0.63f, 1.009f, 0.687f)
                lineToRelative(0.005f, -0.006f)
                curveToRelative(0.025f, -0.065f, 0.042f, -0.132f, 0.06f, -0.199f)
                arcToRelative(1.339f, 1.339f, 0.0f, false, false, -0.14f, -0.953f)
                arcToRelative(1.36f, 1.36f, 0.0f, false, false, -1.01f, -0.685f)
                // close draws a straight segment back to the start of the current subpath and
                // resets the current point there. The next command is an absolute moveTo, so that
                // reset does not feed into any later coordinate.
                close()
                // This is the second absolute anchor, at 15.79, 13.319. The relative moves that
                // follow chain from here, each from the end point of the subpath before it.
                moveTo(15.79f, 13.319f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.63f, 0.05f)
                curveToRelative(-0.41f, 0.118f, -0.723f, 0.443f, -0.87f, 0.832f)
                lineToRelative(0.012f, 0.01f)
                curveToRelative(0.056f, 0.037f, 0.116f, 0.067f, 0.175f, 0.098f)
                arcToRelative(1.355f, 1.355f, 0.0f, false, false, 0.981f, 0.057f)
                curveToRelative(0.415f, -0.12f, 0.72f, -0.443f, 0.868f, -0.834f)
                lineToRelative(-0.01f, -0.009f)
                quadToRelative(-0.085f, -0.054f, -0.175f, -0.097f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, false, -0.35f, -0.107f)
                // As with the other moveToRelative calls, this subpath's position depends on the
                // exact end point of the arc just before it.
                moveToRelative(-4.016f, -1.292f)
                arcToRelative(1.343f, 1.343f, 0.0f, false, false, 0.2f, 0.97f)
                curveToRelative(0.226f, 0.372f, 0.635f, 0.587f, 1.062f, 0.62f)
                quadToRelative(0.024f, -0.085f, 0.043f, -0.17f)
                arcToRelative(1.346f, 1.346f, 0.0f, false, false, -0.198f, -0.97f)
                curveToRelative(-0.23f, -0.377f, -0.638f, -0.583f, -1.065f, -0.617f)
                quadToRelative(-0.025f, 0.083f, -0.042f, 0.167f)
                moveToRelative(4.184f, -2.206f)
                arcToRelative(1.324f, 1.324f, 0.0f, false, false, -0.843f, 0.299f)
                arcToRelative(1.38f, 1.38f, 0.0f, false, false, -0.498f, 1.24f)
                curveToRelative(0.112f, 0.014f, 0.235f, 0.01f, 0.343f, -0.005f)
                arcToRelative(1.363f, 1.363f, 0.0f, false, false, 1.156f, -1.523f)
                lineToRelative(-0.013f, -0.005f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, false, -0.145f, -0.006f)
                moveToRelative(-3.568f, -0.82f)
                curveToRelative(-0.415f, -0.205f, -0.893f, -0.13f, -1.277f, 0.094f)
                quadToRelative(0.018f, 0.056f, 0.04f, 0.11f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, 0.63f, 0.67f)
                curveToRelative(0.428f, 0.237f, 0.938f, 0.178f, 1.346f, -0.058f)
                arcToRelative(1.394f, 1.394f, 0.0f, false, false, -0.222f, -0.415f)
                arcToRelative(1.5f, 1.5f, 0.0f, false, false, -0.517f, -0.401f)
                moveToRelative(2.127f, -2.614f)
                quadToRelative(-0.133f, 0.07f, -0.245f, 0.169f)
                arcToRelative(1.45f, 1.45f, 0.0f, false, false, -0.35f, 0.471f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, 0.13f, 1.331f)
                horizontalLineToRelative(0.004f)
                curveToRelative(0.065f, -0.023f, 0.126f, -0.058f, 0.187f, -0.091f)
                curveToRelative(0.211f, -0.117f, 0.375f, -0.295f, 0.5f, -0.498f)
                curveToRelative(0.272f, -0.45f, 0.226f, -1.031f, -0.067f, -1.456f)
                quadToRelative(-0.082f, 0.032f, -0.16f, 0.074f)
                moveToRelative(-3.678f, -0.312f)
                arcToRelative(1.38f, 1.38f, 0.0f, false, false, -1.129f, 0.4f)
                quadToRelative(0.04f, 0.067f, 0.087f, 0.128f)
                curveToRelative(0.076f, 0.096f, 0.168f, 0.183f, 0.266f, 0.254f)
                curveToRelative(0.183f, 0.133f, 0.39f, 0.206f, 0.61f, 0.247f)
                curveToRelative(0.432f, 0.08f, 0.862f, -0.099f, 1.168f, -0.393f)
                arcToRelative(1.354f, 1.354f, 0.0f, false, false, -1.002f, -0.636f)
                moveToRelative(2.2f, -2.757f)
                quadToRelative(-0.089f, 0.046f, -0.17f, 0.102f)
                arcToRelative(1.33f, 1.33f, 0.0f, false, false, -0.532f, 0.807f)
                curveToRelative(-0.106f, 0.418f, 0.025f, 0.858f, 0.298f, 1.182f)
                lineToRelative(0.01f, -0.004f)
                curveToRelative(0.06f, -0.029f, 0.114f, -0.065f, 0.169f, -0.1f)
                curveToRelative(0.1f, -0.066f, 0.184f, -0.157f, 0.262f, -0.246f)
                curveToRelative(0.153f, -0.174f, 0.236f, -0.4f, 0.284f, -0.62f)
                curveToRelative(0.087f, -0.404f, -0.053f, -0.814f, -0.313f, -1.123f)
                // This closes the last subpath started by a relative move. The absolute moveTo
                // that follows makes this end point irrelevant to the final subpath.
                close()
                // The last subpath is anchored absolutely at 9.126, 2.645, just right of and below
                // the first subpath's start at 8.88, 2.046. It ends without close(), so, like the
                // other unclosed subpaths, it is filled as if a straight edge joined its end back
                // to this point.
                moveTo(9.126f, 2.645f)
                // This vertical step of 0.006 units changes y only. Like the other tiny steps, it
                // moves the point from which the following arc is measured.
                verticalLineToRelative(0.006f)
                arcToRelative(1.298f, 1.298f, 0.0f, false, false, 0.063f, 0.543f)
                curveToRelative(0.062f, 0.208f, 0.192f, 0.39f, 0.344f, 0.543f)
                curveToRelative(0.3f, 0.305f, 0.739f, 0.433f, 1.157f, 0.373f)
                // A control offset of 0, -0.004 and an end offset of 0.002, -0.007 make a barely
                // visible bend, but the step still shifts where the next curve and arcs begin.
                quadToRelative(0.0f, -0.004f, 0.002f, -0.007f)
                curveToRelative(0.006f, -0.073f, 0.003f, -0.146f, 0.0f, -0.218f)
                arcToRelative(1.342f, 1.342f, 0.0f, false, false, -0.408f, -0.87f)
                // This arc is the final command. The path lambda ends here, and the path is added
                // to the vector with the fill and fill type set above.
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -1.158f, -0.37f)
            }
        }.build().also {
            // also stores the freshly built vector in cachedIcon and then returns that same object
            // from the getter, so the first caller and all later callers share one instance.
            cachedIcon = it
        }
    }

/**
 * The field is file-private, so only the getter above reads or writes it. It stays null until the
 * first read of AwardRightOutlined and is never set back to null afterwards.
 */
private var cachedIcon: ImageVector? = null
