/*
 * Holds the player page's UI state as one immutable value. Its defaults describe a page that is
 * still loading, with the metadata header empty, interests hidden, sliders loading and no download
 * entries.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.utils.Action
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Updates are made with copy(), which keeps every field that is not named. The download entries
 * use an ImmutableList.
 */
data class PlayerPageState(
    val displayState: PlayerPageDisplayState = PlayerPageDisplayState.Loading,
    val metaDataUiState: MetaDataHeaderUiState = MetaDataHeaderUiState(),
    val displayInterests: Boolean = false,
    val slidersUiState: PageUiState = PageUiState.Loading(Action()),
    val downloadUiState: ImmutableList<DownloadUiState> = persistentListOf(),
)
