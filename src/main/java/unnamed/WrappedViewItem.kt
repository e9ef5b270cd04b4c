/*
 * Wraps another view model and delegates view creation to it, after first merging the block's
 * initial state as a tag into the pager module's channel tags.
 */
package unnamed

import android.content.Context
import android.view.View

class WrappedViewItem(
    viewInfo: ViewBlock,
    private val view: BaseViewModel<*, *, *>,
    environment: ItemEnvironment,
    properties: ViewProperties
) : BaseViewModel<View, ViewBlock, BaseViewModel.Options>(viewInfo, environment, properties) {
    override fun createView(context: Context, viewEnvironment: WebPlayerHost, itemProperties: ItemProperties?): View {
        viewInfo.initialState?.let {
            // A null initialState leaves the channel tags unchanged.
            environment.pagerModule.channelTags.update { alreadyData ->
                alreadyData.withTag(it)
            }
        }
        return view.buildView(context, viewEnvironment, itemProperties)
    }
}
