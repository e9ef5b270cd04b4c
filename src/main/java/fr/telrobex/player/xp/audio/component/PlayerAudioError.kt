/*
 * Draws an error panel for the audio player: a centered title, an optional subtitle line, and a
 * row of buttons. The caller picks the layout through which arguments are null. A null subtitle
 * gives a smaller one-line title with tight button spacing, while a non-null subtitle gives a
 * larger two-line title and a wider gap above the buttons. A null onRetry hides the retry button;
 * the close button is always drawn and calls onClose. Four previews render each subtitle and retry
 * combination inside PlayerTheme.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme

/**
 * Holds no state of its own: every visual choice is derived from the arguments on each
 * recomposition, so changing what is shown means passing different texts or callbacks.
 */
@Composable
fun PlayerAudioError(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    onRetry: (() -> Unit)?,
    onClose: () -> Unit,
) {

    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With subtitle null the title is 14sp on one line; otherwise it is 16sp with up to two
        // lines. Both cases ellipsize at the end.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = PlayerColors.Foreground.primary,
            fontSize = if (subtitle == null) 14.sp else 16.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (subtitle == null) 1 else 2,
            style = MaterialTheme.typography.body1
        )

        // An empty string passes the null checks elsewhere, so it still selects the larger title
        // and the 40dp gap but draws no subtitle text here. The isNullOrEmpty contract lets
        // subtitle be used as a non-null String below.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                text = subtitle,
                color = PlayerColors.Foreground.primary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
        }

        // Top padding is 12dp without a subtitle and 40dp with one. For example, the two previews
        // that pass a subtitle get the 40dp gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (subtitle == null) 12.dp else 40.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {

            // Inside this branch onRetry is smart-cast to non-null, so it is passed straight
            // through as the click handler.
            if (onRetry != null) {
                Button(
                    onClick = onRetry,
                    shape = RoundedCornerShape(48.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = PlayerColors.Background.primaryReverse)
                ) {
                    Text(
                        text = "Réessayer",
                        color = PlayerColors.Foreground.quartenary
                    )
                }
            }


            // The 24dp start gap separates this button from the retry button. Without retry it has
            // no offset, so it sits alone at the row's center.
            OutlinedButton(
                onClick = onClose,
                modifier = Modifier
                    .padding(
                        start = if (onRetry != null) 24.dp else 0.dp,
                    ),
                border = BorderStroke(1.dp, PlayerColors.Background.primaryReverse),
                shape = RoundedCornerShape(48.dp),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent)
            ) {
                Text(
                    text = "Fermer",
                    color = PlayerColors.Foreground.primary,
                )
            }

        }
    }
}

@Preview
@Composable
private fun PlayerAudioErrorExpandedPreview() {
    PlayerTheme {
        PlayerAudioError(
            title = "Impossible de charger la publicité avant la lecture de la vidéo",
            subtitle = null,
            onRetry = { },
            onClose = { },
        )
    }
}

/**
 * Same as the previous preview but with onRetry null, so only the close button shows, with no
 * start padding.
 */
@Preview
@Composable
private fun PlayerAudioErrorExpandedWithoutRetryPreview() {
    PlayerTheme {
        PlayerAudioError(
            title = "Impossible de charger la publicité avant la lecture de la vidéo",
            subtitle = null,
            onRetry = null,
            onClose = { },
        )
    }
}

/**
 * Passes a subtitle, giving a 16sp two-line title, the subtitle line, a 40dp gap and both buttons.
 */
@Preview
@Composable
private fun PlayerAudioErrorCollapsedPreview() {
    PlayerTheme {
        PlayerAudioError(
            title = "Impossible de charger la publicité",
            subtitle = "Retour à la vidéo dans 3s",
            onRetry = { },
            onClose = { },
        )
    }
}

/**
 * Passes a subtitle and no retry, leaving just the close button below the 40dp gap.
 */
@Preview
@Composable
private fun PlayerAudioErrorCollapsedWithoutRetryPreview() {
    PlayerTheme {
        PlayerAudioError(
            title = "Impossible de charger la publicité",
            subtitle = "Retour à la vidéo dans 3s",
            onRetry = null,
            onClose = { },
        )
    }
}
