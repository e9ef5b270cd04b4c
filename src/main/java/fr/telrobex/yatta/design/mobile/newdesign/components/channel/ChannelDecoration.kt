/*
 * Draws a full-width, fixed 84 dp channel band whose rounded corners and vertical gradient depend
 * on where the decoration sits. The gradient runs between the logos' background colour, or black
 * when there are no logos, and a neutral theme colour. It is flipped so the logo colour sits at
 * the outer edge. Only the top position adds content: a centred column with the long logo, marked
 * as a heading, and an optional capitalised synopsis, both sized larger on tablets. A preview
 * renders several logo and position combinations.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.channel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.ChannelHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition.TOP
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.newdesign.DiffusionLogos

@Composable
fun ChannelDecoration(
    state: ChannelHeaderUiState,
    modifier: Modifier = Modifier,
) {
    // Any position other than TOP is treated as the bottom one, so only TOP rounds the upper
    // corners and every other value rounds the lower corners.
    val shape = when (state.decorationHeaderPosition) {
        TOP -> RoundedCornerShape(topStart = FtvTheme.borders.radius2xl, topEnd = FtvTheme.borders.radius2xl)
        else -> RoundedCornerShape(bottomEnd = FtvTheme.borders.radius2xl, bottomStart = FtvTheme.borders.radius2xl)
    }
    // For TOP the logo colour is at the top and fades down to neutral. Otherwise neutral is at the
    // top and the logo colour is at the bottom.
    val backgroundColor = when (state.decorationHeaderPosition) {
        TOP -> Brush.verticalGradient(
            listOf(
                state.logos?.background ?: Color.Black,
                FtvTheme.colors.bgNeutralWeakerStatic,
            )
        )

        else -> Brush.verticalGradient(
            listOf(
                FtvTheme.colors.bgNeutralWeakerStatic,
                state.logos?.background ?: Color.Black,
            )
        )
    }
    // Read once and used as the remember key below, so the cached logo height and text style are
    // recomputed only when the tablet flag changes.
    val isTablet = isTablet()
    // The clip comes before the background so the gradient is painted inside the rounded shape
    // rather than as a square rectangle.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(84.dp)
            .clip(shape)
            .background(backgroundColor),
    ) {
        when (state.decorationHeaderPosition) {
            TOP -> {
                // The minimum logo height is 32 dp on tablets and 24 dp elsewhere. With
                // ContentScale.FillHeight the image is scaled to that height and keeps its aspect
                // ratio.
                val height = remember(isTablet) {
                    when {
                        isTablet -> 32.dp
                        else -> 24.dp
                    }
                }
              // The top padding pushes the centred column slightly down inside the 84 dp box.
              Column(
                  modifier = Modifier.align(Alignment.Center).padding(top = FtvTheme.spacings.aroundComp2xl),
                  horizontalAlignment = Alignment.CenterHorizontally,
              ) {
                  // With null logos no image is drawn, and the column holds at most the synopsis
                  // text.
                  state.logos?.let { logos ->
                      Image(
                          painter = painterResource(logos.long),
                          contentDescription = stringResource(logos.contentDescriptionResId),
                          modifier = Modifier
                              .heightIn(min = height)
                              .semantics(mergeDescendants = true) { heading() },
                          contentScale = ContentScale.FillHeight,
                      )
                  }
                  // The synopsis text is shown only when the state carries one. A null value
                  // leaves just the logo.
                  state.channelSynopsis?.let {
                      // Tablets use the large label style and phones the medium one.
                      val style = remember(isTablet) {
                          when {
                              isTablet -> FtvTheme.typography.labelLargeRegular
                              else -> FtvTheme.typography.labelMediumRegular
                          }
                      }
                      // The text is centred under the logo with a medium gap above it and is
                      // passed through the project's capitalized helper first.
                      Text(
                          text = it.capitalized(),
                          modifier = Modifier.wrapContentSize().padding(top = FtvTheme.spacings.aroundCompMd),
                          color = FtvTheme.colors.fgNeutralStrongestActivated,
                          textAlign = TextAlign.Center,
                          style = style,
                      )
                  }
              }
            }
            // The bottom decoration only shows the gradient.
            else -> {}
        }
    }
}

/**
 * Stacks four decorations 16 dp apart to show both positions, several channel logos and the
 * synopsis case side by side.
 */
@Composable
@Preview
fun ChannelHeaderPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ChannelDecoration(state = ChannelHeaderUiState(DiffusionLogos.LA_1ERE, TOP))
        ChannelDecoration(state = ChannelHeaderUiState(DiffusionLogos.FRANCE2, TOP))
        // This is the only preview state built with a synopsis, so it is the only one that shows
        // the text row.
        ChannelDecoration(state = ChannelHeaderUiState(DiffusionLogos.SLASH, TOP, "Ceci est un synopsis"))
        // The bottom case renders the gradient and lower rounded corners with no logo or text.
        ChannelDecoration(state = ChannelHeaderUiState(DiffusionLogos.LA_1ERE, DecorationHeaderPosition.BOTTOM))
    }
}
