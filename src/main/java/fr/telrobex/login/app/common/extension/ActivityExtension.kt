package fr.telrobex.login.app.common.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.view.ContextThemeWrapper

/**
 *  Get the activity from this (context, context wrapper or Activity context theme)
 */
fun Context.getActivityWorking(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivityWorking()
    is ContextThemeWrapper -> baseContext.getActivityWorking()
    else -> null
}
