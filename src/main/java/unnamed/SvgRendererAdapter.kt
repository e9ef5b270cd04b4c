/*
 * Adapts an AndroidSVG document to SvgRenderer, forwarding size and view box reads and writes to
 * the document. loadStyleSheet stores CSS render options that createCanvas later passes to
 * SvgImage, so it must run before createCanvas for the styles to apply.
 */
package unnamed

import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

internal class SvgRendererAdapter(private val svg: SVG) : SvgRenderer {

    private var css: RenderOptions? = null

    override fun height(value: String) {
        svg.setDocumentHeight(value)
    }

    override var viewBox: SvgRenderer.Bounds?
        get() = svg.documentViewBox?.let {
            SvgRenderer.Bounds(it.left, it.top, it.right, it.bottom)
        }
        set(value) {
            // Assigning null throws, because the view box cannot be cleared through this setter.
            if (value == null) throw UnsupportedOperationException()
            svg.setDocumentViewBox(value.left, value.top, value.width, value.height)
        }

    override fun width(value: String) {
        svg.setDocumentWidth(value)
    }
    override val height: Float
        get() = svg.documentHeight
    override val width: Float
        get() = svg.documentWidth

    override fun loadStyleSheet(options: ImageOptions?) {
        // When no CSS value is found, any previously stored options stay in place.
        CssProperties.getCssValue(options)?.let {
            css = RenderOptions().apply {
                css(it)
            }
        }
    }

    override fun createCanvas(width: Int, height: Int): DrawableBitmapable {
        return SvgImage(svg = svg, css = css, width = width, height = height)
    }
}
