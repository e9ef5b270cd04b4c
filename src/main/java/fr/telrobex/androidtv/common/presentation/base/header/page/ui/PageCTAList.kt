/*
 * Draws a TV page's call-to-action area: a playback button when playback is available, and beside
 * it a column with add-to-my-list, like and dislike buttons. When playback is unavailable, an
 * unavailable-video notice appears under those buttons instead. Every button is passed to
 * registerFocusable with the shared FocusMapController under a fixed key. Only the real buttons,
 * not their placeholders, report their key through updateLastFocusedKey when they gain focus. Each
 * button takes its icon, label and accessibility toggle state from the booleans in
 * PageCtaListUiState, and two previews show the loaded and placeholder states.
 */
package fr.telrobex.androidtv.common.presentation.base.header.page.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.iconlabel.ButtonIconLabel
import fr.telrobex.yatta.design.tv.newdesign.components.button.iconlabel.ButtonIconLabelPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.button.playback.ButtonPlayback
import fr.telrobex.yatta.design.tv.newdesign.components.button.playback.ButtonPlaybackUiState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Keys shared by registerFocusable and updateLastFocusedKey. Each key names one button slot, so a
 * slot's placeholder and its real button register under the same key.
 */
const val PLAY_BUTTON_FOCUS_KEY = "playBackButtonFocusKey"
const val ADD_TO_MY_LIST_FOCUS_KEY = "addToMyListFocusKey"
const val LIKE_BUTTON_FOCUS_KEY = "likeButtonFocusKey"
const val DISLIKE_BUTTON_FOCUS_KEY = "dislikeButtonFocusKey"

/**
 * The click callbacks default to empty lambdas, so a caller can leave out any action it doesn't
 * handle.
 */
