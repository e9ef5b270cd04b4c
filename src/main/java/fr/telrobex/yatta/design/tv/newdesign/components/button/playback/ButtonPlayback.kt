/*
 * Draws a fixed-size, focusable playback button for TV with Jetpack Compose, driven by a
 * ButtonPlaybackUiState. ButtonPlayback collects focus from the interaction source and passes that
 * flag to rememberValue on the state's colour holders, so borders, background and text recolour on
 * focus. It places a play icon beside a column holding a title, an optional subtitle and a row
 * with an optional progress bar and duration. When isPlaceholder is set, shimmer boxes and sample
 * texts replace the content and the bottom row is skipped. The private Title, Subtitle and
 * Duration only apply fixed typography, and the previews render three sample states.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBar
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.shimmerBrush

internal const val VERSION = "1.0.1"

/**
 * With VERSION at "1.0.1" this reads "Button-playback v.1.0.1", grouping all three previews.
 */
internal const val PREVIEW_GROUP = "Button-playback v.$VERSION"

/**
 * Playback button of the design system.
 *
 * Displays a play icon, a title, an optional subtitle and, below them, an optional progress bar
 * and an optional duration. While the state is a placeholder, shimmers are shown instead.
 *
 * @param onClick The action to be processed for the user interaction
 * @param state The UI state of the component
 * @param modifier The modifier to be applied to the layout
 * @param source A [MutableInteractionSource] representing the stream of Interactions for this component or instance.
 */
@Version(VERSION)
@Composable
fun ButtonPlayback(
	onClick: () -> Unit,
	state: ButtonPlaybackUiState,
	modifier: Modifier = Modifier,
	source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
	// Focus changes update this State, so the composable recomposes and every colour below that
	// depends on it is resolved again.
	val focused by source.collectIsFocusedAsState()
	val outerBorderColor = state.outerBorderColorState.rememberValue(
		focused,
		Color.Transparent
	)
	val backgroundColor = state.backgroundColorState.rememberValue(
		focused,
		Color.Transparent
	)

	// Modifier order matters here. The outer border is drawn first, and padding by its width plus
	// inset leaves a gap before the background and inner border. Click handling and semantics
	// cover only that inner area. The 484 x 160 tvDs size applies inside those paddings, so the
	// whole button grows by outerBorderWidth + inset on each side. The last two paddings keep
	// content clear of the inner border.
	Row(
		modifier = modifier
			.border(
				width = state.outerBorderWidth,
				color = outerBorderColor,
				shape = RoundedCornerShape(state.outerBorderRadius)
			)
			.padding(state.outerBorderWidth) // Following layers are inset inside border
			.padding(state.inset)
			.background(
				brush = if (state.isPlaceholder) shimmerBrush() else SolidColor(value = backgroundColor),
				shape = RoundedCornerShape(state.innerBorderRadius)
			)
			.border(
				width = state.innerBorderWidth,
				color = state.innerBorderColor,
				shape = RoundedCornerShape(state.innerBorderRadius)
			)
			.tvClickable(
				onClick,
				stringResource(R.string.button_playback_click_label),
				interactionSource = source
			)
			.semantics(mergeDescendants = true) { role = Role.Button }
			.size(484.dp.tvDs, 160.dp.tvDs)
			.padding(state.innerBorderWidth)
			.padding(FtvTheme.spacings.aroundCompLg),
		horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
		verticalAlignment = Alignment.CenterVertically
	) {
		// The !! throws if rememberValue yields null for the current focus state, since no
		// fallback colour is passed here.
		val textColor = state.textColorState.rememberValue(focused)!!
		if (state.isPlaceholder) {
			// A circular shimmer uses the same icon size, so the layout does not shift when real
			// data arrives.
			BoxPlaceholder(
				modifier = Modifier.size(FtvTheme.sizing.iconWidthLg, FtvTheme.sizing.iconHeightLg),
				shape = CircleShape,
			)
		} else {
			// A null contentDescription keeps the icon silent; the merged semantics above expose
			// the row's texts as the button's content.
			Icon(
				painter = painterResource(R.drawable.ic_ds_play),
				contentDescription = null,
				modifier = Modifier.size(FtvTheme.sizing.iconWidthLg, FtvTheme.sizing.iconHeightLg),
				tint = textColor
			)
		}
		Column(
			verticalArrangement = Arrangement.spacedBy(
				FtvTheme.spacings.betweenComp2xs,
				Alignment.CenterVertically
			),
			horizontalAlignment = Alignment.Start,
		) {
			if (state.isPlaceholder) {
				// The sample text gives the shimmer its width and uses the same style as Title, so
				// the placeholder matches the real line height.
				TextPlaceholder(text = "Titre 1 ligne max", style = FtvTheme.typography.bodySmallBold)
			} else {
				Title(
					text = state.title,
					color = textColor,
					modifier = Modifier.fillMaxWidth()
				)
			}
			// Outside placeholder mode, the subtitle line is left out entirely when subtitle is
			// null instead of reserving empty space.
			if (state.isPlaceholder) {
				TextPlaceholder(text = "S1 E1 - Titre épisode", style = FtvTheme.typography.bodySmallRegular)
			} else state.subtitle?.let { subtitle ->
				Subtitle(
					text = subtitle,
					color = textColor,
					modifier = Modifier.fillMaxWidth()
				)
			}

			// Exits the Column early, so placeholders never show the progress and duration row.
			if (state.isPlaceholder) return@Column

			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
				verticalAlignment = Alignment.CenterVertically
			) {
				// weight(1f) lets the bar take whatever width the duration text leaves. isLive
				// picks the live round style over the default one.
				state.progress?.let { progress ->
					ProgressBar(
						progress = progress.toFloat(),
						type = if (state.isLive) ProgressBarType.Live.Round else ProgressBarType.Default.Round,
						modifier = Modifier.weight(1f),
						size = ProgressBarSize.Default
					)
				}

				// This is resolved even when duration is null, and the same !! rule as textColor
				// applies.
				val secondaryTextColor = state.secondaryTextColorState.rememberValue(focused)!!
				state.duration?.let { duration ->
					Duration(
						color = secondaryTextColor,
						text = duration,
					)
				}
			}
		}
	}
}

