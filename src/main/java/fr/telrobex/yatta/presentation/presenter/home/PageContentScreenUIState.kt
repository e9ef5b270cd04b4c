/*
 * Holds the home page screen state: a page state that starts as Loading with a new Action, and a
 * list of download states that starts empty.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.presentation.utils.Action
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class PageContentScreenUIState(
    val pageUiState: PageUiState = PageUiState.Loading(Action()),
    val downloadUiStates: ImmutableList<DownloadUiState> = persistentListOf()
)
