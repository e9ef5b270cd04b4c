/*
 * Builds one preview entry per sample text, each rendering CheckboxPreview with that text.
 */
package unnamed

val previews = SampleTextProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
    createPreview(index, previewParam)
}.toList()

private fun createPreview(
    index: Int,
    previewParam: String,
): PreviewItem {
    // Fixed segments are appended before the index, so ids differ only by their trailing index,
    // such as "_0_null_2" for the third sample.
    var id2 = "fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox"
    id2 = "${id2}_CheckboxPreview"
    id2 = "${id2}_null_Checkbox"
    id2 = "${id2}v.1.0.1_CheckboxPreview"
    id2 = "${id2}_0_null"
    id2 = "${id2}_$index"
    return PreviewItem(
        id = id2,
        group = "Checkbox v.1.0.1",
        name = "CheckboxPreview",
        theme = "",
        show = {
            CheckboxPreview(previewParam)
        },
        skipPrompt = false
    )
}
