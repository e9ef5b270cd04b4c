/*
 * Builds one flat list of jyb entries for d(): 49 entries read one by one from the component
 * property of ComponentPreview01 to ComponentPreview49, followed by whole lists appended from the
 * preview holder objects in a fixed order. The result order is exactly the order of these
 * statements, and nothing sorts, filters or removes duplicates. The other two r0c members, c and
 * a, always return empty lists. The class keeps no state, so each call to d builds its list again
 * from the holders' current properties.
 */
package fr.telrobex.yatta.design.mobile.newdesign

import unnamed.ButtonIconPreviews
import unnamed.ButtonIconPreviewsKt
import unnamed.ButtonLabelPreviewsKt
import unnamed.CardHorizontalEpgPreviews
import unnamed.CardHorizontalPreviews
import unnamed.CardMeaTypePreviews
import unnamed.CardPosterPreviewKt
import unnamed.CardRedirectCategoryPreviews
import unnamed.CategoryTagPreviews
import unnamed.CheckboxPreviewsKt
import unnamed.ComponentPreview01
import unnamed.ComponentPreview02
import unnamed.ComponentPreview03
import unnamed.ComponentPreview04
import unnamed.ComponentPreview05
import unnamed.ComponentPreview06
import unnamed.ComponentPreview07
import unnamed.ComponentPreview08
import unnamed.ComponentPreview09
import unnamed.ComponentPreview10
import unnamed.ComponentPreview11
import unnamed.ComponentPreview12
import unnamed.ComponentPreview13
import unnamed.ComponentPreview14
import unnamed.ComponentPreview15
import unnamed.ComponentPreview16
import unnamed.ComponentPreview17
import unnamed.ComponentPreview18
import unnamed.ComponentPreview19
import unnamed.ComponentPreview20
import unnamed.ComponentPreview21
import unnamed.ComponentPreview22
import unnamed.ComponentPreview23
import unnamed.ComponentPreview24
import unnamed.ComponentPreview25
import unnamed.ComponentPreview26
import unnamed.ComponentPreview27
import unnamed.ComponentPreview28
import unnamed.ComponentPreview29
import unnamed.ComponentPreview30
import unnamed.ComponentPreview31
import unnamed.ComponentPreview32
import unnamed.ComponentPreview33
import unnamed.ComponentPreview34
import unnamed.ComponentPreview35
import unnamed.ComponentPreview36
import unnamed.ComponentPreview37
import unnamed.ComponentPreview38
import unnamed.ComponentPreview39
import unnamed.ComponentPreview40
import unnamed.ComponentPreview41
import unnamed.ComponentPreview42
import unnamed.ComponentPreview43
import unnamed.ComponentPreview44
import unnamed.ComponentPreview45
import unnamed.ComponentPreview46
import unnamed.ComponentPreview47
import unnamed.ComponentPreview48
import unnamed.ComponentPreview49
import unnamed.ComponentPreviewGroup01
import unnamed.ComponentPreviewGroup02
import unnamed.ComponentPreviewGroup03
import unnamed.ComponentPreviewGroup04
import unnamed.ComponentPreviewGroup05
import unnamed.ComponentPreviewGroup06
import unnamed.ComponentPreviewGroup07
import unnamed.ComponentPreviewGroup08
import unnamed.ComponentPreviewGroup09
import unnamed.ComponentPreviewGroup10
import unnamed.ComponentPreviewGroup11
import unnamed.ComponentPreviewGroup12
import unnamed.ComponentPreviewGroup13
import unnamed.ComponentPreviewGroup14
import unnamed.ComponentPreviewGroup15
import unnamed.ComponentPreviewGroup16
import unnamed.ComponentPreviewGroup17
import unnamed.ComponentPreviewGroup18
import unnamed.ComponentPreviewGroup19
import unnamed.ComponentPreviewGroup20
import unnamed.ComponentPreviewGroup21
import unnamed.ComponentPreviewGroup22
import unnamed.ComponentPreviewGroup23
import unnamed.ComponentPreviewGroup24
import unnamed.ComponentPreviewGroup25
import unnamed.ComponentPreviewGroup26
import unnamed.ComponentPreviewGroup27
import unnamed.ComponentPreviewGroup28
import unnamed.ComponentPreviewGroup29
import unnamed.ComponentPreviewGroup30
import unnamed.ComponentPreviewGroup31
import unnamed.ComponentPreviewGroup32
import unnamed.ComponentPreviewGroup33
import unnamed.ComponentPreviewGroup34
import unnamed.ComponentPreviewGroup35
import unnamed.ComponentPreviewGroup36
import unnamed.DatePickerPreviews
import unnamed.DatePickerPreviews2
import unnamed.DatePickerPreviews3
import unnamed.IconsTagPreviews
import unnamed.PreviewCardHorizontalArticleKt
import unnamed.PreviewCardHorizontalPodcastKt
import unnamed.PreviewCardHorizontalVideoKt
import unnamed.SelectTriggerPreviewsKt
import unnamed.TabItemPreviewKt
import unnamed.TabItemPreviews
import unnamed.TabsRowShowcaseKt
import unnamed.TagPreviews
import unnamed.TagTextLengthPreviewsKt
import unnamed.TypologyPreviews
import unnamed.iyb
import unnamed.jyb
import unnamed.myb
import unnamed.r0c

