/*
 * Models a bookmark action's outcome: success with isAdded, login needed, or error.
 */
package fr.telrobex.androidtv.common.presentation

sealed class BookmarkDelegationState {

    data class BookmarkSuccess(val isAdded: Boolean) : BookmarkDelegationState()

    data object NeedConnection : BookmarkDelegationState()

    data object BookmarkError : BookmarkDelegationState()
}
