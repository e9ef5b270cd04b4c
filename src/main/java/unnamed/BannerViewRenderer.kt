/*
 * Defines the view operations a banner form relies on: setting button text and banner or
 * navigation colors, creating navigation, next and plain buttons styled by UbInternalTheme, adding
 * content and field views, showing errors and sending events named by a type string.
 */
package unnamed

import android.view.View
import android.widget.Button
import com.lorrovia.sdk.ubform.sdk.banner.BannerConfigNavigation
import com.lorrovia.sdk.ubform.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme
import org.json.JSONException

internal interface BannerViewRenderer {
    fun setButtonText(buttonId: Int, text: String, theme: UbInternalTheme)
    fun addContentView(view: View)
    fun setBannerColor(backgroundColor: Int)
    fun createNavigationButton(config: BannerConfigNavigation, theme: UbInternalTheme): Button
    fun createNextButton(text: String, theme: UbInternalTheme): Button
    fun createButton(text: String, theme: UbInternalTheme): Button
    fun applyNavigationTheme(theme: UbInternalTheme, isLastPage: Boolean)
    fun setNavigationColor(backgroundColor: Int)
    fun showError(errorMessage: String, theme: UbInternalTheme)
    fun sendEvent(type: String)

    /**
     * Turning field models into views can fail with a JSONException, which reaches the caller.
     */
    @Throws(JSONException::class)
    fun addFields(fieldModels: List<FieldModel<*>>, isBanner: Boolean)
}
