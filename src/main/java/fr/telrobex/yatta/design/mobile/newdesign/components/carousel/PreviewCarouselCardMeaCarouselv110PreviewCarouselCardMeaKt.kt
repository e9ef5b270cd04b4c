/*
 * Lists the PreviewCarouselCardMea composable in the Showkase browser under the "Carousel v.1.1.0"
 * group. The public getter hands back one ShowkaseBrowserComponent that is built once and then
 * reused.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewCarouselCardMeaCarouselv110PreviewCarouselCardMea: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * Being private at top level, the name browserComponent is scoped to this file, so sibling files
 * can reuse it without a clash.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarouselCardMea_null_Carouselv.1.1.0_PreviewCarouselCardMea_0_null",
  group="Carousel v.1.1.0",
  componentName="PreviewCarouselCardMea",
  componentKDoc="",
  component=@Composable { PreviewCarouselCardMea() },
  isDefaultStyle=false
)
