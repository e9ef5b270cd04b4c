/*
 * Builds the FolderOutlined image once on the first read, caches it in _folderOutlined and returns
 * the cached ImageVector after that. Two black paths are emitted in order. The first fills two
 * rounded bars with the default rule. The second applies even-odd to an outer outline containing
 * two inner outlines, so both inner areas become holes and only a border band is painted. The bars
 * sit inside the larger hole, so they appear as solid shapes within the hollow border.
 */
@file:JvmName("FolderOutlinedKt")

package fr.telrobex.ds.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName")
public val FolderOutlined: ImageVector
    get() {
        if (_folderOutlined != null) {
            return _folderOutlined!!
        }
        _folderOutlined = Builder(name = "FolderOutlined", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                    = 1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // These bars trace the same two capsules that are cut out in the Folder image, one
                // at y 12.5 to 14 and one at y 10 to 11.5. Because they are in their own path,
                // their fill depends only on their own outlines, not on the even-odd count of the
                // border path.
                moveTo(10.685f, 12.5f)
                curveToRelative(0.435f, 0.0f, 0.789f, 0.336f, 0.789f, 0.75f)
                reflectiveCurveToRelative(-0.354f, 0.75f, -0.79f, 0.75f)
                horizontalLineTo(5.948f)
                curveToRelative(-0.436f, 0.0f, -0.789f, -0.336f, -0.789f, -0.75f)
                reflectiveCurveToRelative(0.353f, -0.75f, 0.79f, -0.75f)
                close()
                moveTo(12.79f, 10.0f)
                curveToRelative(0.435f, 0.0f, 0.79f, 0.336f, 0.79f, 0.75f)
                reflectiveCurveToRelative(-0.355f, 0.75f, -0.79f, 0.75f)
                horizontalLineTo(5.946f)
                curveToRelative(-0.436f, 0.0f, -0.789f, -0.336f, -0.789f, -0.75f)
                reflectiveCurveToRelative(0.353f, -0.75f, 0.79f, -0.75f)
                close()
            }
            path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha
                    = 1.0f, strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                moveTo(11.474f, 4.0f)
                curveToRelative(0.872f, 0.0f, 1.579f, 0.672f, 1.579f, 1.5f)
                lineTo(13.053f, 7.0f)
                horizontalLineToRelative(7.368f)
                curveTo(21.293f, 7.0f, 22.0f, 7.672f, 22.0f, 8.5f)
                verticalLineToRelative(10.0f)
                curveToRelative(0.0f, 0.828f, -0.707f, 1.5f, -1.58f, 1.5f)
                lineTo(3.58f, 20.0f)
                curveTo(2.706f, 20.0f, 2.0f, 19.328f, 2.0f, 18.5f)
                verticalLineToRelative(-10.0f)
                quadToRelative(0.0f, -0.05f, 0.003f, -0.098f)
                lineTo(2.0f, 8.375f)
                verticalLineToRelative(-0.477f)
                curveToRelative(0.0f, -0.26f, 0.072f, -0.517f, 0.208f, -0.744f)
                lineTo(3.65f, 4.756f)
                arcTo(1.6f, 1.6f, 0.0f, false, true, 5.021f, 4.0f)
                close()
                // The body hole spans x 3.579 to 20.421 and y 8.5 to 18.5 with rounded corners.
                // Against the outer x 2, x 22 and y 20, this leaves walls 1.579 wide at the sides
                // and 1.5 at the bottom.
                moveTo(4.105f, 8.5f)
                arcToRelative(0.514f, 0.514f, 0.0f, false, false, -0.526f, 0.5f)
                verticalLineToRelative(9.0f)
                curveToRelative(0.0f, 0.276f, 0.236f, 0.5f, 0.526f, 0.5f)
                horizontalLineToRelative(15.79f)
                curveToRelative(0.29f, 0.0f, 0.526f, -0.224f, 0.526f, -0.5f)
                lineTo(20.421f, 9.0f)
                curveToRelative(0.0f, -0.276f, -0.236f, -0.5f, -0.526f, -0.5f)
                close()
                // The smaller hole runs from (5.22, 5.5) down to y 7, between x 4.105 and 11.474.
                // Its lower edge at y 7 and the body hole's top at y 8.5 leave a band 1.5 tall
                // across the shape.
                moveTo(5.22f, 5.5f)
                arcToRelative(0.53f, 0.53f, 0.0f, false, false, -0.471f, 0.276f)
                lineTo(4.105f, 7.0f)
                horizontalLineToRelative(7.369f)
                lineTo(11.474f, 6.0f)
                curveToRelative(0.0f, -0.276f, -0.236f, -0.5f, -0.527f, -0.5f)
                close()
            }
        }
        .build()
        return _folderOutlined!!
    }

private var _folderOutlined: ImageVector? = null
