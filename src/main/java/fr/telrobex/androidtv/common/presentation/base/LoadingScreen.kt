/*
 * Shows a looping Lottie loading animation centered in a full-screen box. TelroBexLoader loads the
 * animation from a raw resource and sets a localized string as its semantics text for
 * accessibility. LoadingScreen wraps the loader in a focusable box bound to a FocusRequester, so a
 * caller can move focus onto the loading state.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import fr.telrobex.yatta.design.R

@Composable
fun TelroBexLoader(modifier: Modifier = Modifier) {
    // The composition is delegated state, so this recomposes once the raw resource has been
    // parsed.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.loader_france_tv)
    )
    val content = stringResource(id = R.string.page_is_loading)

    LottieAnimation(
        composition = composition,
        modifier = modifier.semantics {
            text = AnnotatedString(content)
        },
        iterations = LottieConstants.IterateForever
    )
}

/**
 * The default requester is remembered per call site. Passing one in lets a caller request focus on
 * this box, but only after it is composed, because focusable() is what makes it a focus target.
 */
@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() }
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .focusRequester(requester)
            .focusable(),
        contentAlignment = Alignment.Center
    ) {
        TelroBexLoader()
    }
}
