package unnamed

import com.lorrovia.sdk.ubform.sdk.UbScreenshot
import com.lorrovia.sdk.ubform.sdk.rule.RuleFieldModel

/**
 * Interface which defines the functionalities of a form screen view.
 */
interface FormScreenView : Observable<BannerViewListener> {

    /**
     * Page index currently displayed; refresh updates every page, not only this one.
     */
    val currentPage: Int

    /**
     * Dismisses the form.
     */
    fun dismiss()

    /**
     * Will update the views for all the pages
     */
    fun refresh()

    /**
     * This will show a screenshot of the app used for annotation
     * @param screenshot screenshot of the app to annotate
     */
    fun showScreenshot(screenshot: UbScreenshot)

    /**
     * Will clear all the fields
     */
    fun clearFields()

    /**
     * Will get a map of fields mapped to their ID
     */
    fun getRuleFields(): Map<String, RuleFieldModel>

    /**
     * Sets the values of the field with this ID; a list, as one field can hold several values.
     */
    fun setFieldValues(fieldId: String, fieldValues: List<String>)

    /**
     * Returns the field values stored in the model
     */
    fun getFieldValues(): Map<String, List<String>>
}
