/*
 * Registers LateralMenuMinimizedPreview in the Showkase browser as the Default entry of group
 * Lateral-menu v.2.3.0; the trailing null and 1080 leave the width unset and fix the height at
 * 1080 dp.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val LateralMenuMinimizedPreviewLateralmenuv230Default: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu_LateralMenuMinimizedPreview_null_Lateral-menuv.2.3.0_Default_0_null",
    "Lateral-menu v.2.3.0",
    "Default",
    "",
    @Composable { LateralMenuMinimizedPreview() },
    null,
    false,
    null,
    1080,
)
