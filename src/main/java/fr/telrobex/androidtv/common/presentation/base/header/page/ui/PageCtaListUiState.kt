/*
 * Holds the state of a page header's call-to-action row: the playback button, my-list and
 * like/dislike flags, and a placeholder flag; each instance gets a fresh random UUID unless one is
 * passed.
 */
package fr.telrobex.androidtv.common.presentation.base.header.page.ui

import fr.telrobex.yatta.design.tv.newdesign.components.button.playback.ButtonPlaybackUiState
import java.util.UUID

data class PageCtaListUiState(
    val uuid: String = UUID.randomUUID().toString(),
    val buttonPlaybackUiState: ButtonPlaybackUiState,
    val isAddedToMyList: Boolean,
    val isAddToMyListVisible: Boolean,
    val areLikeDislikeVisible: Boolean,
    val isLiked: Boolean,
    val isDisLiked: Boolean,
    val isPlaceholder: Boolean = false,
)
