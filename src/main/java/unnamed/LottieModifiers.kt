package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimationSizeElement

/**
 * Sets a customized size of the Lottie animation.
 */
@Stable
fun Modifier.lottieAnimationSize(
    width: Int,
    height: Int
): Modifier =
    this then LottieAnimationSizeElement(width, height)
