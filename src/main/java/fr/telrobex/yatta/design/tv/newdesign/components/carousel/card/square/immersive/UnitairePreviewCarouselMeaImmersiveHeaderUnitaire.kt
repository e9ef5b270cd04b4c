/*
 * Makes UnitairePreview available in two places. One is a Showkase browser entry in group
 * CarouselMeaImmersiveHeader named Unitaire. The other is an Android Studio preview that wraps the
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
public val UnitairePreviewCarouselMeaImmersiveHeaderUnitaire: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive_UnitairePreview_null_CarouselMeaImmersiveHeader_Unitaire_0_null",
      "CarouselMeaImmersiveHeader", "Unitaire", "", @Composable { UnitairePreview() }, null, false, 500)

/**
 * Preview pour UnitairePreview
 */
@Preview(name = "UnitairePreview")
@Composable
private fun UnitairePreviewImpl() {
    // Only this Studio preview adds MaterialTheme; the Showkase lambda calls UnitairePreview bare.
    MaterialTheme {
        UnitairePreview()
    }
}
