/*
 * Lists the states a content screen can be in: loading, paging, errors, deletion, or success with
 * a typed result.
 */
package fr.telrobex.yatta.presentation.presenter

sealed class ContentDisplayState<out T> {
    object Loading : ContentDisplayState<Unit>()

    object LoadMore : ContentDisplayState<Unit>()

    object Error : ContentDisplayState<Unit>()

    object NoMorePage : ContentDisplayState<Unit>()

    /**
     * Only Success carries data; the other states are Unit-typed objects.
     */
    data class Success<T>(val content: T) : ContentDisplayState<T>()

    object Delete : ContentDisplayState<Unit>()

    object DeleteError : ContentDisplayState<Unit>()
}