@Composable
fun PageCTAList(
	state: PageCtaListUiState,
	focusMapController: FocusMapController,
	modifier: Modifier = Modifier,
	onPlayClick: () -> Unit = {},
	onAddToMyListClick: () -> Unit = {},
	onRemoveFromMyListClick: () -> Unit = {},
	onLikeClick: () -> Unit = {},
	onDislikeClick: () -> Unit = {},
) {
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl),
		verticalAlignment = Alignment.Top,
	) {
		// There is no placeholder check here. ButtonPlayback receives the playback state, which
		// carries its own isPlaceholder flag, as the placeholder preview shows.
		if (state.buttonPlaybackUiState.isAvailable) {
			ButtonPlayback(
				onClick = onPlayClick,
				state = state.buttonPlaybackUiState,
				modifier = Modifier
					.registerFocusable(
						key = PLAY_BUTTON_FOCUS_KEY,
						focusRequesters = focusMapController
					)
					.onFocusChanged { focusState ->
						if (focusState.hasFocus)
							// The key is recorded only when focus arrives. Losing focus doesn't
							// clear it, so the controller keeps the most recently focused button.
							focusMapController.updateLastFocusedKey(
								PLAY_BUTTON_FOCUS_KEY
							)
					}
			)
		}
		// fillMaxWidth lets the column take the width left over after the playback button, which
		// the centred UnavailableVideo text needs.
		Column(
			modifier = Modifier.fillMaxWidth(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Row(
				modifier = Modifier.padding(top = FtvTheme.spacings.betweenCompXl),
				horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl),
				verticalAlignment = Alignment.Top,
			) {
				if (state.isAddToMyListVisible) {
					// A placeholder registers the slot's focus key but has no onFocusChanged, so
					// the last-focused key is never set to a placeholder. It uses the same 56.dp
					// width as the real button, so the row keeps its layout when loading ends.
					if (state.isPlaceholder) {
						ButtonIconLabelPlaceholder(
							modifier = Modifier
								.registerFocusable(
									key = ADD_TO_MY_LIST_FOCUS_KEY,
									focusRequesters = focusMapController
								)
								.width(56.dp)
						)
					} else {
						AddToMyListButton(
							isAddedToMyList = state.isAddedToMyList,
							modifier = Modifier
								.registerFocusable(
									key = ADD_TO_MY_LIST_FOCUS_KEY,
									focusRequesters = focusMapController
								)
								.onFocusChanged { focusState ->
									if (focusState.hasFocus) {
										focusMapController.updateLastFocusedKey(
											ADD_TO_MY_LIST_FOCUS_KEY
										)
									}
								}
								.width(56.dp),
							onAddToMyListClick = onAddToMyListClick,
							onRemoveFromMyListClick = onRemoveFromMyListClick
						)
					}
				}
				// One flag shows or hides like and dislike together, while isPlaceholder is
				// checked separately for each of the two buttons.
				if (state.areLikeDislikeVisible) {
					if (state.isPlaceholder) {
						ButtonIconLabelPlaceholder(
							modifier = Modifier
								.registerFocusable(
									key = LIKE_BUTTON_FOCUS_KEY,
									focusRequesters = focusMapController
								)
								.width(56.dp)
						)
					} else {
						LikeButton(
							isLiked = state.isLiked,
							onClick = onLikeClick,
							modifier = Modifier
								.registerFocusable(
									key = LIKE_BUTTON_FOCUS_KEY,
									focusRequesters = focusMapController
								)
								.onFocusChanged { focusState ->
									if (focusState.hasFocus)
										focusMapController.updateLastFocusedKey(
											LIKE_BUTTON_FOCUS_KEY
										)
								}
								.width(56.dp)
						)
					}
					if (state.isPlaceholder) {
						ButtonIconLabelPlaceholder(
							modifier = Modifier
								.registerFocusable(
									key = DISLIKE_BUTTON_FOCUS_KEY,
									focusRequesters = focusMapController
								)
								.width(56.dp)
						)
					} else {
						DislikeButton(
							isDisliked = state.isDisLiked,
							onClick = onDislikeClick,
							modifier = Modifier
								.width(56.dp)
								.registerFocusable(
									key = DISLIKE_BUTTON_FOCUS_KEY,
									focusRequesters = focusMapController
								)
								.onFocusChanged { focusState ->
									if (focusState.hasFocus)
										focusMapController.updateLastFocusedKey(
											DISLIKE_BUTTON_FOCUS_KEY
										)
								}
						)
					}
				}
			}
			// This is the inverse of the check at the top of the Row, so a page shows either the
			// playback button or this notice, never both.
			if (!state.buttonPlaybackUiState.isAvailable) {
				UnavailableVideo()
			}
		}
	}
}

/**
 * Preview on a black 600 dp background in the loaded state: all secondary buttons are visible and
 * none is active.
 */
@Preview(
	backgroundColor = 0xFF000000L,
	showBackground = true,
	widthDp = 600,
)
@Composable
private fun PageCtaListPreview() {
	val state = PageCtaListUiState(
		buttonPlaybackUiState = ButtonPlaybackUiState(
			title = "Voir la dernière diffusion",
			subtitle = "S1 E1 - Titre épisode",
			duration = "51 min",
			null,
		),
		isAddedToMyList = false,
		isAddToMyListVisible = true,
		areLikeDislikeVisible = true,
		isLiked = false,
		isDisLiked = false,
	)
	// Each preview gets a fresh FocusMapController, since no other component shares focus state
	// with it here.
	PageCTAList(
		state = state,
		focusMapController = FocusMapController()
	)
}

@Preview(
	backgroundColor = 0xFF000000L,
	showBackground = true,
	widthDp = 600
)
@Composable
private fun PageCtaListPlaceholderPreview() {
	// isPlaceholder is set twice. The page flag swaps the secondary buttons for
	// ButtonIconLabelPlaceholder, and the playback flag is passed to ButtonPlayback.
	val state = PageCtaListUiState(
		buttonPlaybackUiState = ButtonPlaybackUiState(
			title = "Voir la dernière diffusion",
			subtitle = "S1 E1 - Titre épisode",
			duration = "51 min",
			null,
			isPlaceholder = true,
		),
		isAddedToMyList = false,
		isAddToMyListVisible = true,
		areLikeDislikeVisible = true,
		isLiked = false,
		isDisLiked = false,
		isPlaceholder = true,
	)
	PageCTAList(
		state = state,
		focusMapController = FocusMapController()
	)
}

