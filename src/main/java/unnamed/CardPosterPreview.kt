package unnamed

/** Preview components of the card poster, one for each preview parameter. */
val cardPosterPreviewComponents: List<jyb> =
    CardPosterPreviewProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            jyb(
                "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_CardPosterPreview_null_Card-posterv.1.3.0_CardPoster_0_null_" + index,
                "Card-poster v.1.3.0",
                "CardPoster",
                "",
                { CardPosterPreview(previewParam) },
                null,
                false,
            )
        }
        .toList()
