/*
 * Draws a styled message bar in three forms: inside a full-width dialog, inline, and inline with a
 * column of caller-supplied buttons. Each form reads the background, corner radius, text style,
 * optional leading and trailing icon resource ids and optional tint from the SnackbarStyle it is
 * given, and lays them out as a Row: an optional leading icon, a weighted text area and an
 * optional trailing icon. The composables hold no state of their own, so hiding a bar is up to the
 * caller's onDismiss, which is the only callback invoked from here and is an empty lambda by
 * default.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

@Composable
fun BottomSnackBarAlert(
    type : SnackbarStyle,
    text : String,
    modifier : Modifier = Modifier,
    onDismiss : () -> Unit = {}
) {
    // usePlatformDefaultWidth = false lets fillMaxWidth span the whole window instead of the
    // platform's narrower dialog width, and decorFitsSystemWindows = false lets the dialog draw
    // behind the system bars; nonTabletLayout is added only when isTablet() is false.
    BasicAlertDialog(
        modifier = modifier
            .fillMaxWidth().then(
                if(!ScreenConfig.instance.isTablet()) Modifier.nonTabletLayout() else Modifier),
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // Back presses, outside taps and the trailing icon all reach the same onDismiss, so the
        // caller needs a single place to stop showing the dialog.
        bottomSnackBarContent(modifier,type,text,onClick = onDismiss)
    }
}

/**
 * The layout matches SnackBar except for an extra outer 10.dp padding, which keeps the coloured
 * shape inset from the dialog's edges.
 */
@Composable
private fun bottomSnackBarContent(
    modifier: Modifier,
    type : SnackbarStyle,
    text : String,
    onClick: () -> Unit,
) {
    // Modifier order matters here: padding before background leaves a margin outside the shape,
    // and padding after it insets the content; heightIn keeps even one-line text at least 96.dp
    // tall.
    Row(
        modifier = modifier.padding(10.dp)
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .background(type.background, RoundedCornerShape(type.cornerRadius()))
            .padding(horizontal = 10.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    )
    {
        // A null leadingIcon emits nothing, and spacedBy only adds gaps between children that
        // exist, so the text takes the freed width.
        type.leadingIcon?.let {
            androidx.compose.foundation.Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        // weight(1f) gives the text whatever width remains after the fixed 24.dp icons and 10.dp
        // gaps, which keeps the trailing icon at the end edge and makes long text wrap.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            Text(
                text = text,
                color = Colors2.text,
                textAlign = TextAlign.Start,
                style = type.textStyle
            )
        }

        // This is the only tappable element. It is tinted only when iconTint is non-null and
        // otherwise keeps the drawable's own colours, and the leading icon is never tinted.
        type.trailingIcon?.let {
            androidx.compose.foundation.Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        enabled = true,
                        onClick = onClick
                    ),
                colorFilter = type.iconTint?.let { androidx.compose.ui.graphics.ColorFilter.tint(it) }
            )
        }
    }
}

/**
 * This form has no dialog and no outer padding, so the caller chooses where it sits.
 */
@Composable
fun  SnackBar(type: SnackbarStyle,
            text: String,
            modifier: Modifier = Modifier,
            onDismiss: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .background(type.background, RoundedCornerShape(type.cornerRadius()))
            .padding(horizontal = 10.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        type.leadingIcon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            Text(
                text = text,
                color = Colors2.text,
                textAlign = TextAlign.Start,
                style = type.textStyle
            )
        }

        type.trailingIcon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        enabled = true,
                        onClick = onDismiss
                    ),
                colorFilter = type.iconTint?.let { ColorFilter.tint(it) }
            )
        }
    }
}

/**
 * Alignment.Top keeps both icons level with the first line of text when the buttons make the
 * column taller than the icons.
 */
@Composable
fun SnackBarWithButtons(
    modifier: Modifier = Modifier,
    type: SnackbarStyle = SnackbarStyle.Default(),
    text: String,
    buttons: List<@Composable () -> Unit>? = null,
    onDismiss: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .background(type.background, RoundedCornerShape(type.cornerRadius()))
            .padding(horizontal = 10.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Leading icon
        type.leadingIcon?.let { icon ->
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        // Text + buttons in a column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                color = Colors2.text,
                textAlign = TextAlign.Start,
                style = type.textStyle,
            )

            // Combined with the column's 8.dp spacing, this leaves 8 + 4 + 8 = 20.dp between the
            // text and the first button. With null or empty buttons it still adds 8 + 4 = 12.dp
            // below the text.
            Spacer(modifier = Modifier.height(4.dp))

            // The buttons are emitted in list order, stacked 8.dp apart and aligned to the start;
            // null and empty lists render no buttons.
            buttons?.forEach { button ->
                button.invoke()
            }
        }

        // Trailing icon aligned to top
        type.trailingIcon?.let { icon ->
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        enabled = true,
                        onClick = onDismiss
                    ),
                colorFilter = type.iconTint?.let { ColorFilter.tint(it) }
            )
        }
    }
}
