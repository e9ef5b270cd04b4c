/*
 * Defines the sub-category button as a thin wrapper over ButtonCategory, plus its preview. The
 * caller picks a ButtonSubCategorySize, and its five dimension fields are forwarded unchanged
 * along with the state, click handler, modifier and interaction source. For each provider state,
 * the preview renders a Small and a Medium button and pushes a focus interaction into the Medium
 * button's source so that it shows as focused.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.ButtonCategory
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.theme.PreviewTheme

const val BUTTON_SUB_CATEGORY_VERSION = "1.2.0"

/**
 * Same text as the group literal on ButtonSubCategoryPreview and in the Showkase component list.
 */
const val BUTTON_SUB_CATEGORY_PREVIEW_GROUP = "Button-category v.1.2.0"

@Version("1.2.0")
@Composable
fun ButtonSubCategory(
    size: ButtonSubCategorySize,
    state: CategoryUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // All sizing comes from size and none is added here, so editing a size object changes every
    // button built with it.
    ButtonCategory(
        state = state,
        interactionSource = source,
        onClick = onClick,
        outerBorderWidth = size.outerBorderWidth,
        outerBorderInnerPadding = size.outerBorderInnerPadding,
        innerBorderWidth = size.innerBorderWidth,
        minWidth = size.minWidth,
        padding = size.padding,
        modifier = modifier,
    )
}

@Preview(name = "Default", group = "Button-category v.1.2.0")
@Composable
fun ButtonSubCategoryPreview(
    @PreviewParameter(ButtonCategoryUiStateProvider::class)
    state: CategoryUiState,
) {
    PreviewTheme(state.type.javaClass.simpleName) {
        val sourceMedium = remember { MutableInteractionSource() }

        ButtonSubCategory(
            size = ButtonSubCategorySize.Small,
            state = state,
            onClick = {},
        )

        // Has its own source so the LaunchedEffect can emit into it; the Small button keeps its
        // default remembered source, which receives no emitted interaction.
        ButtonSubCategory(
            size = ButtonSubCategorySize.Medium,
            state = state,
            onClick = {},
            source = sourceMedium,
        )

        // Shows the medium button in its focused state
        LaunchedEffect(Unit) {
            sourceMedium.emit(FocusInteraction.Focus())
        }
    }
}
