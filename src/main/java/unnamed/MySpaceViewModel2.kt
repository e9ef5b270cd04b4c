/*
 * Holds the screen's state in a MutableStateFlow that starts as MySpaceUiState.Loading, with a
 * read-only StateFlow view kept alongside it.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MySpaceViewModel2(
    private val mySpaceUseCase: MySpaceUseCase,
    private val deleteVideoUseCase: DeleteVideoUseCase,
    private val mySpaceVideoMapper: LabelStampItemTransformer
) : ViewModel() {

    /**
     * Each new state is written here; the flow always holds a value, so readers get Loading first.
     */
    private val mutableState = MutableStateFlow<MySpaceUiState>(value = MySpaceUiState.Loading)
    private val state = mutableState.asStateFlow()

}
