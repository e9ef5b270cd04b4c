/*
 * Invoking this object creates a new MutableLiveData of bookmark state, the same type
 * BookmarkStateFactory produces, but as a separate instance.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.MutableLiveData

import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState

internal object MyListStateFactory : () -> MutableLiveData<BookmarkState> {
    override fun invoke(): MutableLiveData<BookmarkState> {
        return MutableLiveData()
    }
}
