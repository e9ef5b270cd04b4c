/*
 * Applies a background tint to a Button, choosing how the tint is set by API level.
 */
package fr.telrobex.yatta.presentation.view.common.extensions

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat

@SuppressLint("RestrictedApi")
fun Button.setButtonTint(tint: ColorStateList?) {
    // On API 21, an AppCompatButton takes its tint through its support property, which is a
    // restricted API and explains the lint suppression; every other case goes through ViewCompat.
    if (Build.VERSION.SDK_INT == 21 && this is AppCompatButton) {
        supportBackgroundTintList = tint
    } else {
        ViewCompat.setBackgroundTintList(this, tint)
    }
}
