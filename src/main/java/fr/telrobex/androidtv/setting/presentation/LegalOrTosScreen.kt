/*
 * Shows a legal or terms-of-service page for TV. LegalOrTosScreen reads the title and HTML content
 * from a ConsentViewModel and calls trackPage on resume. LegalOrTosContent is stateless and draws
 * a cropped background image, a heading, and a scrollable HTML body. Beside the body sits a
 * Controllers column with up and down controllers. The body and both controllers share one
 * ScrollState, and one FocusRequester, attached only to the down controller, is handed to
 * RequestFocusEffect.
 */
package fr.telrobex.androidtv.setting.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.RequestFocusEffect
import fr.telrobex.yatta.design.tv.newdesign.components.getTvDs
import fr.telrobex.yatta.design.tv.newdesign.components.controller.DownController
import fr.telrobex.yatta.design.tv.newdesign.components.controller.UpController
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun LegalOrTosScreen(
    padding: Dp,
    modifier: Modifier = Modifier,
    model: ConsentViewModel = koinViewModel()
) {
    LegalOrTosContent(
        padding = padding,
        content = model.content,
        title = model.title,
        modifier = modifier
    )
    // LifecycleEventEffect runs on every ON_RESUME, not once, so coming back to this screen from
    // elsewhere calls trackPage again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.trackPage()
    }
}

@Composable
fun Controllers(
  requester: FocusRequester,
  state: ScrollState,
  modifier: Modifier = Modifier,
) {
  // SpaceBetween pushes UpController to the top and DownController to the bottom of the full
  // height, with the vertical padding as the only inset.
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(vertical = FtvTheme.spacings.aroundComp6xl, horizontal = 0.dp),
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.Start,
  ) {
    UpController(state)
    // Only the down controller carries the focus requester, so any focus request made through it
    // lands here and never on UpController.
    DownController(state, Modifier.focusRequester(requester))
  }
}

@Composable
fun LegalOrTosContent(padding: Dp, content: String, title: String, modifier: Modifier = Modifier) {
  // remember keeps one FocusRequester across recompositions; a new instance each time would no
  // longer match the one attached to DownController.
  val requester = remember { FocusRequester() }
  // This one ScrollState is read by the text's verticalScroll and passed to both controllers, so
  // all three see the same scroll position.
  val state = rememberScrollState()
  Box(
    modifier.padding(start = padding),
    contentAlignment = Alignment.TopStart,
  ) {
    // A null description marks the image as decorative, and Crop fills the box while keeping its
    // aspect ratio, cutting off edges instead of stretching.
    Image(
      painter = painterResource(R.drawable.img_purple_background),
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop,
    )
    Column(
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(
            start = FtvTheme.spacings.aroundSectionXs,
            top = FtvTheme.spacings.aroundSectionSm,
            end = FtvTheme.spacings.aroundSectionXs,
          ),
      verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundSectionSm),
      horizontalAlignment = Alignment.Start,
    ) {
      // The heading semantics let accessibility services jump to the title as a heading.
      Text(
        text = title,
        modifier = Modifier.semantics { heading() },
        style = FtvTheme.typography.headlineTitle1,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
      )
      Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenSectionMd),
      ) {
        // fromHtml turns the HTML markup into styled spans. weight(1f) gives the text all width
        // left after the controller column and the spacing.
        Text(
          text = AnnotatedString.fromHtml(content),
          lineHeight = 35.sp,
          color = FtvTheme.colors.fgNeutralStrongestStatic,
          style = FtvTheme.typography.bodyLargeRegular,
          modifier = Modifier.weight(1f).verticalScroll(state),
        )
        // aroundComp6xl vertical padding is applied both here and inside Controllers, so the
        // controllers sit inset by twice that amount.
        Controllers(
          requester,
          state,
          modifier =
            Modifier
              .width(getTvDs(260.dp))
              .padding(vertical = FtvTheme.spacings.aroundComp6xl, horizontal = 0.dp),
        )
      }
    }
  }
  RequestFocusEffect(requester)
}

@Preview(widthDp = 960)
@Composable
fun PreviewLegalOrTosScreen() {
  val title = stringResource(R.string.setting_cgu_title)
  val content = stringResource(R.string.setting_cgu_content)
  // The preview passes zero start padding and the terms-of-service string resources, so it renders
  // without a view model.
  LegalOrTosContent(0.dp, content, title)
}
