/*
 * Shows a birth-date text field that opens a Material 3 date picker dialog when pressed, and
 * reports the confirmed date to the caller as epoch milliseconds. The shared interaction source
 * carries presses from the field to a press state, and a remembered flag opened by that press
 * shows the dialog. Dismissing or confirming the dialog flips the flag back. The picker state is
 * created once in BirthDatePicker and handed to DatePicker, so the dialog itself holds no
 * selection of its own.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker as MaterialDatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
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
import androidx.compose.ui.res.stringResource
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.getDefaultBirthDate
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.view.ui.common.inputtextfield.BirthDateTextField

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BirthDatePicker(
    date: String,
    errorRes: Int?,
    isError: Boolean,
    maxYear: Int,
    onValueChanged: (Long?) -> Unit,
    modifier: Modifier = Modifier
) {
    // Handed to the text field so its presses can be observed here; remembering it keeps the same
    // instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // True only while the field is held down, which turns a tap into a true-then-false pair of
    // values.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Remembered across recompositions; the dialog is composed only while this is true.
    var openDatePickerModal by remember { mutableStateOf(false) }

    // The selection starts at getDefaultBirthDate() and years are bounded inclusively, so maxYear
    // 2010 allows 111 selectable years from 1900.
    val state = rememberDatePickerState(
        initialSelectedDateMillis = getDefaultBirthDate(),
        yearRange = 1900..maxYear
    )

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // onValueChanged is a no-op, so the field's text only changes when the caller updates date
        // after a confirmed pick.
        BirthDateTextField(
            date = date,
            error = errorRes,
            isValid = isError,
            onValueChanged = {},
            interactionSource = interactionSource
        )

        // Each press on the text field toggles the picker dialog
        LaunchedEffect(isPressed) {
            // The effect restarts on every change of isPressed; acting only on true means
            // releasing the press does not toggle a second time.
            if (isPressed) {
                openDatePickerModal = !openDatePickerModal
            }
        }

        if (openDatePickerModal) {
            // The state outlives the dialog, so reopening it shows the last selected date. Confirm
            // closes the dialog before passing on the millis, which may be null if nothing is
            // selected.
            DatePicker(state, onDismissClicked = {
                openDatePickerModal = !openDatePickerModal
            }, onConfirmClicked = {
                openDatePickerModal = !openDatePickerModal
                onValueChanged(it)
            })
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePicker(datePickerState: DatePickerState, onDismissClicked: () -> Unit, onConfirmClicked: (Long?) -> Unit) {
    // A back press or a tap outside the dialog goes to the same callback as Cancel, so the flag is
    // reset either way.
    DatePickerDialog(
        onDismissRequest = onDismissClicked,
        confirmButton = {
            TextButton(onClick = {
                onConfirmClicked(datePickerState.selectedDateMillis)
            })
            {
                Text(stringResource(R.string.ftv_login_date_picker_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissClicked)
            {
                Text(stringResource(R.string.ftv_login_date_picker_cancel))
            }
        },
        colors = DatePickerDefaults.colors(
            containerColor = FtvTheme.colors.bgNeutralWeakStatic
        )
    ) {
        // Hiding the mode toggle keeps the picker in calendar mode without the text-input mode.
        // The container colour is the same as the dialog's, so the two surfaces match.
        MaterialDatePicker(
            state = datePickerState,
            colors = DatePickerDefaults.colors(
                containerColor = FtvTheme.colors.bgNeutralWeakStatic,
                headlineContentColor = FtvTheme.colors.fgNeutralWeakActivated,
                titleContentColor = FtvTheme.colors.fgNeutralWeakActivated,
                dividerColor = FtvTheme.colors.bgAccentStrongerActivated,
                weekdayContentColor = FtvTheme.colors.fgNeutralWeakActivated,
                navigationContentColor = FtvTheme.colors.fgNeutralWeakActivated,
                yearContentColor = FtvTheme.colors.fgNeutralWeakActivated,
                currentYearContentColor = FtvTheme.colors.bgAccentStrongerActivated,
                selectedYearContainerColor = FtvTheme.colors.bgAccentStrongerActivated,
                dayContentColor = FtvTheme.colors.fgNeutralWeakActivated,
                selectedDayContentColor = FtvTheme.colors.fgNeutralWeakActivated,
                selectedDayContainerColor = FtvTheme.colors.bgAccentStrongerActivated,
                todayContentColor = FtvTheme.colors.bgAccentStrongerActivated,
                todayDateBorderColor = FtvTheme.colors.bgAccentStrongerActivated
            ),
            showModeToggle = false
        )
    }
}