/**
 * Holds no fields, so what it returns depends only on the holder objects it reads.
 */
public class ShowkaseModuleCodegen : r0c {
    /**
     * Reads every holder property on each call, so the work grows with the total number of
     * entries, and a caller that needs the list more than once can keep the result.
     */
    override fun d(): List<jyb> {
        // The element type of this list is inferred from the 49 component values. Each list passed
        // to addAll below must hold that type or a subtype to compile, and the return also needs
        // that type to be jyb or a subtype, since List is covariant.
        val previews = mutableListOf(
            ComponentPreview01.component,
            ComponentPreview02.component,
            ComponentPreview03.component,
            ComponentPreview04.component,
            ComponentPreview05.component,
            ComponentPreview06.component,
            ComponentPreview07.component,
            ComponentPreview08.component,
            ComponentPreview09.component,
            ComponentPreview10.component,
            ComponentPreview11.component,
            ComponentPreview12.component,
            ComponentPreview13.component,
            ComponentPreview14.component,
            ComponentPreview15.component,
            ComponentPreview16.component,
            ComponentPreview17.component,
            ComponentPreview18.component,
            ComponentPreview19.component,
            ComponentPreview20.component,
            ComponentPreview21.component,
            ComponentPreview22.component,
            ComponentPreview23.component,
            ComponentPreview24.component,
            ComponentPreview25.component,
            ComponentPreview26.component,
            ComponentPreview27.component,
            ComponentPreview28.component,
            ComponentPreview29.component,
            ComponentPreview30.component,
            ComponentPreview31.component,
            ComponentPreview32.component,
            ComponentPreview33.component,
            ComponentPreview34.component,
            ComponentPreview35.component,
            ComponentPreview36.component,
            ComponentPreview37.component,
            ComponentPreview38.component,
            ComponentPreview39.component,
            ComponentPreview40.component,
            ComponentPreview41.component,
            ComponentPreview42.component,
            ComponentPreview43.component,
            ComponentPreview44.component,
            ComponentPreview45.component,
            ComponentPreview46.component,
            ComponentPreview47.component,
            ComponentPreview48.component,
            ComponentPreview49.component,
        )
        // Appended lists go after all 49 single entries, so every single entry comes before any
        // list entry; an empty holder list adds nothing and leaves the order of the rest
        // unchanged.
        previews.addAll(ComponentPreviewGroup01.previews)
        // ButtonIconPreviews here and ButtonIconPreviewsKt further down are separate holders
        // appended at separate points, and an entry present in both appears twice in the result.
        previews.addAll(ButtonIconPreviews.previews)
        previews.addAll(ComponentPreviewGroup02.previews)
        previews.addAll(ComponentPreviewGroup03.previews)
        previews.addAll(ComponentPreviewGroup04.previews)
        previews.addAll(ComponentPreviewGroup05.previews)
        previews.addAll(ComponentPreviewGroup06.previews)
        previews.addAll(ComponentPreviewGroup07.previews)
        previews.addAll(ButtonIconPreviewsKt.previews)
        previews.addAll(ComponentPreviewGroup08.previews)
        previews.addAll(ButtonLabelPreviewsKt.previews)
        previews.addAll(ComponentPreviewGroup09.previews)
        previews.addAll(ComponentPreviewGroup10.previews)
        previews.addAll(CheckboxPreviewsKt.previews)
        previews.addAll(ComponentPreviewGroup11.previews)
        previews.addAll(ComponentPreviewGroup12.previews)
        previews.addAll(ComponentPreviewGroup13.previews)
        previews.addAll(PreviewCardHorizontalArticleKt.previews)
        previews.addAll(CardHorizontalEpgPreviews.previews)
        previews.addAll(ComponentPreviewGroup14.previews)
        previews.addAll(ComponentPreviewGroup15.previews)
        previews.addAll(CardHorizontalPreviews.previews)
        previews.addAll(ComponentPreviewGroup16.previews)
        previews.addAll(PreviewCardHorizontalPodcastKt.previews)
        // This holder exposes its list as previewItems rather than previews, so renaming that
        // property means changing this line.
        previews.addAll(PreviewCardHorizontalVideoKt.previewItems)
        previews.addAll(ComponentPreviewGroup17.previews)
        previews.addAll(ComponentPreviewGroup18.previews)
        previews.addAll(CardMeaTypePreviews.previews)
        previews.addAll(CardPosterPreviewKt.previews)
        previews.addAll(ComponentPreviewGroup19.previews)
        previews.addAll(CardRedirectCategoryPreviews.previews)
        previews.addAll(ComponentPreviewGroup20.previews)
        previews.addAll(ComponentPreviewGroup21.previews)
        previews.addAll(ComponentPreviewGroup22.previews)
        previews.addAll(ComponentPreviewGroup23.previews)
        previews.addAll(ComponentPreviewGroup24.previews)
        previews.addAll(ComponentPreviewGroup25.previews)
        previews.addAll(ComponentPreviewGroup26.previews)
        previews.addAll(ComponentPreviewGroup27.previews)
        // The three date picker holders go in as 2, then 3, then the unnumbered one, with
        // ComponentPreviewGroup28 between 2 and 3; moving any of these lines moves their entries
        // in the result.
        previews.addAll(DatePickerPreviews2.previews)
        previews.addAll(ComponentPreviewGroup28.previews)
        previews.addAll(DatePickerPreviews3.previews)
        previews.addAll(DatePickerPreviews.previews)
        previews.addAll(TypologyPreviews.previews)
        previews.addAll(ComponentPreviewGroup29.previews)
        previews.addAll(ComponentPreviewGroup30.previews)
        previews.addAll(SelectTriggerPreviewsKt.previews)
        previews.addAll(ComponentPreviewGroup31.previews)
        previews.addAll(ComponentPreviewGroup32.previews)
        previews.addAll(ComponentPreviewGroup33.previews)
        // The two tab holders use their own property names, items and tabItems, and are appended
        // back to back just before TabsRowShowcaseKt.
        previews.addAll(TabItemPreviews.items)
        previews.addAll(TabItemPreviewKt.tabItems)
        previews.addAll(TabsRowShowcaseKt.previews)
        previews.addAll(CategoryTagPreviews.previews)
        previews.addAll(TagPreviews.previews)
        previews.addAll(ComponentPreviewGroup34.previews)
        previews.addAll(IconsTagPreviews.previews)
        previews.addAll(ComponentPreviewGroup35.previews)
        previews.addAll(ComponentPreviewGroup36.previews)
        previews.addAll(TagTextLengthPreviewsKt.previews)
        // Returns the mutable list under the read-only List type; a new list is made per call, so
        // two calls never return the same list object.
        return previews
    }

    /**
     * An empty list, so nothing from this class is offered through c.
     */
    override fun c(): List<iyb> = emptyList()

    /**
     * Also empty, like c; only d carries entries.
     */
    override fun a(): List<myb> = emptyList()
}
