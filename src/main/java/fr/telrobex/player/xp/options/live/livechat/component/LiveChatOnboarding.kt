/*
 * Draws a full-screen dimmed overlay with a card pinned to the bottom that introduces the live
 * chat. The card holds a title row, a description with two inline links, and a call-to-action
 * button. The outer Box takes every tap on the dim area. The text scrolls above a fixed button, so
 * the button stays visible when the text is long. Both the info icon and the button call
 * onClickOnCta, and this composable keeps no shown state of its own, so the caller decides what
 * proceeding means.
 */
package fr.telrobex.player.xp.options.live.livechat.component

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
import fr.telrobex.player.ui.theme.PlayerColors.Background
import fr.telrobex.player.xp.R

/**
 * onClickOnCta runs from two places, the info icon and the button, so whatever it does must be
 * correct when started from either one. The caller's modifier is applied to the outer Box before
 * fillMaxSize.
 */
@Composable
fun LiveChatOnboarding(
    modifier: Modifier = Modifier,
    onClickOnCta: () -> Unit
) {
    // Remembered so the same interaction source survives recompositions. It is passed with a null
    // indication, so tapping the dim area shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // With BottomCenter the card sits on the bottom edge, and the half-transparent background
    // covers everything above it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Background.septenary.copy(alpha = 0.5f))
            // Consumes clicks so they do not reach the content behind the overlay
            .clickable(interactionSource, null, onClick = { }),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Modifier order matters here. The first padding is a margin outside the clip, border and
        // background, while the later 20/24 dp padding is inside the card. horizontalAlignment End
        // pushes the button to the right edge.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 2.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                .background(color = Background.denary)
                .padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // weight(1f, fill = false) lets this column shrink to leave room for the button when
            // the card's height is limited, without growing past its own content. With fill = true
            // the card would stretch to the full available height. verticalScroll makes any
            // cut-off text reachable.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(weight = 1f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The icon is clickable in its own right, so tapping it triggers the same
                    // action as the button below.
                    Icon(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(24.dp)
                            .clickable(onClick = { onClickOnCta() }),
                        painter = painterResource(id = R.drawable.ftv_player_ic_info),
                        contentDescription = null,
                        tint = Color.White
                    )
                    // The weight gives the title the row's remaining width after the 24 dp icon
                    // and its 12 dp gap. A long title is cut to one line with an ellipsis.
                    Text(
                        modifier = Modifier.weight(weight = 1f),
                        text = stringResource(id = R.string.ftv_player_live_options_onboarding_title),
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
                // The action keys and the link targets sit at matching positions in their two
                // lists, so change them together. Links are white and underlined, over white body
                // text with a 17.5 sp line height.
                HyperlinkText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 4.dp),
                    fullTextResId = R.string.ftv_player_live_options_onboarding_description,
                    linksActions = listOf(
                        "moderation_rules",
                        "privacy_policy",
                    ),
                    hyperLinks = listOf(
                        "https://www.tvplatform.example/confidentialite/charte-de-moderation/",
                        "https://www.tvplatform.example/confidentialite/politique-de-confidentialite/",
                    ),
                    linkTextColor = Color.White,
                    linkTextDecoration = TextDecoration.Underline,
                    textStyle = MaterialTheme.typography.body1.copy(
                        color = Color.White,
                        lineHeight = 17.5.sp,
                    )
                )
            }

            // The button sits outside the scrolling column, so it stays on screen however long the
            // description is. Its background matches the card colour, so only the white outline
            // sets it apart.
            OutlinedButton(
                modifier = Modifier
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(48.dp),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Background.denary),
                border = BorderStroke(1.dp, Color.White),
                onClick = onClickOnCta
            ) {
                Text(
                    text = stringResource(id = R.string.ftv_player_live_options_onboarding_cta),
                    color = Color.White,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}
