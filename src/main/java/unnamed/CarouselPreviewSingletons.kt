/*
 * Holds one composable lambda that draws the carousel preview content, created once and reused on
 * every composition. The lambda runs the content only when the composer says it should. It
 * brackets the drawing with trace start and end calls only while tracing is active, and always
 * returns Unit.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object CarouselPreviewSingletons {
    @Suppress("UNCHECKED_CAST")
    val previewLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-1006783194, false) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1006783194,
                    changed,
                    -1,
                    "fr.telrobex.yatta.design.mobile.newdesign.components.carousel.ComposableSingletons\$PreviewCarouselDefaultGroupPreviewCarousel3TabletLarge2Kt.lambda\$-1006783194.<anonymous> (PreviewCarouselDefaultGroupPreviewCarousel3TabletLarge2.kt:14)"
                )
            }
            PreviewCarouselContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Taken when the composer allows skipping, so the group's earlier output is kept.
            composer.skipToGroupEnd()
        }
        Unit
    } as Function2<Composer, Int, Unit>
}
