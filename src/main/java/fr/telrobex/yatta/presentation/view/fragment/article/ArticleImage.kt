/*
 * Shows an article image inside the shared ArticleMedia frame, which adds the rounded background
 * and uses the image's description as the caption. Coil's AsyncImage loads the URL and shows the
 * design system's card fallback drawable both while loading and when loading fails.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

@Composable
fun ArticleImage(
    image: ArticleUiStateItem.Image,
    modifier: Modifier = Modifier
) {
    ArticleMedia(
        caption = image.description,
        modifier = modifier
    ) {
        AsyncImage(
            model = image.imageUrl,
            contentDescription = null,
            placeholder = painterResource(R.drawable.ic_ds_card_regular_fallback),
            error = painterResource(R.drawable.ic_ds_card_regular_fallback),
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .height(if (isTablet()) 382.dp else 192.dp)
                .fillMaxWidth()
        )
    }
}

@PreviewScreenSizesFtv
@Composable
private fun ArticleImagePreview() {
    PreviewTheme {
        ArticleImage(
            image = ArticleUiStateItem.Image(
                imageUrl = "https://images.example/article.jpg",
                description = "Lorem ipsum dolor sit amet"
            )
        )
    }
}
