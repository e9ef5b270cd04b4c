/*
 * Draws four snackbars, one each for Info, Check, Warning and Error, each with a lorem ipsum
 * message of ten words. Only the Info and Warning ones carry a labelled action. Every action and
 * dismiss callback is an empty private function, so taps have no effect. The stored lambda runs
 * the four calls inside a ColumnScope with a plain Modifier, so the snackbars are laid out in that
 * column in call order.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState

private fun onLongActionClick() {}

private fun onInfoDismiss() {}

private fun onCheckDismiss() {}

private fun onActionClick() {}

private fun onWarningDismiss() {}

private fun onErrorDismiss() {}

@Composable
internal fun renderSnackbars(modifier: Modifier) {
  // joinToString turns the sequence from LoremIpsum(10).values into the single message string the
  // state expects.
  val state1 = MessageState.SnackbarUiState(
    snackBarType = SnackbarType.Info,
    message = LoremIpsum(10).values.joinToString(),
    action = DialogAction("Long Action", ::onLongActionClick))
  Snackbar(
    snackBarUiState = state1,
    snackBarActionCallback = ::onInfoDismiss,
    modifier = modifier)

  // No action is given here, so the state's default for action applies.
  val state2 = MessageState.SnackbarUiState(snackBarType = SnackbarType.Check, message = LoremIpsum(10).values.joinToString())
  Snackbar(
    snackBarUiState = state2,
    snackBarActionCallback = ::onCheckDismiss,
    modifier = modifier)

  val state3 = MessageState.SnackbarUiState(
    snackBarType = SnackbarType.Warning,
    message = LoremIpsum(10).values.joinToString(),
    action = DialogAction("Action", ::onActionClick))
  Snackbar(
    snackBarUiState = state3,
    snackBarActionCallback = ::onWarningDismiss,
    modifier = modifier)

  val state4 = MessageState.SnackbarUiState(snackBarType = SnackbarType.Error, message = LoremIpsum(10).values.joinToString())
  Snackbar(
    snackBarUiState = state4,
    snackBarActionCallback = ::onErrorDismiss,
    modifier = modifier)
}

/**
 * A val in an object is built once, so every access returns the same lambda instance.
 */
internal object ComposableSingletonsSnackbarKt {
  internal val snackbarsLambda: @Composable ColumnScope.() -> Unit = {
    renderSnackbars(Modifier)
  }
}
