package unnamed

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

/**
 * UI component that renders a progress indicator.
 *
 * @param modifier The [Modifier] to be applied to the layout.
 * @param visible Whether the animation is shown or not.
 */
@Composable
fun Loader(modifier: Modifier = Modifier, visible: Boolean = true) = Box(
    modifier = modifier,
    contentAlignment = Alignment.Center
) {
    // The composition and progress are created even when not visible, so toggling visible keeps
    // the loaded animation and its running progress.
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.loader))
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )

    // When hidden, the Box still lays out with the given modifier; only the 80 by 45 dp animation
    // is left out.
    if (visible) {
        LottieAnimation(
            modifier = Modifier.size(width = 80.dp, height = 45.dp),
            composition = composition,
            progress = { progress }
        )
    }
}
