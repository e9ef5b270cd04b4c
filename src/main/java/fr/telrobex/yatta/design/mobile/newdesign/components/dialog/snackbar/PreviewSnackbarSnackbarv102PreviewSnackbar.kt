/*
 * Registers the snackbar preview as a Showkase browser entry, so the browser can list it under its
 * group and render the stored lambda.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Arguments are positional: key, group, name, an empty description, the content lambda, a null
 * style and false for the default-style flag.
 */
val PreviewSnackbarSnackbarv102PreviewSnackbar: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar_PreviewSnackbar_null_Snackbarv.1.0.2_PreviewSnackbar_0_null",
    "Snackbar v.1.0.2",
    "PreviewSnackbar",
    "",
    ComposableSingletonsPreviewSnackbarSnackbarv102PreviewSnackbarKt.previewSnackbarLambda,
    null,
    false)
