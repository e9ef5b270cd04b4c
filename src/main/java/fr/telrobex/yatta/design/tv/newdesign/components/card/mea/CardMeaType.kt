/*
 * Models the variants of a mea card as a sealed hierarchy. Each subclass takes only the inputs
 * that vary per item and passes its fixed choices of shape, typology icon and tag up to the
 * CardMeaType constructor. A renderer can read the shared properties from any instance, or branch
 * on the subclass with an exhaustive when. Labels are turned into tags at construction, so a
 * card's tag is set once it is built.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.mea

import androidx.annotation.DrawableRes
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

/**
 * Holds the resolved visual slots of a card. The open properties are overridden by data-class
 * parameters that are also passed back here, so the base value and the override always agree.
 * imgFallback and shape are not open and are set only through the subclass call, which in every
 * subclass below uses the same fallback drawable.
 */
sealed class CardMeaType(
    @DrawableRes
    val imgFallback: Int = R.drawable.fallback_card_mea,
    open val image: ImageAccess?,
    open val topEndIcon: ImageAccess? = null,
    open val topStartTag: TagType? = null,
    open val bottomStartIcon: ImageAccess? = null,
    open val bottomEndLegal: TagType.Icon? = null,
    val shape: CardMeaShape,
) {
    /**
     * A null or blank label yields no top-start tag: "  " is dropped by takeIf, while "Dossier"
     * becomes a Reverse label tag. The article typology icon and the HalfSquare shape are fixed,
     * and no legal tag is ever shown.
     */
    data class Article(
        val topStartLabel: String?,
        override val topEndIcon: ImageAccess?,
        override val image: ImageAccess? = null,
    ) : CardMeaType(
        imgFallback = R.drawable.fallback_card_mea,
        image = image,
        topEndIcon = topEndIcon,
        topStartTag = topStartLabel
            ?.takeIf { it.isNotBlank() }
            ?.let { label -> TagType.Label.Reverse(value = LabelValue(value = label)) },
        bottomStartIcon = ImageAccess.Res(
            res = R.drawable.ic_typology_article,
            contentDescription = LabelValue(R.string.card_item_article_content_description),
        ),
        bottomEndLegal = null,
        shape = CardMeaShape.HalfSquare,
    )

    /**
     * An image-only card drawn Round, with every overlay slot left empty.
     */
    data class Collection(
        override val image: ImageAccess? = null,
    ) : CardMeaType(
        imgFallback = R.drawable.fallback_card_mea,
        image = image,
        topEndIcon = null,
        topStartTag = null,
        bottomStartIcon = null,
        bottomEndLegal = null,
        shape = CardMeaShape.Round,
    )

    /**
     * Identical to Collection except that the shape is Square.
     */
    data class Diffusion(
        override val image: ImageAccess? = null,
    ) : CardMeaType(
        imgFallback = R.drawable.fallback_card_mea,
        image = image,
        topEndIcon = null,
        topStartTag = null,
        bottomStartIcon = null,
        bottomEndLegal = null,
        shape = CardMeaShape.Square,
    )

    /**
     * Shared base for three kinds that get identical visuals: a Square shape, no bottom icons, and
     * an optional label tag built by the same blank check as Article. Because the subclasses
     * differ only in type, callers tell them apart with is checks.
     */
    sealed class Group(
        private val topStartLabel: String?,
        override val topEndIcon: ImageAccess?,
        override val image: ImageAccess? = null,
    ) : CardMeaType(
        imgFallback = R.drawable.fallback_card_mea,
        image = image,
        topEndIcon = topEndIcon,
        topStartTag = topStartLabel
            ?.takeIf { it.isNotBlank() }
            ?.let { label -> TagType.Label.Reverse(value = LabelValue(value = label)) },
        bottomStartIcon = null,
        bottomEndLegal = null,
        shape = CardMeaShape.Square,
    ) {
        // The label is redeclared so that it counts in this data class's equals and copy. The
        // value is forwarded unchanged to Group, which builds the tag.
        data class Event(
            private val topStartLabel: String?,
            override val topEndIcon: ImageAccess?,
            override val image: ImageAccess? = null,
        ) : Group(
            topStartLabel = topStartLabel,
            topEndIcon = topEndIcon,
            image = image,
        )

        data class Flux(
            private val topStartLabel: String?,
            override val topEndIcon: ImageAccess?,
            override val image: ImageAccess? = null,
        ) : Group(
            topStartLabel = topStartLabel,
            topEndIcon = topEndIcon,
            image = image,
        )

        data class Program(
            private val topStartLabel: String?,
            override val topEndIcon: ImageAccess?,
            override val image: ImageAccess? = null,
        ) : Group(
            topStartLabel = topStartLabel,
            topEndIcon = topEndIcon,
            image = image,
        )
    }

    /**
     * A singleton with no image and no overlays, so only the fallback drawable fills the Square
     * card.
     */
    data object Placeholder : CardMeaType(
        imgFallback = R.drawable.fallback_card_mea,
        image = null,
        topEndIcon = null,
        topStartTag = null,
        bottomStartIcon = null,
        bottomEndLegal = null,
        shape = CardMeaShape.Square,
    )

    /**
     * The top-start tag is always the Live label, whatever the data, and the video typology icon
     * is fixed. image has a default but sits between required parameters, so leaving it out needs
     * named arguments.
     */
    data class Live(
        override val bottomEndLegal: TagType.Icon?,
        override val image: ImageAccess? = null,
        override val topEndIcon: ImageAccess?,
    ) : CardMeaType(
        imgFallback = R.drawable.fallback_card_mea,
        image = image,
        topEndIcon = topEndIcon,
        topStartTag = TagType.Label.Live,
        bottomStartIcon = ImageAccess.Res(
            res = R.drawable.ic_typology_video,
            contentDescription = LabelValue(R.string.card_item_video_content_description),
        ),
        bottomEndLegal = bottomEndLegal,
        shape = CardMeaShape.Square,
    )

    /**
     * Unlike Live, the label here is free text that becomes a Reverse tag only when not blank. The
     * video icon is just a default: passing null removes the bottom-start icon entirely.
     */
    data class Video(
        private val topStartLabel: String?,
        override val bottomEndLegal: TagType.Icon?,
        override val image: ImageAccess? = null,
        override val bottomStartIcon: ImageAccess? = ImageAccess.Res(
            res = R.drawable.ic_typology_video,
            contentDescription = LabelValue(R.string.card_item_video_content_description),
        ),
        override val topEndIcon: ImageAccess?,
    ) : CardMeaType(
        imgFallback = R.drawable.fallback_card_mea,
        image = image,
        topEndIcon = topEndIcon,
        topStartTag = topStartLabel
            ?.takeIf { it.isNotBlank() }
            ?.let { label -> TagType.Label.Reverse(value = LabelValue(value = label)) },
        bottomStartIcon = bottomStartIcon,
        bottomEndLegal = bottomEndLegal,
        shape = CardMeaShape.Square,
    )
}
