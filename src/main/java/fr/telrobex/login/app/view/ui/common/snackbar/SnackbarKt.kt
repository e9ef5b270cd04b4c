/*
 * Draws a coloured message banner in three forms, all styled by a SnackBarType that supplies the
 * background colour, corner radius, text style, optional left and right icons and an optional tint
 * for the right icon. BottomSnackBarAlert puts the banner in a Material 3 dialog. SnackBar draws
 * it inline. SnackBarWithButtons adds caller-supplied composables under the text. In every form
 * onClick is wired to the right icon when one exists, and the dialog form also passes it as the
 * dismiss handler.
 */
package fr.telrobex.login.app.view.ui.common.snackbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.utils.FtvUtils
import fr.telrobex.login.app.design.newFtv.Color
import fr.telrobex.login.app.view.ui.common.bottomDialog

/**
 * The dialog keeps no visibility state of its own, so it stays on screen while composed; dismissal
 * only calls onClick, and the caller must stop composing it to hide it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSnackBarAlert(
    type: SnackBarType,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { }
) {
    BasicAlertDialog(
        onDismissRequest = onClick,
        modifier = modifier
            .fillMaxWidth()
            .then(
                // On phones the dialog is anchored to the bottom of the screen
                if (!FtvUtils.isTablet()) Modifier.bottomDialog() else Modifier
            ),
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Modifier order matters here: the first 10 dp padding comes before the background, so it
        // is a transparent margin around the card, while the padding after the background insets
        // the content inside the coloured card.
        Row(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .heightIn(min = 96.dp)
                .background(type.backgroundColor, RoundedCornerShape(type.radius))
                .padding(horizontal = 10.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left icon is drawn only when the type supplies a resource id; its null
            // contentDescription makes it decorative for accessibility.
            type.iconLeftResId?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
            // weight(1f) gives the text the width left after the icons and spacing, so long text
            // wraps instead of pushing the right icon out of the row.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = text,
                    color = Color.fgNeutralStrongestStatic,
                    textAlign = TextAlign.Start,
                    style = type.textStyle
                )
            }
            // This icon is the only clickable element; with no iconRightResId, onClick can fire
            // only through a dialog dismiss request. The tint is applied only when
            // iconRightTintColor is non-null, otherwise the drawable keeps its own colours.
            type.iconRightResId?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(onClick = onClick),
                    colorFilter = type.iconRightTintColor?.let { color -> ColorFilter.tint(color) }
                )
            }
        }
    }

}

/**
 * Same card as the dialog content but without the outer 10 dp margin, so the caller decides
 * placement and spacing.
 */
@Composable
fun SnackBar(
    type: SnackBarType,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { }
) {
    // With 24 dp vertical padding on each side, the 96 dp minimum leaves 48 dp for content before
    // the row grows taller.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .background(type.backgroundColor, RoundedCornerShape(type.radius))
            .padding(horizontal = 10.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        type.iconLeftResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                color = Color.fgNeutralStrongestStatic,
                textAlign = TextAlign.Start,
                style = type.textStyle
            )
        }
        type.iconRightResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClick),
                colorFilter = type.iconRightTintColor?.let { color -> ColorFilter.tint(color) }
            )
        }
    }

}

/**
 * Preview shows the dialog form with the Error type and a generic API error string.
 */
@Composable
@Preview
fun SnackBarAlertPreview() {
    BottomSnackBarAlert(
        type = SnackBarType.Error(),
        text = stringResource(R.string.api_error_text_generic)
    )
}

@Composable
@Preview
fun SnackBarErrorPreview() {
    // Preview shows the inline form with the Error type.
    SnackBar(
        type = SnackBarType.Error(),
        text = stringResource(R.string.api_error_text_generic)
    )
}

@Composable
@Preview
fun SnackBarSuccessPreview() {
    // Preview shows the inline form with the Success type.
    SnackBar(
        type = SnackBarType.Success(),
        text = "Votre mot de passe a bien été réinitialisé"
    )
}

/**
 * A null or empty buttons list draws only the text.
 */
@Composable
fun SnackBarWithButtons(
    modifier: Modifier = Modifier,
    type: SnackBarType = SnackBarType.Warning(),
    text: String,
    buttons: List<@Composable () -> Unit>? = null,
    onClick: () -> Unit = { }
) {
    // Content is top-aligned rather than centred so the icons stay level with the first text line
    // as the column grows.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .background(type.backgroundColor, RoundedCornerShape(type.radius))
            .padding(horizontal = 10.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        type.iconLeftResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                color = Color.fgNeutralStrongestStatic,
                textAlign = TextAlign.Start,
                style = type.textStyle,
            )
            // spacedBy(8.dp) also spaces this spacer, so the gap between the text and the first
            // button is 8 + 4 + 8 = 20 dp. With no buttons, the spacer still adds 8 + 4 = 12 dp
            // below the text.
            Spacer(Modifier.height(4.dp))
            // Each lambda is invoked in list order and becomes its own column child, 8 dp from the
            // next.
            buttons?.forEach { button ->
                button()
            }

        }
        type.iconRightResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClick),
                colorFilter = type.iconRightTintColor?.let { color -> ColorFilter.tint(color) }
            )
        }
    }
}

@Composable
@Preview
fun SnackBarWithButtonsPreview() {
    SnackBarWithButtons(
        type = SnackBarType.Warning(),
        text = "Votre mot de passe a bien été réinitialisé",
        buttons = listOf {
            Text(text = "test")
        })
}
