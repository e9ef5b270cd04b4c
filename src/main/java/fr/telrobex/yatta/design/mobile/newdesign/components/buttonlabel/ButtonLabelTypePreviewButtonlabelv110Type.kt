/*
 * Builds one Showkase browser entry for each parameter list that ButtonLabelTypeProvider yields,
 * and each entry renders ButtonLabelTypePreview with that list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Built once when the file is first loaded. Appending the index keeps each entry's key distinct.
 */
private val previews: List<ShowkaseBrowserComponent> = ButtonLabelTypeProvider().values.iterator().asSequence().mapIndexed { index: Int, previewParam: List<ButtonLabelType> ->
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel_ButtonLabelTypePreview_null_Button-labelv.1.1.0_Type_0_null_" + index, "Button-label v.1.1.0", "Type", "", @Composable {
        ButtonLabelTypePreview(previewParam)
    }, null, false)
}.toList()

/**
 * Returns the same cached list on every read.
 */
public val buttonLabelTypePreviewButtonlabelv110Type: List<ShowkaseBrowserComponent>
    get() = previews
