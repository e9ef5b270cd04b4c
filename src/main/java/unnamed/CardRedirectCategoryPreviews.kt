/*
 * Builds one preview entry for each parameter from ShowCategoryPreviewProvider, in the provider's
 * order, and each entry renders CardRedirectCategoryPreview with that parameter.
 */
package unnamed

object CardRedirectCategoryPreviews {
    val previews =
        ShowCategoryPreviewProvider().values.iterator().asSequence().mapIndexed { index, param ->
            createPreview(index, param)
        }.toList()

    private fun createPreview(
        index: Int,
        cardRedirectParams: CardRedirectCategoryParams,
    ) = PreviewEntry(
        id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect_CardRedirectCategoryPreview_null_Card-Redirectv.1.0.0_CardRedirectCategory_0_null_$index",
        groupId = "Card-Redirect v.1.0.0",
        name = "CardRedirectCategory",
        tag = "",
        content = { CardRedirectCategoryPreview(params = cardRedirectParams) },
        testOnly = false,
    )
}
