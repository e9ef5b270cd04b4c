/*
 * Models a page load as initializing, loading with a progress value, or finished.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

sealed class LoadingState {

    object Initializing : LoadingState()

    data class Loading(val progress: Float) : LoadingState()

    object Finished : LoadingState()
}
