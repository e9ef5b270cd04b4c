/*
 * Makes CollectionPreview available in two places. One is a Showkase browser entry in group
 * CarouselMeaImmersiveHeader named Collection. The other is an Android Studio preview that wraps
 * the same call in MaterialTheme.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.tooling.preview.Preview

/**
 * The key joins package, preview function, group and name, so renaming any of them changes the
 * key.
 */
public val CollectionPreviewCarouselMeaImmersiveHeaderCollection: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive_CollectionPreview_null_CarouselMeaImmersiveHeader_Collection_0_null",
      "CarouselMeaImmersiveHeader", "Collection", "", @Composable { CollectionPreview() }, null, false,
      500)

/**
 * Preview pour CollectionPreview
 */
@Preview(name = "CollectionPreview")
@Composable
private fun CollectionPreviewImpl() {
    // Only the Studio preview adds MaterialTheme; the Showkase lambda above calls
    // CollectionPreview bare.
    MaterialTheme {
        CollectionPreview()
    }
}
