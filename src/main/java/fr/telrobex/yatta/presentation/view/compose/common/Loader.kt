/*
 * Shows a looping Lottie animation from a raw resource, centered in a Box that takes the caller's
 * modifier. The Box is always laid out. When showAnimation is false, the Lottie state is still
 * created and only the drawing is skipped.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import fr.telrobex.yatta.R

@Composable
fun Loader(modifier: Modifier = Modifier, showAnimation: Boolean = true) {
    // The composition loads asynchronously and is null until it is ready, so nothing is drawn at
    // first.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.tanuki_loader)
    )

    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        if (showAnimation) {
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(width = 80.dp, height = 45.dp),
            )
        }
    }
}
