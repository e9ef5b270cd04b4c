/*
 * Parses SVG data from a buffered source with AndroidSVG and wraps it as an SvgRenderer.
 */
package unnamed

import com.caverock.androidsvg.SVG
import unnamed.BufferedSource

fun loadSvg(source: BufferedSource): SvgRenderer {
    return SvgRendererAdapter(SVG.getFromInputStream(source.inputStream()))
}
