package fr.telrobex.androidtv.home.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImage

/**
 * Fills its parent with the image at imageUrl; a null URL is passed straight to AsyncImage.
 */
@Composable
fun BackgroundImage(imageUrl: String?) {
    // No content description, so accessibility services treat the image as decorative.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
    )
}
