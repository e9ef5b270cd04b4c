/*
 * Shows a full-width modal alert with a title, a body text and a closing button, using the app
 * theme colours and type styles. AlertDialog builds the dialog frame and its position, and
 * AlertDialogContent lays out what is inside it. On phones the frame can be pinned to the bottom
 * of the screen by the bottomDialog layout modifier. The close icon, the button and an outside
 * dismiss request all call the same onDismissClicked callback, so the caller decides whether the
 * dialog goes away.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.newFtv.FtvTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertDialog(title: String, body: String, onDismissClicked: (() -> Unit), modifier: Modifier = Modifier, isBottom: Boolean = true) {
    // The bottom pinning applies only when the device is not a tablet and isBottom is true;
    // otherwise the dialog keeps the default placement of BasicAlertDialog.
    val positionModifier = modifier
        .fillMaxWidth()
        .then(
            if (!FtvUtils.isTablet() && isBottom) Modifier.bottomDialog() else Modifier
        )

    // The background comes after bottomDialog in the chain, so it fills only the measured content,
    // not the whole screen. Only the top corners are rounded, which suits a sheet resting on the
    // bottom edge. Turning off usePlatformDefaultWidth lets fillMaxWidth span the full window
    // width.
    BasicAlertDialog(
        onDismissRequest = onDismissClicked,
        modifier = positionModifier.background(
            FtvTheme.colors.bgNeutralWeakFocus,
            RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp, bottomStart = 0.dp)
        ),
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        content = { AlertDialogContent(modifier, body, onDismissClicked, title) }
    )
}

@Composable
@Preview
fun DialogPreview() {
    AlertDialog(title = "âge requis pour le compte Exemple Médias", body = "Afin de vérifier si avez bien l’âge requis pour bénéficier de nos services, ", onDismissClicked = {})
}

// Takes the whole available space and pins the content to its bottom edge
fun Modifier.bottomDialog() = layout { measurable, constraints ->
    // Measure the composable
    val mPlaceable = measurable.measure(constraints)

    // Align to the left and bottom edges
    val x = 0
    // The content is offset down by the free space below it. For example, a maxHeight of 800 and
    // content 300 tall give y = 500.
    val y = constraints.maxHeight - mPlaceable.height

    // Assign width and height to the layout
    layout(constraints.maxWidth, constraints.maxHeight) {
        // The z-index of 10 draws this content above siblings that have a lower z-index.
        mPlaceable.place(x, y, 10f)
    }
}

@Composable
private fun AlertDialogContent(
    modifier: Modifier,
    body: String,
    onDismissClicked: (() -> Unit),
    title: String
) {
    // The caller's modifier is reused on each spacer below, so the spacers also take whatever the
    // caller set.
    Column(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 18.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = modifier.height(6.dp))
        Box(modifier = Modifier.fillMaxWidth()) {
            // The end padding keeps the title text clear of the close icon, which sits in the
            // top-end corner of the same Box.
            Text(
                modifier = Modifier
                    .wrapContentHeight()
                    .align(Alignment.CenterStart)
                    .padding(end = 20.dp),
                text = title,
                style = FtvTheme.typography.headlineCardTitle,
                color = FtvTheme.colors.fgNeutralStrongestStatic
            )
            // The close icon has no content description, so screen readers do not announce it.
            Icon(
                modifier = Modifier
                    .clickable(
                        enabled = true,
                        onClick = onDismissClicked
                    )
                    .size(24.dp)
                    .align(Alignment.TopEnd),
                tint = FtvTheme.colors.fgNeutralStrongestEnabled,
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null
            )
        }


        Spacer(modifier = modifier.height(16.dp))
        Text(text = body, style = FtvTheme.typography.labelSmallRegular, color = FtvTheme.colors.fgNeutralStrongestStatic)

        Spacer(modifier = modifier.height(24.dp))
        // This is a second way to dismiss, alongside the close icon. It calls the same callback.
        ButtonLabel(
            text = stringResource(R.string.ftv_login_snackbar_closing),
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = FtvTheme.colors.bgAccentStrongerEnabled,
            textColor = FtvTheme.colors.fgNeutralStrongestEnabled,
            onClick = onDismissClicked
        )
    }
}
