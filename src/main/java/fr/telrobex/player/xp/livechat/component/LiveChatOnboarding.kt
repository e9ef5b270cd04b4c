/*
 * Shows a full-screen dimmed overlay with a rounded card at the bottom that introduces the live
 * options: a title row with an info icon, a description containing two inline links, and an
 * outlined call-to-action button. The single callback, onClickOnCta, is wired to both the icon and
 * the button, so either one triggers the same caller action. The overlay absorbs taps outside the
 * card, so content underneath stays unreachable while this composable is shown. Showing and hiding
 * it is up to the caller.
 */
package fr.telrobex.player.xp.livechat.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.telrobex.player.ui.component.composable.HyperlinkText
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R

/**
 * Keeps no state of its own apart from the remembered interaction source, so the card's lifetime
 * is decided entirely by the caller.
 */
@Composable
internal fun LiveChatOnboarding(
    modifier: Modifier = Modifier,
    onClickOnCta: () -> Unit
) {
    // Remembered so the same source is kept across recompositions. Its only use is the overlay's
    // clickable, whose indication is null.
    val interactionSource = remember { MutableInteractionSource() }
    // The box fills all available space and aligns its content to the bottom center, so the card
    // stays at the bottom whatever its height. Together with the no-op clickable, this blocks taps
    // from reaching whatever is behind the overlay.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = PlayerColors.Background.septenary.copy(alpha = 0.5F))
            .clickable( // Consumes touches on the overlay without any visual feedback
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Modifier order matters here. The first padding comes before clip, border and background,
        // so it acts as a margin outside the card. The last padding comes after them, so it spaces
        // the content inside the card. End alignment pushes the button to the right edge, while
        // the inner column puts its text back at the start.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 2.dp
                )
                .clip(RoundedCornerShape(12.dp))
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.1F),
                    shape = RoundedCornerShape(12.dp)
                )
                .background(color = PlayerColors.Background.denary)
                .padding(
                    horizontal = 20.dp,
                    vertical = 24.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // weight(1F, fill = false) lets this block take only its natural height when there is
            // room. When the card would be taller than the screen, the block shrinks and scrolls
            // instead, which keeps the button below it visible.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1F, fill = false),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is clickable and calls the same callback as the button. With
                    // contentDescription set to null, accessibility services announce no label for
                    // this tap target.
                    Icon(
                        painter = painterResource(id = R.drawable.ftv_player_ic_info),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(24.dp)
                            .clickable(onClick = onClickOnCta),
                        tint = Color.White,
                    )
                    // weight(1F) gives the title whatever width is left after the icon and its
                    // 12dp end padding. Longer titles are cut to one line with an ellipsis.
                    Text(
                        modifier = Modifier.weight(1F),
                        text = stringResource(R.string.ftv_player_live_options_onboarding_title),
                        style = MaterialTheme.typography.subtitle1,
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The link keys and the addresses are listed in the same order, so the first key
                // sits at the same index as the first address, and likewise for the second.
                HyperlinkText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    fullTextId = R.string.ftv_player_live_options_onboarding_description,
                    linkTextList = listOf(
                        "moderation_rules",
                        "privacy_policy"
                    ),
                    linkUriList = listOf(
                        "https://www.video-portal.example/confidentialite/chartes-et-engagements/charte-de-moderation/",
                        "https://www.video-portal.example/confidentialite/politique-de-confidentialite/politique-de-confidentialite/"
                    ),
                    style = MaterialTheme.typography.body1.copy(
                        color = Color.White,
                        lineHeight = 17.5.sp
                    ),
                    linkTextColor = Color.White,
                    linkTextDecoration = TextDecoration.Underline
                )
            }

            // The button sits outside the scrolling column, so it stays in view even when the
            // description has to scroll.
            OutlinedButton(
                onClick = onClickOnCta,
                content = {
                    Text(
                        text = stringResource(R.string.ftv_player_live_options_onboarding_cta),
                        style = MaterialTheme.typography.subtitle1.copy(
                            color = Color.White,
                            fontSize = 12.sp
                        ),
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                },
                modifier = Modifier.padding(top = 16.dp),
                shape = RoundedCornerShape(48.dp),
                border = BorderStroke(1.dp, Color.White),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = PlayerColors.Background.denary
                )
            )
        }
    }
}
