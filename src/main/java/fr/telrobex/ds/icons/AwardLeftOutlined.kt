/*
 * Defines a Compose ImageVector for a 24 by 24 icon, drawn as one path of many contours filled
 * with the even-odd rule. The public getter checks a private nullable cache. On the first read it
 * builds the vector through ImageVector.Builder and stores it, and it returns that same instance
 * on every later read. Inside the path, an absolute moveTo opens a large first contour, and
 * further absolute and relative moveTo calls open smaller ones. Most commands are relative, so
 * each coordinate depends on where the previous command left the pen.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Silences the naming inspection for the underscore-prefixed backing property. The value stays
 * null until the getter below first runs, and the getter is the only code that assigns it.
 */
@Suppress("ObjectPropertyName")
private var _AwardLeftOutlined: ImageVector? = null

/**
 * Builds the icon lazily. Building happens only when the cache is null, so screens that never read
 * the icon never pay for parsing its path.
 */
val AwardLeftOutlined: ImageVector
    get() {
        // A non-null cache means the vector was built by an earlier read, so that instance is
        // reused instead of building a new one.
        if (_AwardLeftOutlined != null) {
            // The !! is needed because Kotlin does not smart-cast a mutable top-level var, even
            // right after a null check. The check on the line above keeps this assertion from
            // failing.
            return _AwardLeftOutlined!!
        }
        // The default width and height of 24dp match the 24 by 24 viewport, so one path unit is
        // one dp at default size. Drawn at 48dp, each unit becomes 2dp, and the whole shape scales
        // evenly.
        _AwardLeftOutlined = ImageVector.Builder(
            name = "AwardLeftOutlined",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // The fill is plain black, and stroke is null, so the stroke width, cap, join and
            // miter values do not affect what is drawn. EvenOdd means any area enclosed by an even
            // number of contours is left unfilled. A small contour lying inside the large one
            // therefore becomes a hole, whatever direction it is drawn in.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // This is the absolute start of the first contour. Every lower-case relative
                // command after it offsets from the pen's current position, not from the origin.
                moveTo(13.17f, 2.665f)
                // The control points and end point are relative to (13.17, 2.665). So the curve
                // bends through (13.67, 2.115) and (14.401, 1.896) and ends at (15.121, 2.045).
                curveToRelative(0.5f, -0.55f, 1.231f, -0.769f, 1.951f, -0.62f)
                // A relative quadratic's control point and end point both offset from the current
                // point. From (15.121, 2.045) this ends at (15.217, 2.068), and the next one ends
                // at (15.369, 2.178).
                quadToRelative(0.047f, 0.004f, 0.096f, 0.023f)
                quadToRelative(0.104f, 0.036f, 0.152f, 0.11f)
                curveToRelative(0.215f, 0.24f, 0.172f, 0.7f, 0.111f, 0.986f)
                curveToRelative(-0.076f, 0.362f, -0.25f, 0.712f, -0.511f, 0.978f)
                // The arguments are radius x, radius y, rotation, large-arc flag, sweep flag, then
                // the end offset. A radius of 2 with the small-arc choice gives a gentle bend
                // ending 0.949 left of and 0.56 below the current point.
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.949f, 0.56f)
                curveToRelative(-0.249f, 0.058f, -0.614f, 0.11f, -0.9f, 0.04f)
                quadToRelative(-0.438f, 0.467f, -0.832f, 0.976f)
                curveToRelative(0.186f, -0.114f, 0.39f, -0.2f, 0.604f, -0.24f)
                curveToRelative(0.74f, -0.138f, 1.481f, 0.094f, 1.97f, 0.674f)
                // The chord here is about 0.101 units, well under the 0.6 diameter, so the 0.3
                // radius fits without the radii being scaled up.
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.053f, 0.086f)
                lineToRelative(0.03f, 0.055f)
                curveToRelative(0.141f, 0.342f, -0.267f, 0.793f, -0.517f, 0.99f)
                curveToRelative(-0.271f, 0.213f, -0.583f, 0.386f, -0.93f, 0.438f)
                curveToRelative(-0.681f, 0.101f, -1.58f, -0.108f, -1.958f, -0.75f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, -0.04f, -0.09f)
                // The sweep flag is false here, unlike the arcs around it, so this arc bends the
                // other way. Its chord is about 2.378 units against a 9.2 radius, which bows it
                // only about 0.077 units from a straight line.
                arcToRelative(9.2f, 9.2f, 0.0f, false, false, -0.944f, 2.183f)
                curveToRelative(0.16f, -0.217f, 0.361f, -0.41f, 0.598f, -0.54f)
                arcToRelative(2.04f, 2.04f, 0.0f, false, true, 2.208f, 0.12f)
                arcToRelative(0.4f, 0.4f, 0.0f, false, true, 0.059f, 0.054f)
                quadToRelative(0.03f, 0.025f, 0.056f, 0.06f)
                curveToRelative(0.2f, 0.273f, -0.017f, 0.715f, -0.18f, 0.962f)
                curveToRelative(-0.19f, 0.288f, -0.442f, 0.552f, -0.756f, 0.708f)
                curveToRelative(-0.662f, 0.327f, -1.644f, 0.353f, -2.207f, -0.208f)
                // This is a very short straight segment of about 0.016 units. It keeps the outline
                // continuous between the curves on either side.
                lineToRelative(-0.01f, -0.012f)
                quadToRelative(-0.03f, 0.226f, -0.044f, 0.456f)
                arcToRelative(8.5f, 8.5f, 0.0f, false, false, 0.097f, 1.888f)
                quadToRelative(0.06f, -0.177f, 0.157f, -0.338f)
                arcToRelative(2.04f, 2.04f, 0.0f, false, true, 1.717f, -0.992f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.17f, 0.01f)
                lineToRelative(0.005f, 0.001f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.08f, 0.037f)
                curveToRelative(0.305f, 0.17f, 0.379f, 0.624f, 0.382f, 0.949f)
                curveToRelative(0.002f, 0.361f, -0.083f, 0.734f, -0.273f, 1.046f)
                curveToRelative(-0.186f, 0.304f, -0.447f, 0.582f, -0.767f, 0.748f)
                curveToRelative(-0.264f, 0.136f, -0.692f, 0.306f, -1.018f, 0.257f)
                curveToRelative(0.269f, 0.732f, 0.625f, 1.437f, 1.05f, 2.098f)
                lineToRelative(-0.013f, -0.12f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 0.192f, -1.046f)
                curveToRelative(0.326f, -0.662f, 0.966f, -1.066f, 1.695f, -1.124f)
                lineToRelative(0.047f, -0.004f)
                // A relative horizontal line changes only x, by 0.006 here, and leaves y as it is.
                horizontalLineToRelative(0.006f)
                arcToRelative(0.29f, 0.29f, 0.0f, false, true, 0.207f, 0.062f)
                curveToRelative(0.294f, 0.175f, 0.384f, 0.662f, 0.399f, 0.971f)
                arcToRelative(2.012f, 2.012f, 0.0f, false, true, -0.943f, 1.81f)
                curveToRelative(-0.256f, 0.154f, -0.66f, 0.334f, -0.986f, 0.304f)
                curveToRelative(0.543f, 0.702f, 1.17f, 1.37f, 1.867f, 1.95f)
                lineToRelative(-0.03f, -0.05f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.27f, -0.994f)
                curveToRelative(0.011f, -0.717f, 0.378f, -1.36f, 0.993f, -1.728f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.169f, -0.08f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.058f, -0.006f)
                horizontalLineToRelative(0.022f)
                curveToRelative(0.359f, -0.004f, 0.656f, 0.364f, 0.82f, 0.658f)
                curveToRelative(0.178f, 0.318f, 0.287f, 0.688f, 0.269f, 1.055f)
                curveToRelative(-0.019f, 0.362f, -0.114f, 0.734f, -0.323f, 1.035f)
                curveToRelative(-0.176f, 0.256f, -0.496f, 0.645f, -0.823f, 0.71f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, true, -0.087f, 0.008f)
                curveToRelative(0.51f, 0.35f, 1.05f, 0.651f, 1.614f, 0.887f)
                curveToRelative(0.16f, 0.067f, 0.275f, 0.209f, 0.226f, 0.393f)
                curveToRelative(-0.042f, 0.15f, -0.233f, 0.29f, -0.394f, 0.222f)
                // A radius of 10 over a chord of about 1.518 units makes this edge almost straight
                // while still following the arc's sweep direction.
                arcToRelative(10.0f, 10.0f, 0.0f, false, true, -1.35f, -0.694f)
                curveToRelative(-0.045f, 0.144f, -0.11f, 0.283f, -0.176f, 0.395f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.73f, 0.745f)
                arcToRelative(2.05f, 2.05f, 0.0f, false, true, -1.984f, 0.034f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.124f, -0.075f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.088f, -0.118f)
                curveToRelative(-0.164f, -0.305f, 0.008f, -0.747f, 0.17f, -1.027f)
                curveToRelative(0.174f, -0.301f, 0.424f, -0.57f, 0.73f, -0.744f)
                curveToRelative(0.232f, -0.132f, 0.494f, -0.229f, 0.762f, -0.266f)
                quadToRelative(-0.368f, -0.316f, -0.71f, -0.658f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.192f, 0.447f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.73f, 0.744f)
                arcToRelative(2.05f, 2.05f, 0.0f, false, true, -1.984f, 0.036f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.124f, -0.075f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.089f, -0.118f)
                curveToRelative(-0.163f, -0.305f, 0.009f, -0.747f, 0.17f, -1.027f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 0.73f, -0.744f)
                curveToRelative(0.322f, -0.182f, 0.698f, -0.298f, 1.071f, -0.281f)
                quadToRelative(0.114f, 0.005f, 0.248f, 0.021f)
                // A radius of 12.917 over a chord of about 1.208 units keeps this edge close to a
                // straight line.
                arcToRelative(12.917f, 12.917f, 0.0f, false, true, -0.72f, -0.97f)
                curveToRelative(-0.12f, 0.221f, -0.346f, 0.42f, -0.51f, 0.545f)
                curveToRelative(-0.28f, 0.213f, -0.61f, 0.34f, -0.958f, 0.385f)
                curveToRelative(-0.756f, 0.098f, -1.45f, -0.244f, -1.899f, -0.84f)
                arcToRelative(0.26f, 0.26f, 0.0f, false, true, -0.056f, -0.217f)
                curveToRelative(-0.003f, -0.33f, 0.357f, -0.658f, 0.592f, -0.837f)
                curveToRelative(0.296f, -0.223f, 0.65f, -0.358f, 1.02f, -0.392f)
                curveToRelative(0.366f, -0.034f, 0.742f, 0.03f, 1.072f, 0.192f)
                lineToRelative(0.064f, 0.033f)
                quadToRelative(-0.307f, -0.585f, -0.542f, -1.2f)
                curveToRelative(-0.172f, 0.21f, -0.486f, 0.344f, -0.728f, 0.411f)
                arcToRelative(2.04f, 2.04f, 0.0f, false, true, -1.037f, 0.028f)
                arcToRelative(2.03f, 2.03f, 0.0f, false, true, -1.457f, -1.374f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, -0.035f, -0.14f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.018f, -0.132f)
                curveToRelative(0.093f, -0.333f, 0.525f, -0.528f, 0.836f, -0.616f)
                arcToRelative(2.03f, 2.03f, 0.0f, false, true, 2.001f, 0.512f)
                arcToRelative(9.0f, 9.0f, 0.0f, false, true, -0.204f, -1.3f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, true, -0.459f, 0.04f)
                arcToRelative(2.1f, 2.1f, 0.0f, false, true, -1.134f, -0.38f)
                curveToRelative(-0.65f, -0.464f, -0.923f, -1.256f, -0.783f, -2.023f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.011f, -0.064f)
                arcToRelative(0.28f, 0.28f, 0.0f, false, true, 0.115f, -0.182f)
                curveToRelative(0.227f, -0.215f, 0.649f, -0.187f, 0.938f, -0.143f)
                arcToRelative(1.99f, 1.99f, 0.0f, false, true, 1.363f, 0.876f)
                quadToRelative(0.076f, -0.543f, 0.217f, -1.067f)
                arcToRelative(1.5f, 1.5f, 0.0f, false, true, -0.356f, -0.135f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.819f, -0.73f)
                curveToRelative(-0.47f, -0.771f, -0.37f, -1.694f, 0.195f, -2.383f)
                arcToRelative(0.27f, 0.27f, 0.0f, false, true, 0.202f, -0.108f)
                curveToRelative(0.295f, -0.07f, 0.654f, 0.148f, 0.878f, 0.313f)
                curveToRelative(0.255f, 0.186f, 0.482f, 0.44f, 0.612f, 0.729f)
                quadToRelative(0.056f, 0.128f, 0.098f, 0.262f)
                quadToRelative(0.248f, -0.468f, 0.54f, -0.911f)
                curveToRelative(-0.252f, -0.057f, -0.5f, -0.246f, -0.67f, -0.412f)
                curveToRelative(-0.256f, -0.25f, -0.46f, -0.57f, -0.548f, -0.918f)
                arcToRelative(2.02f, 2.02f, 0.0f, false, true, 0.488f, -1.906f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.115f, -0.107f)
                arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.124f, -0.047f)
                curveToRelative(0.334f, -0.08f, 0.707f, 0.188f, 0.938f, 0.413f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, 0.617f, 1.58f)
                quadToRelative(0.17f, -0.195f, 0.345f, -0.38f)
                curveToRelative(-0.047f, -0.23f, -0.014f, -0.498f, 0.026f, -0.69f)
                curveToRelative(0.072f, -0.34f, 0.23f, -0.666f, 0.466f, -0.926f)
                // This starts a new contour without a close first. The first contour is still
                // filled as if a straight edge ran back to (13.17, 2.665). The offset is measured
                // from wherever the curve just above ended.
                moveToRelative(1.477f, 17.62f)
                curveToRelative(-0.387f, -0.177f, -0.85f, -0.183f, -1.228f, 0.03f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.689f, 0.907f)
                // A relative vertical line changes only y, by 0.014 here, and leaves x as it is.
                verticalLineToRelative(0.014f)
                curveToRelative(0.369f, 0.168f, 0.804f, 0.192f, 1.173f, 0.0f)
                curveToRelative(0.193f, -0.1f, 0.383f, -0.232f, 0.508f, -0.413f)
                curveToRelative(0.07f, -0.102f, 0.14f, -0.21f, 0.179f, -0.328f)
                curveToRelative(0.021f, -0.064f, 0.043f, -0.128f, 0.056f, -0.193f)
                // Closing draws a straight edge back to the point reached by the moveToRelative
                // above, and moves the pen back to that point.
                close()
                // An absolute moveTo makes this contour's position independent of everything
                // before it. Its last arc ends at (12.482, 18.641), so the close below adds an
                // edge only about 0.017 units long.
                moveTo(12.483f, 18.624f)
                curveToRelative(-0.387f, -0.178f, -0.851f, -0.183f, -1.23f, 0.031f)
                arcToRelative(1.36f, 1.36f, 0.0f, false, false, -0.687f, 0.906f)
                verticalLineToRelative(0.014f)
                curveToRelative(0.368f, 0.168f, 0.804f, 0.192f, 1.173f, 0.0f)
                curveToRelative(0.193f, -0.1f, 0.382f, -0.232f, 0.507f, -0.413f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, false, 0.236f, -0.521f)
                close()
                // Tracing the relative offsets shows this contour returning exactly to (15.313,
                // 16.984). That means no extra edge appears even though it is never explicitly
                // closed.
                moveTo(15.313f, 16.984f)
                curveToRelative(-0.342f, 0.23f, -0.594f, 0.595f, -0.616f, 1.019f)
                curveToRelative(-0.012f, 0.23f, 0.011f, 0.475f, 0.117f, 0.683f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, false, 0.31f, 0.422f)
                curveToRelative(0.361f, -0.242f, 0.611f, -0.638f, 0.618f, -1.082f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, -0.321f, -0.932f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, false, -0.108f, -0.11f)
                // This offset is taken from (15.313, 16.984), where the contour above ended, so
                // the new contour starts at (9.725, 16.181). Its four segments also return exactly
                // to that start.
                moveToRelative(-5.588f, -0.803f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.995f, 0.578f)
                arcToRelative(1.38f, 1.38f, 0.0f, false, false, 1.755f, 0.25f)
                arcToRelative(1.3f, 1.3f, 0.0f, false, false, 0.39f, -0.372f)
                curveToRelative(-0.298f, -0.318f, -0.705f, -0.498f, -1.15f, -0.456f)
                // This starts from (9.725, 16.181) and lands at (13.681, 14.724). Changing any
                // command in the contour above would move this start point too.
                moveToRelative(3.956f, -1.457f)
                arcToRelative(1.36f, 1.36f, 0.0f, false, false, -1.01f, 0.685f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, -0.14f, 0.953f)
                curveToRelative(0.017f, 0.067f, 0.034f, 0.134f, 0.06f, 0.199f)
                lineToRelative(0.005f, 0.006f)
                arcToRelative(1.36f, 1.36f, 0.0f, false, false, 1.008f, -0.687f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, 0.14f, -0.953f)
                curveToRelative(-0.017f, -0.067f, -0.034f, -0.133f, -0.06f, -0.197f)
                // This is a tiny quadratic with a zero x control offset. It ends only 0.003 left
                // of and 0.006 above the previous point.
                quadToRelative(0.0f, -0.004f, -0.003f, -0.006f)
                // This absolute restart means edits above cannot shift contours from here on. The
                // contour traces back to (8.21, 13.32), so the next relative move lands at
                // (12.184, 11.861).
                moveTo(8.21f, 13.32f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, false, -0.526f, 0.204f)
                lineToRelative(-0.01f, 0.01f)
                curveToRelative(0.149f, 0.39f, 0.453f, 0.713f, 0.868f, 0.832f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, 0.981f, -0.056f)
                curveToRelative(0.06f, -0.031f, 0.12f, -0.061f, 0.175f, -0.098f)
                lineToRelative(0.012f, -0.01f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.87f, -0.832f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.63f, -0.05f)
                moveToRelative(3.974f, -1.459f)
                curveToRelative(-0.427f, 0.034f, -0.835f, 0.24f, -1.064f, 0.617f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -0.198f, 0.97f)
                quadToRelative(0.017f, 0.085f, 0.042f, 0.17f)
                curveToRelative(0.426f, -0.033f, 0.836f, -0.248f, 1.063f, -0.62f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, 0.158f, -1.137f)
                // This is another absolute start. The contour after it is positioned relative to
                // wherever this one's final quadratic ends.
                moveTo(7.897f, 9.83f)
                lineToRelative(-0.013f, 0.004f)
                arcToRelative(1.364f, 1.364f, 0.0f, false, false, 1.157f, 1.524f)
                curveToRelative(0.108f, 0.015f, 0.231f, 0.02f, 0.343f, 0.004f)
                lineToRelative(0.003f, -0.01f)
                // Only the control and end offsets are given, so the curve's shape depends on the
                // pen position left by the short line above.
                quadToRelative(0.008f, -0.07f, 0.008f, -0.143f)
                arcToRelative(1.38f, 1.38f, 0.0f, false, false, -0.51f, -1.086f)
                arcToRelative(1.33f, 1.33f, 0.0f, false, false, -0.843f, -0.299f)
                quadToRelative(-0.073f, 0.0f, -0.145f, 0.006f)
                moveToRelative(4.992f, -0.732f)
                curveToRelative(-0.385f, -0.223f, -0.863f, -0.3f, -1.278f, -0.094f)
                curveToRelative(-0.2f, 0.099f, -0.378f, 0.225f, -0.517f, 0.401f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, false, -0.181f, 0.302f)
                arcToRelative(1.0f, 1.0f, 0.0f, false, false, -0.041f, 0.113f)
                curveToRelative(0.409f, 0.236f, 0.918f, 0.295f, 1.347f, 0.058f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, 0.67f, -0.78f)
                // This is the last absolute start. The three relative moves after it chain from
                // one another, so editing any of these contours shifts each contour that follows.
                moveTo(9.324f, 6.315f)
                curveToRelative(-0.292f, 0.425f, -0.34f, 1.007f, -0.066f, 1.456f)
                curveToRelative(0.124f, 0.203f, 0.288f, 0.381f, 0.5f, 0.498f)
                curveToRelative(0.06f, 0.033f, 0.12f, 0.068f, 0.185f, 0.09f)
                lineToRelative(0.006f, 0.001f)
                quadToRelative(0.077f, -0.108f, 0.133f, -0.23f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, -0.004f, -1.1f)
                arcToRelative(1.45f, 1.45f, 0.0f, false, false, -0.35f, -0.472f)
                arcToRelative(1.3f, 1.3f, 0.0f, false, false, -0.245f, -0.17f)
                quadToRelative(-0.076f, -0.041f, -0.159f, -0.073f)
                // This offset is measured from the end of the final quadratic above, not from
                // (9.324, 6.315).
                moveToRelative(3.837f, -0.238f)
                arcToRelative(1.354f, 1.354f, 0.0f, false, false, -1.002f, 0.636f)
                curveToRelative(0.306f, 0.294f, 0.736f, 0.474f, 1.167f, 0.393f)
                curveToRelative(0.221f, -0.04f, 0.428f, -0.114f, 0.611f, -0.247f)
                curveToRelative(0.099f, -0.071f, 0.19f, -0.159f, 0.265f, -0.254f)
                quadToRelative(0.05f, -0.061f, 0.088f, -0.128f)
                arcToRelative(1.38f, 1.38f, 0.0f, false, false, -1.129f, -0.4f)
                // This moves up and left from where the previous contour ended. The value depends
                // on that contour's final arc.
                moveToRelative(-2.208f, -2.759f)
                curveToRelative(-0.26f, 0.309f, -0.4f, 0.719f, -0.312f, 1.122f)
                curveToRelative(0.047f, 0.222f, 0.13f, 0.447f, 0.282f, 0.62f)
                arcToRelative(1.4f, 1.4f, 0.0f, false, false, 0.431f, 0.347f)
                lineToRelative(0.011f, 0.004f)
                curveToRelative(0.274f, -0.324f, 0.404f, -0.764f, 0.298f, -1.182f)
                arcToRelative(1.33f, 1.33f, 0.0f, false, false, -0.533f, -0.807f)
                quadToRelative(-0.082f, -0.055f, -0.168f, -0.102f)
                quadToRelative(-0.004f, 0.0f, -0.009f, -0.002f)
                // This is the last contour. It is built entirely of four arcs, and the close below
                // seals it.
                moveToRelative(3.92f, -0.67f)
                arcToRelative(1.35f, 1.35f, 0.0f, false, false, -1.157f, 0.37f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, -0.405f, 1.094f)
                arcToRelative(1.36f, 1.36f, 0.0f, false, false, 1.157f, -0.373f)
                arcToRelative(1.34f, 1.34f, 0.0f, false, false, 0.407f, -1.086f)
                // This close finishes the final contour, and build() then turns the accumulated
                // path data into the immutable ImageVector stored in the cache.
                close()
            }
        }.build()
        // The cache was just assigned a built vector, so the assertion holds. It is still needed
        // because a mutable top-level var cannot be smart-cast.
        return _AwardLeftOutlined!!
    }
