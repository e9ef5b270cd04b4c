/*
 * Asks for external-storage write permission from an activity, but only when it is not already
 * granted.
 */
package fr.telrobex.androidtv.extension

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Activity.requestFileWritePermission() {
    if (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // The request is asynchronous: the answer arrives later in the activity's
        // permission-result callback with this request code.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            49374
        )
    }
}
