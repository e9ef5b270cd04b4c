/*
 * Builds a 24 by 24 vector image named Leaf the first time the public leaf property is read, then
 * keeps it in the private _leaf field so every later read returns that same instance. The getter
 * checks the field, and if it is empty runs ImageVector.Builder with one black path of two
 * subpaths, calls build(), stores the result and returns it. Nothing else in the file writes
 * _leaf.
 */
@file:JvmName("LeafKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val leaf: ImageVector
    get() {
        // The field is copied into a local val because Kotlin cannot smart-cast a mutable
        // top-level var to non-null.
        val current = _leaf
        if (current != null) return current
        // A default size of 24 dp over a 24 by 24 viewport means one path unit draws as one dp at
        // default size.
        val icon = ImageVector.Builder(
            name = "Leaf",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Stroke is null, so the width, cap, join and miter arguments have no visible effect
            // and only the fill draws. EvenOdd leaves unfilled any area covered by both subpaths.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Relative commands add to the current point. From 7.723,4.808 the first curve
                // ends at 19.229,4.698, and lineTo then goes to the absolute point 21,5.044.
                moveTo(7.723f, 4.808f)
                curveToRelative(2.514f, -0.95f, 6.192f, -1.155f, 11.506f, -0.11f)
                lineTo(21f, 5.044f)
                lineToRelative(-1.507f, 0.966f)
                curveToRelative(-1.181f, 0.757f, -2.192f, 2.21f, -2.924f, 5.724f)
                curveToRelative(-0.402f, 1.93f, -1.388f, 3.536f, -3.162f, 4.496f)
                curveToRelative(-1.623f, 0.878f, -3.802f, 1.16f, -6.577f, 0.797f)
                curveToRelative(-0.298f, 0.966f, -0.498f, 1.84f, -0.657f, 2.535f)
                lineToRelative(-0.1f, 0.437f)
                lineToRelative(-1.463f, -0.32f)
                lineToRelative(0.104f, -0.457f)
                curveToRelative(0.166f, -0.731f, 0.388f, -1.71f, 0.74f, -2.814f)
                curveToRelative(-0.709f, -0.748f, -1.438f, -1.736f, -1.916f, -2.858f)
                curveToRelative(-0.548f, -1.29f, -0.782f, -2.804f, -0.196f, -4.324f)
                // This curve ends at about 7.722,4.807, within 0.001 of the start. The subpath has
                // no close(), but the fill still treats it as closed.
                curveToRelative(0.552f, -1.756f, 1.838f, -3.457f, 4.38f, -4.419f)
                // The offset is taken from the last curve's end, not from the first subpath's
                // origin: 7.722+4.176 and 4.807+2.834 give 11.898,7.641.
                moveToRelative(4.176f, 2.834f)
                curveTo(8.779f, 9.57f, 7.048f, 12.338f, 6.03f, 14.82f)
                lineToRelative(1.286f, 0.808f)
                curveToRelative(0.919f, -2.36f, 2.49f, -4.974f, 5.39f, -6.766f)
                // Draws back to 11.898,7.641 from 12.706,8.862, where the previous relative curve
                // ended.
                close()
            }
        }.build()
        // Once stored, the next read takes the early return at the null check.
        _leaf = icon
        return icon
    }

/**
 * Null until the leaf getter first runs.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
private var _leaf: ImageVector? = null
