/*
 * Holds a presentation helper, a label stamp mapper and a section transformer, and declares no
 * behaviour of its own.
 */
package unnamed

class LabelStampItemTransformer(
    private val itemTransformerUtils: ContentPresentationHelper,
    private val labelStampMapper: LabelStampMapper,
    private val transformer: SectionTransformer
)
