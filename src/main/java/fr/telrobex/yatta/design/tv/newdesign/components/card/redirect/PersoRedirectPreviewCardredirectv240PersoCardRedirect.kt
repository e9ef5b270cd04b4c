/*
 * Registers PersoRedirectPreview as an entry in the Showkase component browser.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string keys the entry, the next two label it, and the lambda renders the preview.
 */
val PersoRedirectPreviewCardredirectv240PersoCardRedirect: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.card.redirect_PersoRedirectPreview_null_Card-redirectv.2.4.0_PersoCardRedirect_0_null",
    "Card-redirect v.2.4.0",
    "PersoCardRedirect",
    "",
    { PersoRedirectPreview() },
    null,
    false
)
