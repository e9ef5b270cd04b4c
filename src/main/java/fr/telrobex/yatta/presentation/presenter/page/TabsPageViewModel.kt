/*
 * Abstract ViewModel that loads a tabbed page and publishes its loading status, tab state and
 * extra-program flag through LiveData, while subclasses supply page retrieval, partial refresh and
 * tracking. Each fetchPage call launches a coroutine on the injected dispatcher; only after a full
 * load succeeds do later calls without a whole-page request go to refreshPartially.
 */
package fr.telrobex.yatta.presentation.presenter.page

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.PageWithTabs
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.presentation.presenter.program.TabsState
import fr.telrobex.yatta.presentation.presenter.program.TabsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class TabsPageViewModel(private val tabsUseCase: TabsUseCase, protected val dispatcher: CoroutineDispatcher) : ViewModel() {

    /**
     * Stays true until a full load returns a page, so failed loads keep falling back to full
     * reloads.
     */
    private var isFirstTry = true

    val displayState: MutableLiveData<TabsPageDisplayState> by lazy { MutableLiveData<TabsPageDisplayState>() }
    val tabsState: MutableLiveData<TabsState> by lazy { MutableLiveData<TabsState>() }
    val extraProgramState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    abstract fun notifyVisibility()
    abstract suspend fun refreshPartially()
    abstract suspend fun getPage(): PageWithTabs?
    abstract fun trackPagerClick(tabName: String, position: Int)
    abstract fun trackPagerImpression(tabName: String?, position: Int)

    open fun trackSimpleProgramPage() {}
    open fun sendPianoEvent(pianoEventKey: AdditionalPropertiesKeys) {}

    // Once the page has loaded, only a partial refresh is done unless a full one is requested.
    open fun fetchPage(shouldRefreshWholePage: Boolean) : Job {
        return viewModelScope.launch(dispatcher) {
            if (!isFirstTry && !shouldRefreshWholePage) {
                refreshPartially()
            } else {
                // postValue is used because the coroutine may run off the main thread.
                displayState.postValue(TabsPageDisplayState.Loading)
                getPage()?.let { programWithTabsList ->
                    programWithTabsList as PageWithTabs.ProgramWithMeta
                    tabsState.postValue(tabsUseCase.getTabsState(
                        programWithTabsList.id, programWithTabsList.collections,
                        programWithTabsList.isExtraProgram))
                    displayState.postValue(TabsPageDisplayState.Success(programWithTabsList.label))
                    extraProgramState.postValue(programWithTabsList.isExtraProgram)
                    isFirstTry = false
                } ?: run {
                    // A null page leaves isFirstTry unchanged, so the next fetchPage call retries
                    // a full load.
                    displayState.postValue(TabsPageDisplayState.Error)
                }
            }
        }
    }
}
