/*
 * Makes IntegralPreview available in two places. One is a Showkase browser entry in group
 * CarouselMeaImmersiveHeader named Integral. The other is an Android Studio preview that wraps the
 * same call in MaterialTheme.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.tooling.preview.Preview

/**
 * The key joins package, preview function, group and name, so renaming any of them changes it.
 */
public val IntegralPreviewCarouselMeaImmersiveHeaderIntegral: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive_IntegralPreview_null_CarouselMeaImmersiveHeader_Integral_0_null",
      "CarouselMeaImmersiveHeader", "Integral", "", @Composable { IntegralPreview() }, null, false, 500)

/**
 * Preview pour IntegralPreview
 */
@Preview(name = "IntegralPreview")
@Composable
private fun IntegralPreviewImpl() {
    // Only this Studio preview adds MaterialTheme; the Showkase lambda calls IntegralPreview bare.
    MaterialTheme {
        IntegralPreview()
    }
}
