/*
 * Registers the PreviewHeaderMetaData preview with the Showkase browser as a Tablet Large entry in
 * the Default Group. The JvmName annotation fixes the name of the Java class that holds the value.
 */
@file:JvmName("PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData3TabletLarge2Kt")

package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Like the other two entries, this one calls PreviewHeaderMetaData with no arguments, so only the
 * key and the displayed name set it apart.
 */
public val PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData3TabletLarge2: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata_PreviewHeaderMetaData_null_DefaultGroup_PreviewHeaderMetaData-3-TabletLarge_2_null",
            group = "Default Group",
            componentName = "PreviewHeaderMetaData - 3 - Tablet Large",
            componentKDoc = "",
            component = { PreviewHeaderMetaData() },
            isDefaultStyle = false,
        )