/**
 * The ColumnScope receiver is what allows align(CenterHorizontally), so this can only be called
 * inside a Column, such as the one in PageCTAList.
 */
@Composable
fun ColumnScope.UnavailableVideo(modifier: Modifier = Modifier) {
	Text(
		modifier = modifier
			.padding(top = FtvTheme.spacings.betweenComp3xl)
			.align(alignment = Alignment.CenterHorizontally),
		text = stringResource(id = R.string.unavailable_video),
		style = FtvTheme.typography.labelMediumBold,
		color = FtvTheme.colors.fgNeutralStrongestStatic,
		textAlign = TextAlign.Center
	)
}

/**
 * One button toggles between two actions. For example, with isAddedToMyList true it shows the
 * check icon and the remove label, calls onRemoveFromMyListClick and reports ToggleableState.On.
 * With false it shows plus, the add label, onAddToMyListClick and Off.
 */
@Composable
private fun AddToMyListButton(
	isAddedToMyList: Boolean,
	modifier: Modifier = Modifier,
	onAddToMyListClick: () -> Unit = {},
	onRemoveFromMyListClick: () -> Unit = {}
) {
	val iconRes = if (isAddedToMyList) R.drawable.ic_ds_check else R.drawable.ic_ds_plus
	// The semantics block below is not composable, so stringResource can't be called there. The
	// context is read here and getString is used inside the block.
	val context = LocalContext.current
	val contentDescription = if (isAddedToMyList) {
		stringResource(R.string.remove_from_my_list_content_description)
	} else {
		stringResource(R.string.add_to_my_list_content_description)
	}

	// The same string serves as the visible label and as the icon's content description.
	ButtonIconLabel(
		icon = ImageAccess.Res(
			res = iconRes,
			contentDescription = LabelValue(value = contentDescription)
		),
		text = contentDescription,
		onClick = if (isAddedToMyList) onRemoveFromMyListClick else onAddToMyListClick,
		modifier = modifier.semantics(mergeDescendants = true) {
			toggleableState = if (isAddedToMyList) ToggleableState.On else ToggleableState.Off
			stateDescription = if (isAddedToMyList) {
				context.getString(R.string.content_in_my_list_content_description)
			} else {
				context.getString(R.string.content_not_in_my_list_content_description)
			}
		}
	)
}

/**
 * The label stays fixed, and only the icon and toggle state follow isLiked. Unlike
 * AddToMyListButton, no stateDescription is set.
 */
@Composable
private fun LikeButton(
	isLiked: Boolean,
	onClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	val description = stringResource(R.string.content_like)

	ButtonIconLabel(
		icon = ImageAccess.Res(
			res = if (isLiked) R.drawable.ic_ds_like_on else R.drawable.ic_ds_like_off,
			contentDescription = LabelValue(value = description)
		),
		text = description,
		onClick = onClick,
		modifier = modifier.semantics(mergeDescendants = true) {
			toggleableState = if (isLiked) ToggleableState.On else ToggleableState.Off
		}
	)
}

/**
 * Mirrors LikeButton, using the dislike string and icons driven by isDisliked.
 */
@Composable
private fun DislikeButton(
	isDisliked: Boolean,
	onClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	val description = stringResource(R.string.content_dislike)

	ButtonIconLabel(
		icon = ImageAccess.Res(
			res = if (isDisliked) R.drawable.ic_ds_dislike_on else R.drawable.ic_ds_dislike_off,
			contentDescription = LabelValue(value = description)
		),
		text = description,
		onClick = onClick,
		modifier = modifier.semantics(mergeDescendants = true) {
			toggleableState = if (isDisliked) ToggleableState.On else ToggleableState.Off
		}
	)
}
