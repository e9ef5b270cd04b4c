/*
 * Label item model that passes view info, form state, pager state, environment and properties to
 * BaseItemView and keeps the label model. createView builds a LabelView that points back to this
 * item and gives it the id from viewId().
 */
package unnamed

import android.content.Context

internal class LabelItem(
    viewInfo: LabelViewInfo,
    val label: LabelModel,
    formState: FormState?,
    pagerState: PagerStateFlow<PagerState>?,
    environment: ItemEnvironment,
    properties: ViewProperties,
) : BaseItemView<LabelView, LabelViewInfo>(
        viewInfo,
        formState,
        pagerState,
        environment,
        properties,
    ) {
    override fun createView(
        context: Context,
        viewEnvironment: WebPlayerHost,
        itemProperties: ContentPadding?,
    ): LabelView =
        LabelView(
            context = context,
            itemView = this@LabelItem,
        ).apply {
            id = viewId()
        }
}
