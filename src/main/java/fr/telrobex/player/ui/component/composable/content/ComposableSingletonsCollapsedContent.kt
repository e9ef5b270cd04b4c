/*
 * Defines composable bodies that render the collapsed player bar with fixed sample values and a
 * rounded cover image, and holds them as singleton lambdas in an object. Each lambda_N field wraps
 * one body through composableLambdaInstance under its own integer group key. It then casts the
 * result to Function2<Composer, Int, Unit>, the runtime shape of a composable that takes no
 * parameters. Three fields wrap the private values declared here, and the rest wrap INSTANCE
 * singletons. Callers reach the bodies only through these fields, so renaming a field or swapping
 * which body it wraps changes what they render.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Fills every slot of CollapsedContent for a non-live, playing, expandable state at 75% progress,
 * with a live-coloured progress bar, three drawable icons and no-op click handlers; imageContent
 * is passed through as it stands.
 */
private val CollapsedContentLambda7: @Composable () -> Unit = {
    CollapsedContent(
        modifier = Modifier.fillMaxWidth(),
        title = "Title",
        subtitle = "Subtitle",
        isLive = false,
        isPlaying = true,
        isExpandable = true,
        progress = 0.75f,
        progressColor = PlayerColors.Functional.live,
        progressBackgroundColor = PlayerColors.Background.primary,
        backgroundColor = PlayerColors.Background.senary,
        leftIcon = R.drawable.ftv_player_ic_backward_with_time_30,
        rightIcon = R.drawable.ftv_player_ic_chevron_bottom,
        badgeIcon = R.drawable.ftv_player_ic_ad,
        onClick = {},
        onLeftIconClick = {},
        onRightIconClick = {},
        imageContent = imageContent
    )
}

/**
 * Loads the literal string "imageUrl" through Coil with a crossfade and crops it into a 78×44 dp
 * box with 4 dp rounded corners; the same fallback drawable shows while loading and when the
 * request fails.
 */
private val CollapsedContentLambda8: @Composable () -> Unit = {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data("imageUrl")
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = Modifier
            .size(78.dp, 44.dp)
            .clip(RoundedCornerShape(4.dp)),
        placeholder = painterResource(R.drawable.ftv_player_image_fallback),
        error = painterResource(R.drawable.ftv_player_image_fallback),
        contentScale = ContentScale.Crop
    )
}

/**
 * Live variant that sets only the background colour; progressColor, progressBackgroundColor and
 * the three icons are omitted, so CollapsedContent's own defaults apply to them.
 */
private val CollapsedContentLambda9: @Composable () -> Unit = {
    CollapsedContent(
        modifier = Modifier.fillMaxWidth(),
        title = "Title",
        subtitle = "Subtitle",
        isLive = true,
        isPlaying = true,
        isExpandable = true,
        progress = 0.75f,
        backgroundColor = PlayerColors.Background.primary,
        onClick = {},
        onLeftIconClick = {},
        onRightIconClick = {},
        imageContent = imageContent
    )
}

// Shared composable lambdas of the collapsed content, each registered under its own group key.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$CollapsedContentKt` {
    /**
     * The second argument passes false for composableLambdaInstance's tracked flag; the cast's
     * type arguments are unchecked, which is why the object suppresses that warning, so at runtime
     * only the Function2 interface itself is verified.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1227592750, false, `ComposableSingletons$CollapsedContentKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    /**
     * Wraps the image body above, so its reads of LocalContext and painter resources resolve in
     * whichever composition invokes this field.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -152615835, false, CollapsedContentLambda8
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -451097629, false, CollapsedContentLambda9
    ) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1428711985, false, `ComposableSingletons$CollapsedContentKt$10`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        37114620, false, `ComposableSingletons$CollapsedContentKt$11`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        987987051, false, `ComposableSingletons$CollapsedContentKt$12`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        718710452, false, `ComposableSingletons$CollapsedContentKt$13`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1661356285, false, `ComposableSingletons$CollapsedContentKt$14`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(
        246494052, false, `ComposableSingletons$CollapsedContentKt$15`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1518244898, false, `ComposableSingletons$CollapsedContentKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1178372290, false, `ComposableSingletons$CollapsedContentKt$3`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_12: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2032150947, false, `ComposableSingletons$CollapsedContentKt$4`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2033754966, false, `ComposableSingletons$CollapsedContentKt$5`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    internal val lambda_14: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1255919685, false, `ComposableSingletons$CollapsedContentKt$6`.INSTANCE
    ) as Function2<Composer, Int, Unit>

    /**
     * Wraps the full-slot non-live body; the distinct keys across these fields keep each lambda's
     * composition group separate from the others.
     */
    internal val lambda_15: Function2<Composer, Int, Unit> = composableLambdaInstance(
        370797979, false, CollapsedContentLambda7
    ) as Function2<Composer, Int, Unit>
}
