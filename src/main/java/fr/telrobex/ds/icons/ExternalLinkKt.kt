/*
 * Builds a 24 by 24 vector from two filled paths with the default non-zero fill, on first read
 * only, and caches it. The first path is a square frame with rounded corners, open at its top
 * right. The second is an arrow pointing into that corner. Stroke is null, so each line's 1.86
 * thickness is built into the path outlines. The frame is traced along its inner edge first and
 * then back along its outer edge.
 */
@file:JvmName("ExternalLinkKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Null until the first read of externalLink; after that it holds the cached vector.
 */
private var _externalLink: ImageVector? = null

public val externalLink: ImageVector
    get() {
        _externalLink?.let { return it }
        return ImageVector.Builder(
            name = "ExternalLink",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // Starts where the gap in the top edge begins. A rounded cap runs from
                    // (8.512,2) to (8.512,3.875), then the inner edge runs left to x 4.17.
                    moveTo(8.512f, 2f)
                    curveToRelative(0.513f, 0f, 0.93f, 0.42f, 0.93f, 0.938f)
                    arcToRelative(0.934f, 0.934f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.93f, 0.937f)
                    horizontalLineTo(4.17f)
                    curveToRelative(-0.171f, 0f, -0.31f, 0.14f, -0.31f, 0.313f)
                    verticalLineToRelative(15.625f)
                    curveToRelative(0f, 0.172f, 0.139f, 0.312f, 0.31f, 0.312f)
                    horizontalLineToRelative(15.504f)
                    curveToRelative(0.17f, 0f, 0.31f, -0.14f, 0.31f, -0.312f)
                    // The inner right edge rises 4.375 to y 15.438. A rounded cap then crosses the
                    // 1.86 thickness to the outer edge at x 21.844, where the right side stops
                    // short of the top.
                    verticalLineToRelative(-4.375f)
                    curveToRelative(0f, -0.518f, 0.416f, -0.938f, 0.93f, -0.938f)
                    reflectiveCurveToRelative(0.93f, 0.42f, 0.93f, 0.938f)
                    verticalLineToRelative(4.374f)
                    // Outer edge with corners of radius 2.18: bottom right, along the bottom,
                    // bottom left, up the left side and top left, after which close returns to
                    // (8.512,2).
                    arcTo(2.18f, 2.18f, 0f, isMoreThanHalf = false, isPositiveArc = true, 19.675f, 22f)
                    horizontalLineTo(4.17f)
                    arcTo(2.18f, 2.18f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2f, 19.813f)
                    verticalLineTo(4.188f)
                    arcTo(2.18f, 2.18f, 0f, isMoreThanHalf = false, isPositiveArc = true, 4.17f, 2f)
                    close()
                }.nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f
            )
            addPath(
                pathData = PathBuilder().apply {
                    // Arrow head: from (20.14,2) it rounds to (22,3.875), runs down the outer side
                    // to y 9.5, rounds the end, and goes back up the inner side to y 5.218.
                    moveTo(20.14f, 2f)
                    curveTo(21.167f, 2f, 22f, 2.84f, 22f, 3.875f)
                    verticalLineTo(9.5f)
                    arcToRelative(0.934f, 0.934f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.93f, 0.938f)
                    arcToRelative(0.934f, 0.934f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.93f, -0.938f)
                    verticalLineTo(5.218f)
                    // Shaft: runs down-left to (13.518,12.031), rounds its end near (12.2,12) and
                    // comes back up-right to (18.841,3.875).
                    lineToRelative(-6.622f, 6.813f)
                    arcToRelative(0.926f, 0.926f, 0f, isMoreThanHalf = false, isPositiveArc = true, -1.316f, 0.014f)
                    arcToRelative(0.943f, 0.943f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.014f, -1.326f)
                    lineToRelative(6.653f, -6.844f)
                    // Top arm: runs left 4.282 to x 14.559 and rounds its end, then close returns
                    // to (20.14,2).
                    horizontalLineToRelative(-4.282f)
                    arcToRelative(0.934f, 0.934f, 0f, isMoreThanHalf = false, isPositiveArc = true, -0.931f, -0.937f)
                    curveToRelative(0f, -0.518f, 0.417f, -0.938f, 0.93f, -0.938f)
                    close()
                }.nodes,
                pathFillType = DefaultFillType,
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f
            )
        }.build().also { _externalLink = it }
    }
