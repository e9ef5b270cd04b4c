/*
 * Holds two composable lambdas for a row's confirm and cancel slots, each showing a localized text
 * label. The confirm label uses the theme's button text color and the cancel label its secondary
 * button text color.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object DatePickerComposables {
    /**
     * Stored as vals of an object, so every caller gets the same lambda instance.
     */
    val confirmLambda: @Composable RowScope.() -> Unit =
        {
            DatePickerConfirmLabel()
        }

    val cancelLambda: @Composable RowScope.() -> Unit =
        {
            DatePickerCancelLabel()
        }

    @Composable
    private fun RowScope.DatePickerConfirmLabel() {
        Text(
            text = stringResource(StringIds.datePickerConfirm),
            color = FtvTheme.colors.buttonText,
        )
    }

    @Composable
    private fun RowScope.DatePickerCancelLabel() {
        Text(
            text = stringResource(StringIds.datePickerCancel),
            color = FtvTheme.colors.secondaryButtonText,
        )
    }
}
