/*
 * Makes EventPreview available in two places. One is a Showkase browser entry in group
 * CarouselMeaImmersiveHeader named Event. The other is an Android Studio preview that wraps the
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
public val EventPreviewCarouselMeaImmersiveHeaderEvent: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive_EventPreview_null_CarouselMeaImmersiveHeader_Event_0_null",
      "CarouselMeaImmersiveHeader", "Event", "", @Composable { EventPreview() }, null, false, 500)

/**
 * Preview pour EventPreview
 */
@Preview(name = "EventPreview")
@Composable
private fun EventPreviewImpl() {
    // Only this Studio preview adds MaterialTheme; the Showkase lambda calls EventPreview bare.
    MaterialTheme {
        EventPreview()
    }
}
