/*
 * Shows a looping Lottie loading animation at a fixed 100 by 115 dp and gives it a localized
 * description for accessibility. The animation's raw resource is read from a composition local, so
 * it follows whatever value the current theme provides.
 */
package fr.telrobex.login.tv.view.common

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.view.theme.properties.localLoaderAnimationRawRes

@Composable
fun Loader(modifier: Modifier = Modifier) {
    val animationResId = localLoaderAnimationRawRes.current
    // The composition loads asynchronously and stays null until ready, and LottieAnimation draws
    // nothing until then.
    val lottieAnimation by rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId))
    val loaderImageDescription = stringResource(id = R.string.loader_image_content_description)

    val progress by animateLottieCompositionAsState(
        composition = lottieAnimation,
        iterations = LottieConstants.IterateForever
    )

    LottieAnimation(
        composition = lottieAnimation,
        progress = { progress },
        modifier = modifier
            .size(width = 100.dp, height = 115.dp)
            .semantics { text = AnnotatedString(loaderImageDescription) })
}
