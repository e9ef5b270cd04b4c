/*
 * Defines a Compose icon button whose look comes from a ButtonIconType (colours, corner radius,
 * label, icon) and an IconSize (dimensions), plus previews that render each type. ButtonIcon reads
 * the pressed state from an interaction source that it also hands to its clickable layer, so
 * pressing the button drives its own size and colour. Each visual property is resolved from the
 * pressed and disabled flags. The results are drawn as stacked layers inside one fixed-size
 * container: a clipped clickable background, the icon, a border and an optional indicator ring.
 * Each preview function passes one type, and each size from StylePreviewProvider, to a shared
 * helper that shows three states side by side.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

/**
 * Each preview below gets one IconSize per value supplied by StylePreviewProvider and hands a
 * fixed type with a placeholder icon to ButtonIconsPreview; previews that share a name differ only
 * in the type's tier.
 */
@Composable
@Preview(
    name = "Error",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeErrorPrimaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Primary.Error(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Error",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeErrorSecondaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Secondary.Error(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Regular",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeRegularPrimaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Primary.Regular(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Regular",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeRegularSecondaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Secondary.Regular(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Regular",
    group = "Button-icon v.1.3.2"
)
/**
 * Tertiary is previewed only with Regular.
 */
fun ButtonIconTypeRegularTertiaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Tertiary.Regular(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Success",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeSuccessPrimaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Primary.Success(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Success",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeSuccessSecondaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Secondary.Success(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Warning",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeWarningPrimaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Primary.Warning(Icon.placeholder()),
        size
    )
}

@Composable
@Preview(
    name = "Warning",
    group = "Button-icon v.1.3.2"
)
fun ButtonIconTypeWarningSecondaryPreview(
    @PreviewParameter(StylePreviewProvider::class) size: IconSize
) {
    ButtonIconsPreview(
        ButtonIconType.Secondary.Warning(Icon.placeholder()),
        size
    )
}

@Composable
private fun ButtonIconsPreview(
    icon: ButtonIconType,
    size: IconSize
) {
    // The title joins the simple name of the type's superclass with the size's class name; for a
    // superclass named A and a size class named B it reads "A - B".
    PreviewTheme(
        name = icon::class.java.superclass.simpleName + " - " + size::class.java.simpleName
    ) {
        // Remembered so the same preview source survives recomposition; only the middle button
        // gets it, so only that button's pressed look depends on what the source emits.
        val interactionSource = remember { PreviewInteractionSource.create() }
        // Three buttons sit side by side with the theme's item spacing: a default one, one driven
        // by the preview source, and a disabled one.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
        ) {
            ButtonIcon(
                type = icon,
                size = size,
                onClick = {}
            )
            ButtonIcon(
                type = icon,
                size = size,
                onClick = {},
                source = interactionSource
            )
            ButtonIcon(
                type = icon,
                size = size,
                onClick = {},
                enabled = false,
            )
        }
    }
}

/**
 * Displays Button Icon [ButtonIconType] composable with size [IconSize] and on click [onClick] with
 *  ability to change all default values
 *  You can configure [type], [size] and [onClick] in parameters, available icon types:
 *  - [ButtonIconType.Primary.Regular] - Primary regular Icon
 *  - [ButtonIconType.Primary.Error] - Primary error Icon
 *  - [ButtonIconType.Primary.Success] - Primary success Icon
 *  - [ButtonIconType.Primary.Warning] - Primary warning Icon
 *  - [ButtonIconType.Secondary.Regular] - Secondary regular Icon
 *  - [ButtonIconType.Secondary.Error] - Secondary error Icon
 *  - [ButtonIconType.Secondary.Success] - Secondary success Icon
 *  - [ButtonIconType.Secondary.Warning] - Secondary warning Icon
 *  - [ButtonIconType.Tertiary.Regular] - Tertiary regular Icon
 *
 *  @param onClick will be called when user clicks on the element
 *  @param enabled controls the enabled state of the element. When `false`, this element will
 *  appear as disabled to accessibility
 *  @param source [MutableInteractionSource] that will be used to dispatch
 *  events for this element
 */
@Composable
fun ButtonIcon(
    type: ButtonIconType,
    size: IconSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true
) {
    // The same source is passed to the clickable layer below, so touches on that layer flip this
    // pressed state, which feeds every size and colour resolved after it; a caller that passes its
    // own source can observe or drive it too.
    val interactionSourceState = source.collectIsPressedAsState()

    // The remember keys include the pressed value and the enabled flag, so a fresh derived state
    // is built whenever either changes; resolveAlpha receives the width spec, the pressed state
    // and the inverted enabled flag, and its result becomes the width of the background and border
    // layers.
    val width = remember(interactionSourceState.value, enabled, size.backgroundWidth) {
        derivedStateOf {
            resolveAlpha(size.backgroundWidth, interactionSourceState.value, !enabled)
        }
    }
    // Mirrors the width above, using the height spec.
    val height = remember(interactionSourceState.value, enabled, size.backgroundHeight) {
        derivedStateOf {
            resolveAlpha(size.backgroundHeight, interactionSourceState.value, !enabled)
        }
    }
    // The shape is rebuilt only when the corner radius changes, and the clip, the border and the
    // indicator ring all share it, so all three follow one outline.
    val shape = remember(type.cornerRadius) {
        RoundedCornerShape(type.cornerRadius)
    }
    // The outer box uses the default background width, not the pressed or disabled one, so the
    // footprint stays fixed while the inner layers resize; for example, a 40.dp default width with
    // a 2.dp border and 4.dp spacing gives 46.dp.
    val containerSize = remember(size.backgroundWidth.defaultValue, size.containerBorder, size.spacing) {
        size.backgroundWidth.defaultValue + size.containerBorder + size.spacing
    }
    // The height uses the same sum: default background height plus border plus spacing.
    val containerHeight = remember(size.backgroundHeight.defaultValue, size.containerBorder, size.spacing) {
        size.backgroundHeight.defaultValue + size.containerBorder + size.spacing
    }
    // Each colour spec resolves against the same pressed and disabled pair as the dimensions, with
    // pressed passed first.
    val backgroundColor = type.backgroundColor
        .rememberValue(interactionSourceState.value, !enabled)
    val contentColor = type.contentColor
        .rememberValue(interactionSourceState.value, !enabled)
    val borderColor = type.borderColor
        .rememberValue(interactionSourceState.value, !enabled)
    // The indicator colour is optional; a type without one yields null here, and the ring at the
    // end is then skipped.
    val indicatorColor = type.indicatorColor
        ?.rememberValue(interactionSourceState.value, !enabled)
    // Children are stacked in declaration order: the background is at the bottom, then the icon,
    // then the border, with the indicator ring drawn last on top.
    Box(
        modifier = modifier.size(
            width = containerSize,
            height = containerHeight
        ).clearAndSetSemantics {
            // clearAndSetSemantics replaces the semantics of all children, so assistive services
            // see this node as one Button with the style's label as its text.
            this.text = AnnotatedString(type.style.label)
            this.role = Role.Button
        },
        contentAlignment = Alignment.Center
    ) {
        // Only this layer is clickable; clip comes before background so the fill follows the
        // rounded shape, and when enabled is false clicks are ignored while the disabled sizes and
        // colours still apply.
        Box(
            modifier = Modifier
                .size(
                    width = width.value,
                    height = height.value
                )
                .clip(shape = shape)
                .background(color = backgroundColor)
                .clickable(
                    interactionSource = source,
                    indication = LocalIndication.current,
                    enabled = enabled,
                    onClickLabel = type.style.label,
                    role = Role.Button,
                    onClick = onClick
                )
        )
        // The icon is tinted with the resolved content colour and takes its padding and size from
        // the IconSize fields named here.
        Icon(
            modifier = Modifier
                .padding(
                    horizontal = size.indicatorSize,
                    vertical = size.indicatorBorder
                )
                .size(
                    width = size.containerSize,
                    height = size.indicatorPadding
                ),
            painter = painterResource(type.style.iconRes),
            contentDescription = null,
            tint = contentColor,
        )
        // Drawn after the icon with the same resolved width, height and shape as the background,
        // so the border traces the background layer even as it resizes.
        Box(
            modifier = Modifier
                .size(
                    width = width.value,
                    height = height.value
                )
                .border(
                    width = size.containerPadding,
                    color = borderColor,
                    shape = shape
                )
        )
        // Unlike the other layers, the ring fills the whole outer container, so it sits at the
        // container's edge around the background, with containerBorder as its stroke width.
        if (indicatorColor != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = size.containerBorder,
                        color = indicatorColor,
                        shape = shape
                    )
            )

        }
    }
}
