/*
 * Makes ProgramPreview available in two places. One is a Showkase browser entry in group
 * CarouselMeaImmersiveHeader named Program. The other is an Android Studio preview that wraps the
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
public val ProgramPreviewCarouselMeaImmersiveHeaderProgram: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive_ProgramPreview_null_CarouselMeaImmersiveHeader_Program_0_null",
      "CarouselMeaImmersiveHeader", "Program", "", @Composable { ProgramPreview() }, null, false, 500)

/**
 * Preview pour ProgramPreview
 */
@Preview(name = "ProgramPreview")
@Composable
private fun ProgramPreviewImpl() {
    // Only this Studio preview adds MaterialTheme; the Showkase lambda calls ProgramPreview bare.
    MaterialTheme {
        ProgramPreview()
    }
}
