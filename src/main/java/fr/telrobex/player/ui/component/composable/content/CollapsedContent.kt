/*
 * Draws a collapsed player bar: a full-width box holding an optional expand chevron, a row with a
 * caller-supplied image, one or two lines of text and up to two round icon buttons, then an
 * optional progress bar. When isLoading is set, an overlay is drawn over all of it. Everything
 * shown comes from parameters; the only remembered object is the interaction source for the bar's
 * own click. The preview functions render it with a gray placeholder image and shared title and
 * subtitle constants, and each one changes a single input (a nullable callback, an icon, a flag or
 * the progress) to show how the layout reacts.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.ui.theme.isTablet

/**
 * Each button appears only when both its callback and its icon are non-null. Expansion is reached
 * in exactly one way: through the chevron when isExpandableIconVisible is true, otherwise through
 * a click anywhere on the bar. If the flag is true but onExpand is null, neither path is
 * available. imageContent defaults to a 1dp spacer, so by default the row starts with the text.
 */
@Composable
fun CollapsedContent(
	modifier: Modifier = Modifier,
	title: String,
	subtitle: String,
	isLoading: Boolean,
	hasImage: Boolean,
	isExpandableIconVisible: Boolean,
	progress: Float?,
	progressActiveColor: Color? = null,
	progressBackgroundColor: Color? = null,
	backgroundColor: Color? = null,
	primaryButtonContentDescription: String? = null,
	secondaryButtonContentDescription: String? = null,
	@DrawableRes primaryIcon: Int? = null,
	@DrawableRes secondaryIcon: Int? = null,
	@DrawableRes expandIcon: Int? = null,
	onClickOnSecondaryButton: (() -> Unit)?,
	onClickOnPrimaryButton: (() -> Unit)?,
	onExpand: (() -> Unit)?,
	imageContent: @Composable () -> Unit = {
		Spacer(modifier = Modifier.size(1.dp))
	},
) {
	// Remembered so the same source survives recomposition. Together with the null indication
	// below, the whole-bar click shows no ripple.
	val interactionSource = remember { MutableInteractionSource() }

	// Two backgrounds are stacked here. The first fills with backgroundColor, or the theme
	// primary, and the second draws tertiary at half alpha over it, so the visible color is always
	// a tinted mix. Because clickable comes before them, the click covers the full width.
	Box(
		modifier = modifier
			.fillMaxWidth()
			.clickable(interactionSource, null) {
				// We need to implement the onClick when there is no ExpandableIcon displayed, but ignore
				// the click otherwise
				if (!isExpandableIconVisible) {
					// A null onExpand makes the bar click do nothing.
					onExpand?.invoke()
				}
			}
			.background(color = backgroundColor ?: PlayerColors.Background.primary)
			.background(color = PlayerColors.Background.tertiary.copy(alpha = 0.5f)),
		contentAlignment = Alignment.TopStart
	) {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// When the chevron is absent, a 14dp spacer takes its place, so the text row never
			// touches the top edge.
			if(isExpandableIconVisible && onExpand != null) {
					// The default drawable is rotated by 180 degrees. Clipping to a circle before
					// clickable keeps the touch feedback round. The bottom padding of 12dp
					// separates the chevron from the row.
					Icon(
						painter = painterResource(expandIcon ?: R.drawable.ftv_player_ic_chevron_bottom),
						contentDescription = stringResource(R.string.ftv_player_desc_expand),
						modifier = Modifier
							.padding(bottom = 12.dp)
							.size(24.dp)
							.clip(CircleShape)
							.rotate(180f)
							.clickable { onExpand.invoke() },
						tint = Color.White
					)
			}
			else Spacer(modifier = Modifier.size(14.dp))

			// The row is padded by 24dp on each side and 14dp below, which puts a gap between it
			// and the progress bar.
			Row(
				modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 14.dp),
				horizontalArrangement = Arrangement.Center,
				verticalAlignment = Alignment.CenterVertically
			) {
				// The image is drawn whatever the value of hasImage; that flag only controls the
				// text's start padding.
				imageContent()

				// weight(1f) gives the text all the width left over, which pushes the icons to the
				// end. The end padding depends only on the callbacks, not the icons: a callback
				// with a null icon still leaves a 10dp gap with nothing in it.
				Column(
					modifier = Modifier
						.padding(
							start = if (hasImage) 10.dp else 0.dp,
							end = if (onClickOnSecondaryButton != null || onClickOnPrimaryButton != null) 10.dp else 0.dp,
						)
						.weight(1f),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					// A blank title moves the subtitle up to the first line. For example, title ""
					// and subtitle "Subtitle without title" show that subtitle here in one
					// ellipsized line.
					Text(
						text = title.ifBlank { subtitle },
						color = PlayerColors.Foreground.secondary,
						overflow = TextOverflow.Ellipsis,
						maxLines = 1,
						style = MaterialTheme.typography.body1,
					)
					// This line is empty whenever the title is blank, so the subtitle is never
					// shown twice. The empty Text still keeps its 6dp top padding.
					Text(
						text = if (title.isNotBlank()) subtitle else "",
						modifier = Modifier.padding(top = 6.dp),
						color = PlayerColors.Foreground.primary,
						overflow = TextOverflow.Ellipsis,
						maxLines = 2,
						style = MaterialTheme.typography.subtitle1,
					)
				}

				// Icons are 40dp on tablets and 28dp elsewhere, clipped to a circle for round
				// touch feedback.
				if (onClickOnPrimaryButton != null && primaryIcon != null) {
					Icon(
						painter = painterResource(primaryIcon),
						contentDescription = primaryButtonContentDescription,
						modifier = Modifier
							.size(if (isTablet()) 40.dp else 28.dp)
							.clip(CircleShape)
							.clickable { onClickOnPrimaryButton() },
						tint = Color.White
					)
				}
				// The gap depends on the two callbacks only, so it is drawn even when one of the
				// icons is null.
				if (onClickOnSecondaryButton != null && onClickOnPrimaryButton != null)
					Spacer(modifier = Modifier.size(if (isTablet()) 40.dp else 20.dp))
				// The extra space before "&&" has no effect; the check mirrors the primary one.
				if (onClickOnSecondaryButton != null  && secondaryIcon != null) {
					Icon(
						painter = painterResource(secondaryIcon),
						contentDescription = secondaryButtonContentDescription,
						modifier = Modifier
							.size(if (isTablet()) 40.dp else 28.dp)
							.clip(CircleShape)
							.clickable { onClickOnSecondaryButton() },
						tint = Color.White
					)
				}
			}

			// A null progress removes the bar and its 12dp height altogether. A value such as 0.3f
			// fills 30% of the width with the active color over the background color.
			progress?.let {
				LinearProgressIndicator(
					progress = progress,
					modifier = Modifier
						.fillMaxWidth()
						.height(12.dp),
					color = progressActiveColor ?: PlayerColors.Functional.replay,
					backgroundColor = progressBackgroundColor ?: PlayerColors.Background.eleven,
				)
			}
		}

		// matchParentSize sizes the overlay to the Box after its content is measured, so it covers
		// the chevron, the row and the progress bar. It repeats the same two backgrounds so that
		// content underneath is hidden.
		if (isLoading) {
			Box(
				modifier = Modifier
					.matchParentSize()
					.background(color = backgroundColor ?: PlayerColors.Background.primary)
					.background(color = PlayerColors.Background.tertiary.copy(alpha = 0.5f)),
				contentAlignment = Alignment.TopStart,
			) {
				// The spinner is centered within the overlay rather than aligned to the Box's
				// TopStart.
				CircularProgressIndicator(
					modifier = Modifier.align(Alignment.Center),
					strokeWidth = 2.dp,
				)
			}
		}
	}
}