@Composable
private fun Title(
	text: String,
	color: Color,
	modifier: Modifier = Modifier
) {
	// maxLines = 1 keeps the title to a single line so the fixed 160 dp height is not exceeded.
	Text(
		text = text,
		modifier = modifier,
		color = color,
		maxLines = 1,
		style = FtvTheme.typography.bodySmallBold
	)
}

@Composable
private fun Subtitle(
	text: String,
	color: Color,
	modifier: Modifier = Modifier
) {
	Text(
		text = text,
		modifier = modifier,
		color = color,
		maxLines = 1,
		style = FtvTheme.typography.bodySmallRegular
	)
}

@Composable
private fun Duration(
	color: Color,
	text: String,
	modifier: Modifier = Modifier
) {
	// Unlike Title and Subtitle, no maxLines is set; the text relies on being short.
	Text(
		text = text,
		modifier = modifier,
		color = color,
		style = FtvTheme.typography.labelXsmallRegular
	)
}

@Preview(widthDp = 1080, group = PREVIEW_GROUP, name = "Program")
@Composable
fun ButtonPlaybackProgramPreview() {
	PreviewTheme {
		// Sets every optional field, showing the bar and duration sharing the bottom row.
		ButtonPlayback(
			state = ButtonPlaybackUiState(
				isLive = false,
				title = "Titre du programme playback",
				progress = 20f,
				subtitle = "S1 E1 - Titre épisode",
				duration = "13:37",
			),
			onClick = {}
		)
	}
}

@Preview(widthDp = 1080, group = PREVIEW_GROUP, name = "Unitary")
@Composable
fun ButtonPlaybackUnitaryPreview() {
	PreviewTheme {
		// Leaves duration null, so the progress bar fills the whole bottom row.
		ButtonPlayback(
			state = ButtonPlaybackUiState(
				isLive = false,
				title = "Titre du programme playback",
				subtitle = "S1 E1 - Titre épisode",
				progress = 20f,
			),
			onClick = {}
		)
	}
}

@Preview(widthDp = 1080, group = PREVIEW_GROUP, name = "Live")
@Composable
fun ButtonPlaybackLivePreview() {
	PreviewTheme {
		// isLive = true switches the bar to the live round type.
		ButtonPlayback(
			state = ButtonPlaybackUiState(
				isLive = true,
				title = "Titre du programme playback",
				progress = 60f,
				subtitle = "S1 E1 - Titre épisode",
			),
			onClick = {}
		)
	}
}
