/*
 * Provides two Showkase helpers tied to ShowkaseModule: an intent that opens the Showkase browser,
 * and a reflective lookup of the generated ShowkaseModuleCodegen provider for element metadata.
 * Both helpers name those classes by fully qualified strings, so renaming or moving a class breaks
 * them at runtime, not at compile time.
 */
package fr.telrobex.yatta.design.tv

import android.content.Context
import android.content.Intent
import com.airbnb.android.showkase.models.Showkase
import com.airbnb.android.showkase.models.ShowkaseElementsMetadata
import com.airbnb.android.showkase.models.ShowkaseProvider
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity

/**
 * Use this function to obtain the [Intent] which opens the [ShowkaseBrowserActivity].
 * **/
public fun Showkase.getBrowserIntent(context: Context): Intent {
    return Intent(context, ShowkaseBrowserActivity::class.java).apply {
        putExtra("SHOWKASE_ROOT_MODULE", "fr.telrobex.yatta.design.tv.ShowkaseModule")
    }
}

/**
 * Use this function to retrieve the [ShowkaseElementsMetadata] for your app.
 * **/
internal fun Showkase.getMetadata(): ShowkaseElementsMetadata {
    return try {
        val showkaseClass = Class.forName("fr.telrobex.yatta.design.tv.ShowkaseModuleCodegen")
        val constructor = showkaseClass.getDeclaredConstructor()
        val showkase = constructor.newInstance() as ShowkaseProvider
        showkase.metadata()
    } catch (e: ClassNotFoundException) {
        // Only a missing class is turned into this message; a missing no-argument constructor or a
        // failed cast to ShowkaseProvider propagates as its own exception.
        throw IllegalStateException("The class wasn't generated correctly. Make sure that you " +
                        "have setup Showkase correctly by following the steps here - https://github.com/airbnb/Showkase#Installation.")
    }
}
