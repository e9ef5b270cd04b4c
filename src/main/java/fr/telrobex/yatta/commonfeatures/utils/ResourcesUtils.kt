package fr.telrobex.yatta.commonfeatures.utils

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.AnyRes

fun Resources.getUri(@AnyRes resId: Int): Uri {
    return Uri.parse(
        ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + getResourcePackageName(resId)
                + '/' + getResourceTypeName(resId)
                + '/' + getResourceEntryName(resId)
    )
}
