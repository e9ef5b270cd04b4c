/*
 * Registers CarouselCategoryPreview as a Showkase browser entry, under the group "Carousel
 * v.1.0.0" with the name "Category". This lets the preview be listed and rendered in the Showkase
 * catalogue, and it is not flagged as a default style.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.category

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CarouselCategoryPreviewCarouselv100Category: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.category_CarouselCategoryPreview_null_Carouselv.1.0.0_Category_0_null",
        "Carousel v.1.0.0",
        "Category",
        "",
        @Composable { CarouselCategoryPreview() },
        isDefaultStyle = false,
    )
