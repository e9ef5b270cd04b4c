/*
 * Builds the TV landing screen in two layers. LandingScreen gets a LandingViewModel from its
 * factory and passes only its connect handler to LandingContent, which holds no state and just
 * draws the layout. The layout centers a title, a description and a primary connect button, and
 * pins a device icon with a no-account message to the bottom center. The preview calls
 * LandingContent with an empty handler, so it needs no view model.
 */
package fr.telrobex.login.tv.view.landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text

import com.telrobex.login.tv.R

import fr.telrobex.login.tv.design.base.MainContainer
import fr.telrobex.login.tv.design.label.ButtonLabel
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes

/**
 * viewModel returns the instance scoped to the current ViewModelStoreOwner, so recomposition
 * reuses the same view model instead of building a new one.
 */
@Composable
fun LandingScreen(
  modifier: Modifier = Modifier,
  model: LandingViewModel = viewModel(factory = LandingViewModel.factory),
) {
  LandingContent(
    modifier = modifier,
    onConnectClick = model::onConnectButtonClick
  )
}

@Composable
fun LandingContent(
  modifier: Modifier = Modifier,
  onConnectClick: () -> Unit
) {
  MainContainer(
    modifier = modifier.fillMaxSize()
  ) {
    Box(
      modifier = Modifier.fillMaxSize()
    ) {
      // The outer column spaces the text group from the button with 4xl spacing, while the inner
      // group uses the smaller Lg spacing; in the 960 dp preview, 270 dp of padding on each side
      // leaves 420 dp for the text.
      Column(
        modifier = Modifier
          .align(Alignment.Center)
          .padding(horizontal = 270.dp),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenComp4xl),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Column(
          verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompLg),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          Text(
            text = stringResource(R.string.landing_my_video_title),
            color = AppTheme.colorScheme.textColorPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headlineTitle1,
          )
          Text(
            text = stringResource(R.string.landing_my_video_description),
            color = AppTheme.colorScheme.textColorPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.labelLargeRegular,
          )
        }
        ButtonLabel(
          label = stringResource(R.string.connect_button),
          type = localLoginButtonLabelTypes.current.primary,
          onClick = onConnectClick
        )
      }
      // The row is aligned inside the same Box as the centered column, so it sits at the bottom
      // center on its own rather than below the column.
      Row(
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(bottom = AppTheme.spacings.betweenComp4xl)
          .width(550.dp),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompLg),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // A null contentDescription treats the icon as decorative, so accessibility services skip
        // it and read only the text beside it.
        Image(
          painter = painterResource(R.drawable.landing_my_video_device_icon),
          contentDescription = null
        )
        Text(
          text = stringResource(R.string.landing_my_video_no_account),
          color = AppTheme.colorScheme.textColorPrimary,
          style = AppTheme.typography.labelMediumRegular
        )
      }
    }
  }
}

@Preview(widthDp = 960, heightDp = 540)
@Composable
fun LandingScreenPreview() {
  LandingContent(
    modifier = Modifier,
    onConnectClick = {}
  )
}
