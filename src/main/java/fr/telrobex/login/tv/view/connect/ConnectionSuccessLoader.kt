/*
 * Plays the success animation once at a fixed 100 by 115 dp size, loading the raw Lottie resource
 * chosen by the localSuccessAnimationRawRes composition local.
 */
package fr.telrobex.login.tv.view.connect

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import fr.telrobex.login.tv.view.theme.properties.localSuccessAnimationRawRes

@Composable
internal fun ConnectionSuccessLoader(modifier: Modifier = Modifier) {
    val localSuccessAnimationRawRes = localSuccessAnimationRawRes.current
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(localSuccessAnimationRawRes)
    )
    // Progress runs from 0 to 1 once the composition loads; passing it as a lambda lets
    // LottieAnimation read the state itself when it draws.
    val progress by animateLottieCompositionAsState(composition)

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.size(width = 100.dp, height = 115.dp)
    )
}