/**
 * A gray 63x48dp placeholder shared by every preview; in the previews, imageContent = imageContent
 * refers to this value. Its content description is empty.
 */
private val imageContent = @Composable {
	Image(
		painter = ColorPainter(Color.Gray),
		contentDescription = "",
		contentScale = ContentScale.FillHeight,
		modifier = Modifier
			.width(63.dp)
			.height(48.dp)
	)
}

/**
 * The blank title makes the subtitle appear on the first line and leaves the second line empty.
 */
@Preview
@Composable
private fun PreviewCollapsedContentWithoutTitle() {
	PlayerTheme {
		CollapsedContent(
			title = "",
			subtitle = "Subtitle without title",
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_pause,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * The long title is cut to one line with an ellipsis. A null progress removes the bar, and the
 * play icon stands in for pause.
 */
@Preview
@Composable
private fun CollapsedContentNotPlayingPreview() {
	PlayerTheme {
		CollapsedContent(
			title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
			subtitle = "Subtitle on maximum three lines",
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = null,
			progressActiveColor = null,
			progressBackgroundColor = null,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_play,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * Blue fills the active part of the progress bar and red shows the remaining track, replacing the
 * theme defaults.
 */
@Preview
@Composable
private fun CollapsedContentWithCustomIconAndColorPreview() {
	PlayerTheme {
		CollapsedContent(
			title = "Title custom color",
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			progressActiveColor = Color.Blue,
			progressBackgroundColor = Color.Red,
			primaryIcon = R.drawable.ftv_player_ic_pause,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * The loading overlay covers the whole bar and shows a centered spinner.
 */
@Preview
@Composable
private fun CollapsedContentLoadingPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = true,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_pause,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}



/**
 * The reference state: both buttons, the chevron, the image and 30% progress.
 */
@Preview
@Composable
private fun CollapsedContentPlayingPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_pause,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * Without a secondary callback, the stop icon and the spacer between the buttons disappear,
 * leaving only the pause icon at the end.
 */
@Preview
@Composable
private fun CollapsedContentWithoutBackwardPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_pause,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = null,
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * Only the stop icon is shown; the spacer is gone because it needs both callbacks.
 */
@Preview
@Composable
private fun CollapsedContentWithoutPlayPausePreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = null,
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * The placeholder image is still drawn because imageContent is passed; only the text's 10dp start
 * padding is removed.
 */
@Preview
@Composable
private fun CollapsedContentWithoutImagePreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = false,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_pause,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * With no callbacks, no icons are drawn and the text's end padding drops to 0dp, so the text runs
 * up to the row's padding.
 */
@Preview
@Composable
private fun CollapsedContentWithoutIconPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			onClickOnPrimaryButton = null,
			onClickOnSecondaryButton = null,
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * With neither the image padding nor any buttons, the text starts right after the image and runs
 * to the edge.
 */
@Preview
@Composable
private fun CollapsedContentWithoutImageAndIconPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = false,
			isExpandableIconVisible = true,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			onClickOnPrimaryButton = null,
			onClickOnSecondaryButton = null,
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * The top shows the 14dp spacer instead of the chevron. The bar stays clickable, but with a null
 * onExpand the click has no effect.
 */
@Preview
@Composable
private fun CollapsedContentWithoutExpandPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = false,
			progress = 0.3f,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_pause,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = null,
			imageContent = imageContent,
		)
	}
}

/**
 * The bar ends at the row's 14dp bottom padding because no progress bar is drawn.
 */
@Preview
@Composable
private fun CollapsedContentWithoutProgressPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = true,
			progress = null,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_pause,
			secondaryIcon = R.drawable.ftv_ic_stop,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = {},
			onExpand = {},
			imageContent = imageContent,
		)
	}
}

/**
 * The most reduced layout: no chevron, no progress, and a single play button without a spacer.
 */
@Preview
@Composable
private fun CollapsedContentWithoutProgressAndExpandPreview() {
	PlayerTheme {
		CollapsedContent(
			title = title,
			subtitle = subtitle,
			isLoading = false,
			hasImage = true,
			isExpandableIconVisible = false,
			progress = null,
			primaryButtonContentDescription = "Play or pause content",
			secondaryButtonContentDescription = "Finish content",
			primaryIcon = R.drawable.ftv_player_ic_play,
			onClickOnPrimaryButton = {},
			onClickOnSecondaryButton = null,
			onExpand = null,
			imageContent = imageContent,
		)
	}
}

/**
 * These constants are shared by the previews that pass title = title. The title is shown in one
 * line and the subtitle in at most two, whatever the text of these strings says.
 */
private const val title = "Title is longer than subtitle because it has maximum two lines"
private const val subtitle = "Subtitle on maximum three lines"
