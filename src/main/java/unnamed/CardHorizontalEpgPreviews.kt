/*
 * Builds one preview entry per program that ProgramPreviewProvider supplies. Each entry shows
 * PreviewCardHorizontalEpgEnabled for that program under a fixed theme and group.
 */
package unnamed

val previews: List<PreviewItem> =
    ProgramPreviewProvider().values.iterator().asSequence().mapIndexed { i, program ->
        createPreview(i, program)
    }.toList()

private fun createPreview(i: Int, program: PreviewParam2): PreviewItem {
    // The index suffix keeps each nameId distinct, because every other field is the same for all
    // entries.
    return PreviewItem(
        nameId =
            "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalEpgEnabled_null_Card-horizontalv.1.3.0_CardHorizontalEPGEnabled_0_null_$i",
        theme = "Card-horizontal v.1.3.0",
        group = "CardHorizontal EPG Enabled",
        name = "",
        previewContent = { PreviewCardHorizontalEpgEnabled(program) },
        isHorizontal = false,
    )
}
