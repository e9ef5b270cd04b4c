package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/*
Showkase browser entry for TagFontScalePreview.
*/
public val tagFontScalePreviewTagv113Fontscales: ShowkaseBrowserComponent
    get() = fontScalesComponent

//CHECKSTYLE:OFF
private val fontScalesComponent: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.newdesign.components.tag_TagFontScalePreview_null_Tagv.1.1.3_Fontscales_0_null", "Tag v.1.1.3", "Font scales", "", fontScaleLambda)
//CHECKSTYLE:ON
