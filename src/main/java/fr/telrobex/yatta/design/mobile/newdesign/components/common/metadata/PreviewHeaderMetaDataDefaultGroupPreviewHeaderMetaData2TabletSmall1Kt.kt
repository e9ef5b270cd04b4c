/*
 * Registers the PreviewHeaderMetaData preview with the Showkase browser as a Tablet Small entry in
 * the Default Group. The JvmName annotation fixes the name of the Java class that holds the value.
 */
@file:JvmName("PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData2TabletSmall1Kt")

package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key and name differ from the phone and Tablet Large entries, which keeps this entry distinct
 * even though it makes the same call.
 */
public val PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData2TabletSmall1: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata_PreviewHeaderMetaData_null_DefaultGroup_PreviewHeaderMetaData-2-TabletSmall_1_null",
            group = "Default Group",
            componentName = "PreviewHeaderMetaData - 2 - Tablet Small",
            componentKDoc = "",
            component = { PreviewHeaderMetaData() },
            isDefaultStyle = false,
        )
