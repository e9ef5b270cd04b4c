/*
 * Shows a full-screen splash animation, then asks the view model to move on once it finishes.
 * While the screen is shown, it collects actions from the view model and opens the consent popup
 * on the host activity. Back presses also go to the view model.
 */
package fr.telrobex.androidtv.cmp

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.awaitOrNull
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.resetToBeginning
import fr.telrobex.androidtv.R
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import kotlin.time.Duration.Companion.seconds

@Composable
fun CmpScreen(
    modifier: Modifier = Modifier,
    model: CmpViewModel = koinViewModel(),
) {
    // The `as` cast throws if the host activity is missing or is not a FragmentActivity. The
    // consent popup needs this activity.
    val activity = LocalActivity.current as FragmentActivity

    SplashScreen(
        onAnimationEnd = model::redirectToNextPage,
        modifier = modifier
    )

    // The Unit key starts the collection once, when the screen enters composition. It is cancelled
    // when the screen leaves.
    LaunchedEffect(Unit) {
        model.getAction().collect { action ->
            when (action) {
                is CmpAction.ShowConsentPopup -> {
                    action.cmpWrapper.showConsentPopUp(activity)
                }
            }
        }
    }

    // Intercepts the system back press so its default handling does not run. The view model
    // decides what back does here.
    BackHandler {
        model.onBackPressed()
    }
}

@Composable
fun SplashScreen(
    onAnimationEnd: () -> Unit,
    modifier: Modifier = Modifier
) {
    val lottieAnimatable = rememberLottieAnimatable()
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.splash_galaxy),
        cacheKey = null
    )
    // The end check below reads the progress of the animatable that drives the drawn frames.
    val progress = lottieAnimatable

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = composition.value,
            progress = { lottieAnimatable.progress },
        )
    }

    // Restart from the first frame, wait a second, then play the animation once it is loaded
    LaunchedEffect(Unit) {
        lottieAnimatable.resetToBeginning()
        delay(1.seconds)
        // awaitOrNull suspends until the raw resource composition is loaded. So playback starts
        // only after both the one-second delay and the load.
        lottieAnimatable.animate(composition.awaitOrNull())
    }

    // Reading the value during composition makes this recompose as progress changes. At exactly 1f
    // the effect enters and runs onAnimationEnd once, because its Unit key keeps it from
    // relaunching while progress stays at 1f.
    if (progress.value == 1f) {
        LaunchedEffect(Unit) {
            onAnimationEnd()
        }
    }
}

@Preview
@Composable
fun CmpScreenPreview() = CmpScreen()
