/*
 * Shows an article's image block inside ArticleImageContainer, which receives the image
 * description. The image loads asynchronously from its URL, and the placeholder drawable is shown
 * both while loading and on failure. Height is 382 dp on expanded windows and 192 dp otherwise.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun ArticleImage(image: ContentBlock.Image, modifier: Modifier = Modifier) {
    ArticleImageContainer(image.description, modifier) {
        // contentDescription is null here because the description text goes to the container
        // instead.
        AsyncImage(
            modifier = Modifier
                .height(height = if (WindowSizeCheck.isExpanded()) 382.dp else 192.dp)
                .fillMaxWidth(),
            placeholder = painterResource(CsaDrawableRes.placeholder),
            error = painterResource(CsaDrawableRes.placeholder),
            contentScale = ContentScale.FillWidth,
            model = image.imageUrl,
            contentDescription = null
        )
    }
}
