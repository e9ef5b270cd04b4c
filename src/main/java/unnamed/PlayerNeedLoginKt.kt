/*
 * Draws a fixed-height banner whose background is a cropped, darkened image loaded from imageUrl.
 * On top of the image sits a centred column with a title, a row of login and sign-up buttons, and
 * a tappable line of text. Each control only invokes the lambda passed in for it, so navigation
 * stays with the caller. All text comes from string resources, and colours, spacing and type come
 * from AppTheme.
 */
package unnamed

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
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import unnamed.ImageRequest

@Composable
internal fun PlayerNeedLoginScreen(
    imageUrl: String?,
    goToLogin: () -> Unit,
    goToSignUp: () -> Unit,
    goToCreateAccountInformation: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The banner is 380 dp tall when isLargeScreen() is true and 230 dp otherwise. Both children
    // fill the box, so the TopStart alignment has no visible effect.
    Box(
        modifier = modifier
            .height(if (isLargeScreen()) 380.dp else 230.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A Box draws its children in order, so this image is painted first and lies beneath the
        // column. The request builder passes through the xs5 calls before data(imageUrl) is set.
        AsyncImage(
            model = xs5.h(
                xs5.f(
                    xs5.v(ImageRequest.Builder(
                        LocalContext.current
                    ), lba.a),
                    lba.a
                ),
                lba.a
            ).data(imageUrl)
                .build(),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                color = Color.Black.copy(
                    alpha = 0.8f
                ),
                BlendMode.Multiply
            ),
        )

        // The large inset keeps the title and buttons away from the banner edges. Centred
        // arrangement places the whole group in the middle of the remaining space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.dimensions.large),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            Text(
                text = stringResource(StringIds.playerNeedLoginTitle),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            // spacedBy with CenterHorizontally puts a small gap between the two buttons and
            // centres the pair as one group. The medium top padding separates the row from the
            // title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = AppTheme.spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(
                    AppTheme.spacing.small,
                    align = Alignment.CenterHorizontally,
                ),
                verticalAlignment = Alignment.Top,
            ){
                // The bare style is used for login and the bordered style for sign-up, so the two
                // actions look different side by side.
                ButtonLabel(
                    data = TextButtonStyleBare(
                        text = stringResource(StringIds.login),
                    ),
                    onClick = goToLogin,
                )
                ButtonLabel(
                    data = TextButtonStyleBordered(
                        text = stringResource(StringIds.signUp),
                    ),
                    onClick = goToSignUp,
                )
            }
            // Because padding comes before clickable in the chain, the xl gap above this text is
            // not part of the tap area. Only the text's own bounds call
            // goToCreateAccountInformation.
            Text(
                text = stringResource(StringIds.createAccountInformation),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacing.xl)
                    .clickable(onClick = { goToCreateAccountInformation() }),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
    }
}
