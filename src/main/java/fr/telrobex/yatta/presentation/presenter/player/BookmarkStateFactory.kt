/*
 * Invoking this object builds a new, empty MutableLiveData for bookmark state, and its value stays
 * null until something sets it.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState

internal object BookmarkStateFactory : () -> MutableLiveData<BookmarkState> {
    override fun invoke(): MutableLiveData<BookmarkState> {
        return MutableLiveData()
    }
}
