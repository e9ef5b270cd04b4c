/*
 * Supplies one filled vector icon on a 24 by 24 viewport as a lazily built ImageVector. On the
 * first read the getter builds the vector with Compose's ImageVector.Builder, stores it in a
 * private nullable field and returns it. Later reads return that stored instance. The geometry is
 * a single path made of relative commands. It runs from near the top down one side of a tall
 * outline to its bottom near y 21.76, then back up the other side to where it began.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val AwardRight: ImageVector
    get() {
        // Once the field is set it is reused, so the path commands below run only while nothing is
        // cached.
        if (_AwardRight != null) {
            return _AwardRight!!
        }
        // The 24 dp default size matches the 24-unit viewport, so at default size one path unit is
        // one dp.
        _AwardRight = Builder(name = "AwardRight", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // With a single subpath, the non-zero rule only matters where the outline crosses
            // itself.
            path(fill = SolidColor(Color.Black), pathFillType = NonZero) {
                // This is the only absolute point. Every later command is relative to the previous
                // end point, so editing any one segment shifts every point after it.
                moveTo(8.88f, 2.046f)
                // Worked example: the end offset (1.95, 0.62) added to the start gives (10.83,
                // 2.666). The two control pairs are relative to the start as well.
                curveToRelative(0.72f, -0.15f, 1.45f, 0.07f, 1.95f, 0.62f)
                curveToRelative(0.236f, 0.259f, 0.393f, 0.584f, 0.465f, 0.926f)
                curveToRelative(0.04f, 0.19f, 0.073f, 0.46f, 0.027f, 0.688f)
                quadToRelative(0.176f, 0.188f, 0.344f, 0.38f)
                // The arguments are the two radii, the rotation, the large-arc flag, the sweep
                // flag and the end offset. This small positive-sweep arc lifts the pen from about
                // (11.666, 4.66) up to (12.282, 3.08).
                arcToRelative(1.996f, 1.996f, 0.0f, false, true, 0.616f, -1.58f)
                curveToRelative(0.232f, -0.224f, 0.605f, -0.492f, 0.939f, -0.412f)
                quadToRelative(0.064f, 0.007f, 0.124f, 0.047f)
                // Tiny 0.3-radius arcs like this one round off the ends of the small lobes, and
                // the same pattern recurs further down the outline.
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
                // Over such short spans, arcs with radii of 8 to 13 units are nearly flat, so they
                // make gentle joins between tighter curves. With offset (-0.204, 1.3) this one
                // goes from about (14.348, 11.964) to (14.144, 13.264).
                arcToRelative(9.0f, 9.0f, 0.0f, false, true, -0.204f, 1.3f)
                arcToRelative(2.025f, 2.025f, 0.0f, false, true, 2.001f, -0.512f)
                curveToRelative(0.312f, 0.088f, 0.744f, 0.283f, 0.836f, 0.616f)
                // Summing the offsets from the start, the end points reach their rightmost here,
                // near (16.998, 13.5).
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.017f, 0.132f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.034f, 0.14f)
                arcToRelative(2.03f, 2.03f, 0.0f, false, true, -1.457f, 1.374f)
                curveToRelative(-0.34f, 0.085f, -0.702f, 0.066f, -1.037f, -0.028f)
                curveToRelative(-0.242f, -0.067f, -0.555f, -0.2f, -0.728f, -0.412f)
                quadToRelative(-0.235f, 0.616f, -0.542f, 1.201f)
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
                // The end points reach their lowest here, near (11.645, 21.761).
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.124f, 0.075f)
                curveToRelative(-0.63f, 0.33f, -1.361f, 0.319f, -1.985f, -0.034f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.729f, -0.745f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.177f, -0.395f)
                // This radius-10 arc runs left to about (7.406, 21.281). With the next two curves
                // it forms the bottom-left tip, whose leftmost end point is about (7.011, 21.059).
                arcToRelative(10.0f, 10.0f, 0.0f, false, true, -1.348f, 0.694f)
                curveToRelative(-0.162f, 0.068f, -0.353f, -0.071f, -0.395f, -0.222f)
                curveToRelative(-0.048f, -0.184f, 0.065f, -0.326f, 0.226f, -0.393f)
                // The sweep flag is false here, unlike every arc on the way down, so this arc
                // bends the opposite way as the outline turns back up. The other false-sweep arcs
                // on the return side have radii 12.5, 8 and 9.2.
                arcToRelative(9.0f, 9.0f, 0.0f, false, false, 1.613f, -0.887f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, -0.086f, -0.009f)
                curveToRelative(-0.327f, -0.064f, -0.647f, -0.453f, -0.823f, -0.709f)
                curveToRelative(-0.21f, -0.301f, -0.304f, -0.673f, -0.322f, -1.035f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 0.268f, -1.055f)
                curveToRelative(0.164f, -0.294f, 0.461f, -0.663f, 0.82f, -0.659f)
                horizontalLineToRelative(0.022f)
                quadToRelative(0.03f, 0.001f, 0.058f, 0.007f)
                lineToRelative(0.014f, 0.002f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.155f, 0.078f)
                curveToRelative(0.615f, 0.368f, 0.982f, 1.01f, 0.993f, 1.728f)
                curveToRelative(0.005f, 0.348f, -0.102f, 0.693f, -0.27f, 0.994f)
                lineToRelative(-0.03f, 0.05f)
                // This arc climbs from about (9.649, 19.171) to (11.516, 17.221). From here the
                // outline works back up through further lobes.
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
                // With offset (-0.945, -2.183) this arc climbs from about (13.445, 9.064) to
                // (12.5, 6.881).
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
                // The last segment ends at about (8.879, 2.046), within a thousandth of the moveTo
                // point. There is no close(), and filling treats an open subpath as closed, so the
                // end is joined straight back to the start.
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.095f, -0.022f)
            }
        }
        .build()
        return _AwardRight!!
    }

/**
 * This holds the cache shared by all reads, where null means not built yet. Being private to the
 * file, only the getter above assigns it.
 */
private var _AwardRight: ImageVector? = null
