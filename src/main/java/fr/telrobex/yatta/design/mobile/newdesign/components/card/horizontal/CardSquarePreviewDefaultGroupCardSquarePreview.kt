/*
 * Registers CardSquarePreview as a Showkase browser entry under "Default Group". The private value
 * is built once, and the public property returns that same instance on every read.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val cardSquarePreviewComponent = ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_CardSquarePreview_null_DefaultGroup_CardSquarePreview_0_null",
        "Default Group",
        "CardSquarePreview",
        "",
        { CardSquarePreview() },
        isDefaultStyle = false)

val CardSquarePreviewDefaultGroupCardSquarePreview: ShowkaseBrowserComponent
    get() = cardSquarePreviewComponent
