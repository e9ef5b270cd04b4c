/*
 * Loads the My Space sections for the current user and exposes them as a MySpaceState flow that
 * starts at Loading. fetchTab drives the load: it resets the state to Loading, reads the user
 * info, then calls loadSections, which emits Login when there is no user info or a Success built
 * by MySpaceVideoMapper. deleteItem removes a video from the current Success state once the delete
 * use case succeeds. Every coroutine is launched on the io dispatcher.
 */
package fr.telrobex.yatta.presentation.presenter.myspace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.myspace.MySpaceUseCase
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.presentation.presenter.myspace.mapper.MySpaceVideoMapper
import fr.telrobex.yatta.presentation.presenter.myspace.model.MySpaceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MySpaceNewViewModel(
    private val mySpaceUseCase: MySpaceUseCase,
    private val deleteVideoUseCase: DeleteVideoUseCase,
    private val mySpaceVideoMapper: MySpaceVideoMapper,
    dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    private val dispatcher: CoroutineDispatcher = dispatcherProvider.io

    /**
     * A null value sends the screen to Login. It is written only by fetchTab, so loadSections
     * depends on fetchTab having run first.
     */
    private var userInfo: String? = null

    private val mutableState = MutableStateFlow<MySpaceState>(MySpaceState.Loading)
    val state: StateFlow<MySpaceState> = mutableState.asStateFlow()

    private fun loadSections() {
        userInfo?.let {
            viewModelScope.launch(dispatcher) {
                // A null or empty result from the use case falls back to the mapper's three
                // default empty sections. Sections that the mapper maps to null are dropped, so if
                // every section maps to null the state becomes Success with an empty list.
                mutableState.value = mySpaceUseCase(it)?.takeIf { sections -> sections.isNotEmpty() }
                    ?.mapNotNull(mySpaceVideoMapper::transformToMySpaceVideo)
                    ?.let { sections -> MySpaceState.Success(sections) }
                    ?: MySpaceState.Success(mySpaceVideoMapper.buildDefaultEmptySections())
            }
        } ?: run {
            mutableState.value = MySpaceState.Login
        }
    }

    fun deleteItem(video: Video) {
        viewModelScope.launch(dispatcher) {
            if (deleteVideoUseCase(video)) {
                // The update only rewrites a Success state and leaves Loading or Login untouched.
                // Matching is by id in every section, and a section left with no videos is kept.
                mutableState.update { current ->
                    (current as? MySpaceState.Success)?.run {
                        MySpaceState.Success(
                            sections.map { section ->
                                section.copy(
                                    videos = section.videos.filter { it.id != video.id }
                                )
                            }
                        )
                    } ?: current
                }
            }
        }
    }

    fun fetchTab() {
        viewModelScope.launch(dispatcher) {
            mutableState.value = MySpaceState.Loading
            userInfo = mySpaceUseCase.getUserInfo()
            // userInfo has to be assigned before this call, because loadSections reads it to
            // choose between Login and loading the sections.
            loadSections()
        }
    }
}
