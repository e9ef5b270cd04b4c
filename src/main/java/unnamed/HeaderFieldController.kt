/*
 * Presents a header field, whose value is read-only: setValue drops its input and getHeaderValue
 * reads the stored value.
 */
package unnamed

import com.lorrovia.sdk.ubform.sdk.field.model.HeaderModel

internal class HeaderFieldController constructor(
  fieldModel: HeaderModel,
  headerPresenter: FormScreenView
) : FieldPresenter<HeaderModel, String>(fieldModel, headerPresenter) {

  override fun setValue(newValue: String) {
    // no value for headers
  }

  /**
   * The cast throws ClassCastException if the stored value is not a String.
   */
  fun getHeaderValue(): String = fieldValue.fieldValue as String
}
