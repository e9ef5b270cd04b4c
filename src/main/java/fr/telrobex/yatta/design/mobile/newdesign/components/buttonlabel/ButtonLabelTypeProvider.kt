/*
 * Supplies the Compose preview tooling with sample button-label configurations, grouped by color
 * family. The provider's values yield four lists in order: Regular, Success, Warning and Error. A
 * preview that takes this provider as a parameter receives one whole list per rendering, so each
 * group shows as one preview. Every entry uses the same placeholder text and the same placeholder
 * drawable for both icons; only the content descriptions of the two icons differ. Within a group,
 * each variant appears twice in a row: first with the constructor's own isEnabled value, then with
 * isEnabled set to false.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon

/**
 * The type argument is List<ButtonLabelType> rather than ButtonLabelType, which is why the
 * constructor receives a list of lists: each inner list becomes one value of the provider. Regular
 * holds six entries (Primary, Secondary and Tertiary, each in an enabled/disabled pair), while
 * Success, Warning and Error hold four each (Primary and Secondary pairs), making 18 button states
 * across 4 preview values. To add a variant to an existing preview, append to the matching inner
 * list; adding a new inner list creates an extra preview value instead. Keep the pair order so the
 * disabled state always sits right after its default counterpart.
 */
class ButtonLabelTypeProvider : CollectionPreviewParameterProvider<List<ButtonLabelType>>(
    listOf(
        // Regular
        listOf(
            ButtonLabelType.Regular.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Regular.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
            ButtonLabelType.Regular.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Regular.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
            ButtonLabelType.Regular.Tertiary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Regular.Tertiary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
        ),
        // Success
        listOf(
            ButtonLabelType.Success.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Success.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
            ButtonLabelType.Success.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Success.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
        ),
        // Warning
        listOf(
            ButtonLabelType.Warning.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Warning.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
            ButtonLabelType.Warning.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Warning.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
        ),
        // Error
        listOf(
            ButtonLabelType.Error.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Error.Primary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
            ButtonLabelType.Error.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
            ),
            ButtonLabelType.Error.Secondary(
                text = "label here",
                iconLeft = Icon(R.drawable.ic_cta_placeholder, "Icon bicycle"),
                iconRight = Icon(R.drawable.ic_cta_placeholder, "Icon add"),
                isEnabled = false
            ),
        ),
    ),
)
