/*
 * Extension functions on Showkase that open the component browser for this module and load the
 * metadata of its generated provider. The intent names the root module by its qualified class
 * name. The metadata is read by reflectively instantiating the generated provider class through
 * its no-argument constructor.
 */
package fr.telrobex.yatta.design.mobile.newdesign

import android.content.Context
import android.content.Intent

import com.airbnb.android.showkase.models.Showkase
import com.airbnb.android.showkase.models.ShowkaseElementsMetadata
import com.airbnb.android.showkase.models.ShowkaseProvider
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity

public fun Showkase.getBrowserIntent(context: Context): Intent = Intent(context, ShowkaseBrowserActivity::class.java).apply {
    putExtra("SHOWKASE_ROOT_MODULE",
            "fr.telrobex.yatta.design.mobile.newdesign.ShowkaseModule")
}

internal fun Showkase.getMetadata(): ShowkaseElementsMetadata {
    // A missing generated class is rethrown as IllegalStateException. Other failures, such as a
    // missing constructor or a failed cast, propagate unchanged.
    try {
        val showkaseProviderClass = Class.forName("fr.telrobex.yatta.design.mobile.newdesign.ShowkaseModuleCodegen")
        val showkaseProviderConstructor = showkaseProviderClass.getDeclaredConstructor()
        val showkaseProviderInstance = showkaseProviderConstructor.newInstance()
        val showkaseProvider = showkaseProviderInstance as ShowkaseProvider
        return showkaseProvider.metadata()
    } catch (e: ClassNotFoundException) {
        throw IllegalStateException("The class wasn't generated correctly. Make sure that you have setup Showkase correctly by following the steps here - https://github.com/airbnb/Showkase#Installation.")
    }
}
