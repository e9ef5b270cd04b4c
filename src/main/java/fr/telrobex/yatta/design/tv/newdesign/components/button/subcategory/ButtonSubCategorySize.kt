/*
 * Sets the dimension presets for the sub-category button as a closed set of two objects, Small and
 * Medium, each passing theme spacing and border tokens to the shared constructor.
 * ButtonSubCategory forwards all five fields to ButtonCategory.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class ButtonSubCategorySize(
    val minWidth: Dp,
    val padding: PaddingValues,
    val innerBorderWidth: Dp,
    val outerBorderWidth: Dp,
    val outerBorderInnerPadding: Dp,
) {
    data object Small : ButtonSubCategorySize(
        minWidth = 310.dp.tvDs,
        padding = PaddingValues(
            all = FtvTheme.spacings.aroundCompLg,
        ),
        innerBorderWidth = FtvTheme.borders.width2xs,
        outerBorderWidth = FtvTheme.borders.width3xs,
        outerBorderInnerPadding = FtvTheme.borders.width3xs,
    )

    /**
     * Differs from Small only in padding: the vertical padding uses aroundComp3xl and the
     * horizontal keeps aroundCompLg, while Small uses aroundCompLg on every side.
     */
    data object Medium : ButtonSubCategorySize(
        minWidth = 310.dp.tvDs,
        padding = PaddingValues(
            vertical = FtvTheme.spacings.aroundComp3xl,
            horizontal = FtvTheme.spacings.aroundCompLg,
        ),
        innerBorderWidth = FtvTheme.borders.width2xs,
        outerBorderWidth = FtvTheme.borders.width3xs,
        outerBorderInnerPadding = FtvTheme.borders.width3xs,
    )
}
