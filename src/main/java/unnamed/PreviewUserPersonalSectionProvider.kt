package unnamed

import androidx.compose.runtime.Composable

// Preview entry for the user personal section on a large tablet.
val previewUserPersonalSectionTabletLarge: PreviewItem = PreviewItem(
    "fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewUserPersonalSection_null_DefaultGroup_PreviewUserPersonalSection-3-TabletLarge_2_null",
    "Default Group",
    "PreviewUserPersonalSection - 3 - Tablet Large",
    "",
    @Composable { PreviewUserPersonalSection() },
    isDefaultStyle = false,
)
