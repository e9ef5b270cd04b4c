/*
 * Registers TagTextLengthPreview in the Showkase browser, with one preview for each string from
 * StringProvider, all grouped under "Tag v.1.1.3 / Text lengths".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.StringProvider

/**
 * The list is built once, when the file initializes. Adding the index to each id keeps the ids
 * distinct even if two strings are equal.
 */
private val previews = StringProvider()
    .values
    .mapIndexed { index, it ->
        ShowkaseBrowserComponent(
            """fr.telrobex.yatta.design.mobile.newdesign.components.tag_TagTextLengthPreview_null_Tagv.1.1.3_Textlengths_0_null_$index""",
            """Tag v.1.1.3""",
            """Text lengths""",
            """""",
            { TagTextLengthPreview(it) },
            null,
            false,
        )
    }.toList()



public val tagTextLengthPreviewTagv113Textlengths: List<ShowkaseBrowserComponent>
    get() = previews
