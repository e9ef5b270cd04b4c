/*
 * Registers CarouselSubCategoryPreview as a Showkase browser entry named "SubCategory" under
 * "Carousel v.1.0.0", the group used by that preview's @Preview annotation. This lets both its
 * Small and Medium carousels be browsed in the catalogue.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.subcategory

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CarouselSubCategoryPreviewCarouselv100SubCategory: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.subcategory_CarouselSubCategoryPreview_null_Carouselv.1.0.0_SubCategory_0_null",
        "Carousel v.1.0.0",
        "SubCategory",
        "",
        @Composable { CarouselSubCategoryPreview() },
        isDefaultStyle = false,
    )
