/*
 * Maps a form field model to the presenter that drives it, choosing by the field type that b()
 * reports. Every branch casts the model to the concrete model class for that type and passes the
 * same pagePresenter, which presenters use to show errors and scroll to fields. A type without a
 * branch ends in a JSONException that names the type, so a new field type needs a new branch here.
 */
package unnamed

import com.lorrovia.sdk.ubform.sdk.field.model.CheckboxModel
import com.lorrovia.sdk.ubform.sdk.field.model.EmailModel
import com.lorrovia.sdk.ubform.sdk.field.model.HeaderModel
import com.lorrovia.sdk.ubform.sdk.field.model.MoodModel
import com.lorrovia.sdk.ubform.sdk.field.model.ParagraphModel
import com.lorrovia.sdk.ubform.sdk.field.model.PickerModel
import com.lorrovia.sdk.ubform.sdk.field.model.RadioModel
import com.lorrovia.sdk.ubform.sdk.field.model.ScreenshotModel
import com.lorrovia.sdk.ubform.sdk.field.model.SliderModel
import com.lorrovia.sdk.ubform.sdk.field.model.StarModel
import com.lorrovia.sdk.ubform.sdk.field.model.TextBoxModel
import com.lorrovia.sdk.ubform.sdk.field.model.common.FieldModel
import org.json.JSONException

/**
 * Instantiate a fieldPresenter according to the fieldType present in the fieldModel
 *
 * @param fieldModel contains all the properties of a field
 * @param pagePresenter to show errors and scroll to specific fields
 * @return implementation of the fieldPresenter
 * @throws JSONException if fieldType is unknown
 */
@Throws(JSONException::class)
fun createPresenter(
    fieldModel: FieldModel<*>,
    pagePresenter: FormScreenView
): FieldPresenter<*, *> =
    when (val fieldType = fieldModel.b()) {
        // Each cast assumes the reported type matches the model's class; if they differ, the cast
        // throws ClassCastException instead of JSONException.
        FieldType.CHECKBOX -> CheckboxFieldPresenter(
            fieldModel as CheckboxModel,
            pagePresenter
        )

        FieldType.MOOD -> MoodFieldPresenter(fieldModel as MoodModel, pagePresenter)
        // Header uses a controller class, but it must still fit the FieldPresenter return type.
        FieldType.HEADER -> HeaderFieldController(fieldModel as HeaderModel, pagePresenter)
        // Both paragraph variants share one presenter and expect a ParagraphModel.
        FieldType.PARAGRAPH, FieldType.PARAGRAPH_WITH_TITLE -> ParagraphFieldPresenter(
            fieldModel as ParagraphModel,
            pagePresenter
        )

        FieldType.TEXT, FieldType.TEXT_AREA -> TextFieldPresenter(
            fieldModel as TextBoxModel,
            pagePresenter
        )

        FieldType.CHOICE -> PickerFieldPresenter(fieldModel as PickerModel, pagePresenter)
        FieldType.EMAIL -> EmailFieldPresenter(fieldModel as EmailModel, pagePresenter)
        FieldType.RADIO -> RadioFieldPresenter(fieldModel as RadioModel, pagePresenter)
        // NPS and rating are both shown as a slider backed by a SliderModel.
        FieldType.NPS, FieldType.RATING -> SliderFieldPresenter(
            fieldModel as SliderModel,
            pagePresenter
        )

        FieldType.STAR -> StarFieldPresenter(fieldModel as StarModel, pagePresenter)
        FieldType.SCREENSHOT -> ScreenshotFieldPresenter(
            fieldModel as ScreenshotModel,
            pagePresenter
        )

        else -> throw JSONException("Unknown field type: ${fieldType.typeName()}")
    }
