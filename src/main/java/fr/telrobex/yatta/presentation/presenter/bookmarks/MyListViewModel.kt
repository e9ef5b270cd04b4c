/*
 * Forwards only bookmark-added and bookmark-deleted states to the observable list state; any other
 * state is ignored.
 */
package fr.telrobex.yatta.presentation.presenter.bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MyListViewModel : ViewModel() {

    private val _myListState = MutableLiveData<BookmarkState?>()
    val myListState : LiveData<BookmarkState?> = _myListState

    fun manageMyListContent(bookmarkState: BookmarkState) {
        when (bookmarkState) {
            is BookmarkState.BookmarkAdded, is BookmarkState.BookmarkDeleted -> {
                // postValue allows calls from any thread; several posts before delivery reach
                // observers as the last one only.
                _myListState.postValue(bookmarkState)
            }
            else -> { }
        }
    }
}
