package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.contentDescription

/**
 * Component responsible for displaying an image from [ImageAccess].
 *
 * Behavior:
 * - If [ImageAccess.Res]: Uses [androidx.compose.ui.graphics.painter.Painter] via `painterResource`.
 * - If [ImageAccess.Url]: Uses Coil's [AsyncImage].
 * - If null: Uses Coil's [AsyncImage] without data, so [fallback] is shown.
 *
 * @param access The image source (Resource ID or URL).
 * @param modifier The [Modifier] to be applied to the image.
 * @param color The color to be applied to the image. Defaults to [Color.Unspecified].
 * @param fallback The [androidx.compose.ui.graphics.painter.Painter] painter to display when [access] is null.
 * @param error The [androidx.compose.ui.graphics.painter.Painter] painter to display when the image loading fails.
 * @param placeholder The [androidx.compose.ui.graphics.painter.Painter] painter to display while the image is loading.
 * @param scale The [ContentScale] strategy used to scale the image.
 */
@Composable
fun ImageAccessComponent(
  access: ImageAccess?,
  modifier: Modifier = Modifier,
  color: Color = Color.Unspecified,
  placeholder: Painter? = null,
  fallback: Painter? = null,
  error: Painter? = null,
  scale: ContentScale = ContentScale.Fit
) {
  // Used to resolve the content description in both the Res and Url branches.
  val resourceProvider = rememberResourcesProvider()

  when (access) {
    is ImageAccess.Res -> {
      // An id of 0 or less draws nothing at all: no placeholder or fallback, unlike the null
      // branch.
      if (access.res > 0) {
        val painter = painterResource(id = access.res)
        val contentDescription = access.contentDescription(resourceProvider)
        // The color applies only in this branch; URL and null images are never tinted.
        // Color.Unspecified skips the filter entirely.
        Image(
          painter = painter,
          contentDescription = contentDescription,
          modifier = modifier,
          contentScale = scale,
          colorFilter = if (color != Color.Unspecified) ColorFilter.tint(color) else null
        )
      }
    }

    is ImageAccess.Url -> {
      val model = ImageRequest.Builder(LocalContext.current)
        .data(access.url)
        .build()

      val contentDescription = access.contentDescription(resourceProvider)

      // Coil shows placeholder while loading and error if loading fails.
      AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = scale,
        placeholder = placeholder,
        error = error,
        fallback = fallback
      )
    }

    null -> {
      // No data: Coil shows the fallback painter
      val model = ImageRequest.Builder(LocalContext.current)
        .data(null)
        .build()

      // There is no image to describe, so no content description is given.
      AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        contentScale = scale,
        placeholder = placeholder,
        error = error,
        fallback = fallback
      )
    }
  }
}
