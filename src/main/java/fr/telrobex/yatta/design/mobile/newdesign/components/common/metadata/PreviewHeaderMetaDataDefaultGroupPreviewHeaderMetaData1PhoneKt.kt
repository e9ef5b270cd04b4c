/*
 * Registers the PreviewHeaderMetaData preview with the Showkase browser as a phone entry in the
 * Default Group. The JvmName annotation sets the name of the Java class that holds this top-level
 * value.
 */
@file:JvmName("PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData1PhoneKt")

package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The preview is wrapped in a lambda, so PreviewHeaderMetaData runs only when the browser invokes
 * this component, not when the value is created.
 */
public val PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData1Phone: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata_PreviewHeaderMetaData_null_DefaultGroup_PreviewHeaderMetaData-1-Phone_0_null",
            group = "Default Group",
            componentName = "PreviewHeaderMetaData - 1 - Phone",
            componentKDoc = "",
            component = { PreviewHeaderMetaData() },
            isDefaultStyle = false,
        )
