/*
 * Displays an image from a URL with Coil, clipped to 8 dp rounded corners and cross-faded in once
 * it loads. The same fallback drawable shows while the request is loading and when it fails, and a
 * string resource describes the image for accessibility.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerTheme

@Composable
fun PlayerAudioImage(
    modifier: Modifier = Modifier,
    imageUrl: String
) {
    // Shadows the parameter so the clip wraps whatever modifier the caller passed.
    val modifier = modifier.clip(RoundedCornerShape(8.dp))
    // Crop scales the image to fill the bounds and trims the overflow.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        modifier = modifier,
        placeholder = painterResource(R.drawable.ftv_player_image_fallback),
        error = painterResource(R.drawable.ftv_player_image_fallback),
        contentScale = ContentScale.Crop,
        contentDescription = stringResource(R.string.ftv_player_desc_audio_image),
    )
}


// region Preview

@Preview
@Composable
private fun PlayerAudioImageCollapsedPreview() {
    PlayerTheme {
        PlayerAudioImage(imageUrl = "")
    }
}

/**
 * Makes the same call with the same arguments as the collapsed preview.
 */
@Preview
@Composable
private fun PlayerAudioImageExpandedPreview() {
    PlayerTheme {
        PlayerAudioImage(imageUrl = "")
    }
}
// endregion Preview
