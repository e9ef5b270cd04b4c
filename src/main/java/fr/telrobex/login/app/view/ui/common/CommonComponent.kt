/*
 * Shared Compose building blocks used across screens: a colored divider bar, a title block with an
 * optional subtitle, a looping Lottie loading animation and underlined text. Each function takes a
 * caller Modifier and draws its own content; colors and typography come from FtvTheme unless a
 * parameter overrides them.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

/**
 * Draws a full-width, solid-colored bar. The default color is read from the theme each time the
 * function runs, so it follows theme changes.
 */
@Composable
internal fun Divider(
    modifier: Modifier = Modifier,
    height: Dp = 1.dp,
    color: Color = FtvTheme.colors.innerBorderNeutralStrongEnabled,
) {
    // The caller's modifier comes first, so any padding it adds sits outside the colored band. The
    // background then fills exactly the height times full-width area.
    Spacer(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .background(color = color),
    )
}

/**
 * The subtitle defaults to a string resource. Passing null hides the subtitle entirely.
 */
@Composable
internal fun Header(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = stringResource(R.string.header_subtitle),
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The explicit fontSize of 26.sp overrides whatever size headlineTitle2 defines.
        Text(
            text = title,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            fontSize = 26.sp,
            textAlign = TextAlign.Start,
            style = FtvTheme.typography.headlineTitle2,
        )
        // With a null subtitle the Column has a single child, so the 8.dp spacing is never
        // applied.
        subtitle?.let {
            Text(
                text = it,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.bodyMediumRegular,
            )
        }
    }
}

@Composable
internal fun Loader(
    modifier: Modifier = Modifier,
) {
    // The composition is null until the raw resource loads, and LottieAnimation draws nothing
    // until then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.loader),
    )
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )
    // Tints every layer of the animation white
    val loaderColor = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER, SimpleColorFilter(Color.White.toArgb()), "**"
        )
    )
    // The box fills all available space and centers a fixed 52×59 dp animation in it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Passing progress as a lambda lets the animation read the value while drawing, so Loader
        // does not recompose on every frame.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(52.dp, 59.dp),
            dynamicProperties = loaderColor,
        )
    }
}

@Composable
internal fun UnderlinedText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textColor: Color,
    text: String,
    textAlign: TextAlign = TextAlign.Start,
) {
    // The underline is always applied. The explicit textColor takes precedence over any color in
    // style.
    Text(
        text = text,
        modifier = modifier,
        style = style,
        color = textColor,
        textAlign = textAlign,
        textDecoration = TextDecoration.Underline,
    )
}
