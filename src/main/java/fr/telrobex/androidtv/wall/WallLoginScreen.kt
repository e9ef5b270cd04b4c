/*
 * Shows nothing itself: it loads the success Lottie animation, gives its duration to the view
 * model, starts event observation once and sends back presses to the model.
 */
package fr.telrobex.androidtv.wall

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import fr.telrobex.login.tv.view.theme.properties.localSuccessAnimationRawRes
import org.koin.androidx.compose.koinViewModel

@Composable
fun WallLoginScreen(
    model: WallLoginViewModel = koinViewModel(),
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(localSuccessAnimationRawRes.current),
    )

    LaunchedEffect(composition) {
        // The composition is null until it loads, which gives 0; the effect then reruns with the
        // loaded value.
        model.loginSuccessAnimationDuration = composition?.duration?.toLong() ?: 0
    }

    LaunchedEffect(Unit) {
        model.init()
    }

    BackHandler {
        model.onBackPressed()
    }
}
