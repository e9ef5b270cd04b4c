/*
 * Shows a read-only form field for a birth date that opens a Material 3 date picker dialog when
 * pressed. A pressed state from the field's interaction source drives a dialog flag through a
 * LaunchedEffect. The picker state is remembered above the dialog, so a selection is kept while
 * the dialog is closed.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BirthDatePicker(
    date: String,
    labelRes: Int?,
    enabled: Boolean,
    maxYear: Int,
    onValueChanged: (Long?) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared with the field so that presses on it can be observed here.
    val interactionSource =
        remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var isDialogOpen by remember { mutableStateOf(false) }
    // Years offered run from 1900 through maxYear inclusive.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialDateMillis(),
        yearRange = 1900..maxYear
    )

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The field ignores typed input; its text comes only from date, which the caller updates
        // through onValueChanged.
        FormTextField(
            value = date,
            labelRes = labelRes,
            enabled = enabled,
            onValueChange = {},
            interactionSource = interactionSource
        )
        // A press on the field toggles the date dialog
        LaunchedEffect(isPressed) {
            // Only the change of isPressed to true toggles, so releasing the press does not flip
            // the dialog back.
            if (isPressed) {
                isDialogOpen = !isDialogOpen
            }
        }

        if (isDialogOpen) {
            DatePicker(
                state = datePickerState,
                onDismissClicked = { isDialogOpen = !isDialogOpen },
                onConfirmClicked = {
                    isDialogOpen = !isDialogOpen
                    onValueChanged.invoke(it)
                }
            )
        }
    }
}

/**
 * Has the same name as the Material 3 DatePicker, so calls resolve by parameters: the call with
 * callbacks in BirthDatePicker picks this overload, while the inner call with colors and
 * showModeToggle picks the library one.
 */
@Composable
fun DatePicker(
    state: DatePickerState,
    onDismissClicked: () -> Unit,
    onConfirmClicked: (Long?) -> Unit
) {
    // The confirm button reads selectedDateMillis at click time, which is null when no day is
    // chosen; dismissing by button or by an outside request runs onDismissClicked.
    DatePickerDialog(
        onDismissRequest = onDismissClicked,
        confirmButton = {
            TextButton(
                onClick = { onConfirmClicked(state.selectedDateMillis) },
                content = DatePickerComposables.confirmLambda
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismissClicked,
                content = DatePickerComposables.cancelLambda
            )
        },
        colors = DatePickerDefaults.colors(containerColor = AppTheme.colors.containerColor)
    ) {
        // The colors come from the app theme's content and accent colors, and with showModeToggle
        // false there is no switch to text input.
        DatePicker(
            state = state,
            colors = DatePickerDefaults.colors(
                containerColor = AppTheme.colors.containerColor,
                headlineContentColor = AppTheme.colors.contentColor,
                titleContentColor = AppTheme.colors.contentColor,
                dividerColor = AppTheme.colors.accentColor,
                weekdayContentColor = AppTheme.colors.contentColor,
                navigationContentColor = AppTheme.colors.contentColor,
                yearContentColor = AppTheme.colors.contentColor,
                currentYearContentColor = AppTheme.colors.accentColor,
                selectedYearContainerColor = AppTheme.colors.accentColor,
                dayContentColor = AppTheme.colors.contentColor,
                selectedDayContentColor = AppTheme.colors.contentColor,
                selectedDayContainerColor = AppTheme.colors.accentColor,
                todayContentColor = AppTheme.colors.accentColor,
                todayDateBorderColor = AppTheme.colors.accentColor
            ),
            showModeToggle = false
        )
    }
}
