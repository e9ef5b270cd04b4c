/*
 * Shows a login prompt in place of the player: a darkened background picture with a title, sign-in
 * and sign-up buttons and a tappable text link below them. The composable keeps no state of its
 * own, and each user action is passed back through one of the three callbacks the caller supplies.
 * The picture is loaded with Coil from url and is cropped to fill a box whose height depends on
 * isTablet(). The text and buttons are laid out in a centered column drawn over that picture.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

/**
 * Calls the screen with three empty lambdas, so tapping a button or the link in the preview does
 * nothing.
 */
@Preview
@Composable
fun NeedLoginPreview() {
    PlayerNeedLoginScreen(
        "url",
        {},
        {},
        {},
    )
}

/**
 * The caller's modifier comes first in the chain, and the fixed height is added after it: 380.dp
 * when isTablet() is true, otherwise 230.dp.
 */
@Composable
fun PlayerNeedLoginScreen(
    url: String?,
    goToLogin: () -> Unit,
    goToSignUp: () -> Unit,
    goToCreateAccountInformation: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(
                height =
                    if (isTablet()) 380.dp
                    else 230.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The same bundled drawable is set as placeholder, error and fallback, so it shows while
        // loading, when loading fails and when url is null. The tint multiplies every pixel with
        // black at alpha 0.8, which darkens the picture under the text.
        AsyncImage(
            model =
                ImageRequest.Builder(LocalContext.current)
                    .placeholder(R.drawable.background_login_player)
                    .error(R.drawable.background_login_player)
                    .fallback(R.drawable.background_login_player)
                    .data(url)
                    .build(),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            colorFilter =
                ColorFilter.tint(
                    color = Color.Black.copy(alpha = 0.8f),
                    blendMode = BlendMode.Multiply,
                ),
        )

        // Box draws its children in order, so this column is drawn on top of the image. It fills
        // the whole box, is inset by widthLg on all four sides and centers its content vertically.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = FtvTheme.borders.widthLg,
                        end = FtvTheme.borders.widthLg,
                        top = FtvTheme.borders.widthLg,
                        bottom = FtvTheme.borders.widthLg,
                    ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier =
                    Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                text = stringResource(R.string.login_required_dialog_title),
                color = FtvTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = FtvTheme.typography.headlineCardTitle1,
            )

            // spacedBy with CenterHorizontally keeps a betweenCompMd gap between the two buttons
            // and centers them together as a group in the full-width row.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = FtvTheme.spacings.betweenCompXl),
                verticalAlignment = Alignment.Top,
                horizontalArrangement =
                    Arrangement.spacedBy(
                        FtvTheme.spacings.betweenCompMd,
                        Alignment.CenterHorizontally,
                    ),
            ) {
                // Sign-in uses the Primary style and sign-up the Secondary one, and each click
                // goes directly to its callback.
                ButtonLabel(
                    type =
                        ButtonLabelType.Regular.Primary(
                            stringResource(R.string.sign_in),
                        ),
                    onClick = goToLogin,
                )

                ButtonLabel(
                    type =
                        ButtonLabelType.Regular.Secondary(
                            stringResource(R.string.sign_up),
                        ),
                    onClick = goToSignUp,
                )
            }

            // clickable is placed after the top padding, so the betweenComp4xl gap above the text
            // is not part of the tap area. Only the full-width text line below that gap triggers
            // goToCreateAccountInformation.
            Text(
                modifier =
                    Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(top = FtvTheme.spacings.betweenComp4xl)
                        .clickable {
                            goToCreateAccountInformation()
                        },
                color = FtvTheme.colors.textPrimary,
                text = stringResource(R.string.why_create_account),
                textAlign = TextAlign.Center,
                style = FtvTheme.typography.hyperlinkSmallBold,
            )
        }
    }
}
