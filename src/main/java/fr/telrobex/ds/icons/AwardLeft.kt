/*
 * Supplies a 24 by 24 vector icon as a lazily built, reused ImageVector. Reading awardLeft runs
 * the getter. If the private file-level cachedIcon already holds a value, the getter returns it;
 * otherwise it builds the image from a single black-filled path, stores it in cachedIcon and
 * returns it. Every read after the first therefore gets the same instance, and no setup call is
 * needed before the first read.
 */
package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * A val with only a getter has no backing field, so this body runs on every read; the null check
 * against cachedIcon is what stops the path from being rebuilt each time.
 */
public val awardLeft: ImageVector
    get() {
  		if (cachedIcon != null) {
  		  // The !! is needed because cachedIcon is a mutable top-level var, which Kotlin will not
  		  // smart-cast to non-null even right after the null check.
  		  return cachedIcon!!
  		}

  		// Default size and viewport are both 24, so one path unit equals one dp at default size;
  		// drawn at 48 dp, each coordinate is scaled by two.
  		return ImageVector.Builder(
  		 name = "AwardLeft",
  		 defaultWidth = 24.0.dp,
  		 defaultHeight = 24.0.dp,
  		 viewportWidth = 24f,
  		 viewportHeight = 24f
  		).apply {
  		    // No stroke is given, so no outline is drawn; the visible shape is entirely the filled
  		    // area of this one path.
  		    path(fill = SolidColor(Color.Black)) {
  		        // This is the only absolute command; every later command is relative, so moving
  		        // this start point shifts the whole outline, and editing any one offset displaces
  		        // everything drawn after it.
  		        moveTo(13.17f, 2.665f)
  		        // curveToRelative takes two control offsets and an end offset, all measured from
  		        // the current point; from (13.17, 2.665) the end lands at (13.17 + 1.951, 2.665 -
  		        // 0.62) = (15.121, 2.045).
  		        curveToRelative(0.5f, -0.55f, 1.231f, -0.769f, 1.951f, -0.62f)
  		        quadToRelative(0.047f, 0.004f, 0.096f, 0.023f)
  		        quadToRelative(0.104f, 0.036f, 0.152f, 0.11f)
  		        curveToRelative(0.215f, 0.24f, 0.172f, 0.7f, 0.111f, 0.986f)
  		        curveToRelative(-0.076f, 0.362f, -0.25f, 0.712f, -0.511f, 0.978f)
  		        // Arc arguments are the two radii, the axis rotation, the large-arc flag, the
  		        // sweep flag and the end offset; large-arc false picks the shorter of the two
  		        // possible arcs, and sweep true picks the positive-angle direction.
  		        arcToRelative(2.0f, 2.0f, 0.0f, false, true, -0.949f, 0.56f)
  		        curveToRelative(-0.249f, 0.058f, -0.614f, 0.11f, -0.9f, 0.04f)
  		        // Both quad offsets are measured from the same start point, not from each other:
  		        // the control is at (-0.438, 0.467) and the end at (-0.832, 0.976) from the point
  		        // reached before this call.
  		        quadToRelative(-0.438f, 0.467f, -0.832f, 0.976f)
  		        curveToRelative(0.186f, -0.114f, 0.39f, -0.2f, 0.604f, -0.24f)
  		        curveToRelative(0.74f, -0.138f, 1.481f, 0.094f, 1.97f, 0.674f)
  		        arcToRelative(0.3f, 0.3f, 0.0f, false, true, 0.053f, 0.086f)
  		        lineToRelative(0.03f, 0.055f)
  		        curveToRelative(0.141f, 0.342f, -0.267f, 0.793f, -0.517f, 0.99f)
  		        curveToRelative(-0.271f, 0.213f, -0.583f, 0.386f, -0.93f, 0.438f)
  		        curveToRelative(-0.681f, 0.101f, -1.58f, -0.108f, -1.958f, -0.75f)
  		        arcToRelative(0.4f, 0.4f, 0.0f, false, true, -0.04f, -0.09f)
  		        // Unlike the neighbouring arcs, this one has sweep set to false, so it bends the
  		        // other way; flipping that flag mirrors the curve across its chord.
  		        arcToRelative(9.2f, 9.2f, 0.0f, false, false, -0.944f, 2.183f)
  		        curveToRelative(0.16f, -0.217f, 0.361f, -0.41f, 0.598f, -0.54f)
  		        arcToRelative(2.04f, 2.04f, 0.0f, false, true, 2.208f, 0.12f)
  		        arcToRelative(0.4f, 0.4f, 0.0f, false, true, 0.059f, 0.054f)
  		        quadToRelative(0.03f, 0.025f, 0.056f, 0.06f)
  		        curveToRelative(0.2f, 0.273f, -0.017f, 0.715f, -0.18f, 0.962f)
  		        curveToRelative(-0.19f, 0.288f, -0.442f, 0.552f, -0.756f, 0.708f)
  		        curveToRelative(-0.662f, 0.327f, -1.644f, 0.353f, -2.207f, -0.208f)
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
  		        // horizontalLineToRelative moves only along x, here by 0.006, and leaves y
  		        // unchanged.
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
  		        // A radius of 10 against an end offset of about 1.52 units (from 1.35 and 0.694)
  		        // gives a gently bowed, nearly straight segment.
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
  		        // A radius of 12.917 against an offset of (-0.72, -0.97) likewise produces an
  		        // almost straight edge rather than a visible bulge.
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
  		        // The path ends without close(); filling still treats the subpath as closed,
  		        // joining the final point straight back to the start at (13.17, 2.665).
  		        curveToRelative(0.072f, -0.34f, 0.23f, -0.666f, 0.466f, -0.926f)
  		    }
  		}.build().also { cachedIcon = it }
  	}

/**
 * Holds the built icon once created; it starts null and is assigned only in the getter's also
 * block, and nothing in this file sets it back to null.
 */
private var cachedIcon: ImageVector? = null
