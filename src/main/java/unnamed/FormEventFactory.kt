/*
 * Assembles a FormEvent from a layout context, display and reporting contexts and an experiment
 * result, and yields null when the assembled event fails its own validity check. Three private
 * helpers each pull one part (page info, form identifier, field info) out of the layout context.
 * Each helper returns null when the context or that part is missing, so a null layoutContext gives
 * an event with all three parts null.
 */
package unnamed

import com.urbanairship.json.JsonValue

/**
 * Returns null rather than an invalid event; what counts as valid is decided by FormEvent.isValid,
 * not here.
 */
internal fun FormEvent.FormEventScope.createFormEvent(
    reportingContext: JsonValue?,
    experimentResult: ExperimentResult?,
    layoutContext: LayoutContext?,
    displayContext: FormEvent.FormDisplayContext?
): FormEvent? = FormEvent(
    createPageInfo(layoutContext),
    createIdentifier(layoutContext),
    createFieldInfo(layoutContext),
    displayContext,
    reportingContext,
    experimentResult?.data()
).takeIf { it.isValid() }

private fun FormEvent.FormEventScope.createIdentifier(layoutContext: LayoutContext?): FormEvent.FormIdentifier? {
    val formIdentifier = layoutContext?.formIdentifier
    return if (formIdentifier != null) {
        FormEvent.FormIdentifier(formIdentifier)
    } else {
        null
    }
}

private fun FormEvent.FormEventScope.createFieldInfo(layoutContext: LayoutContext?): FormEvent.FormFieldInfo? {
    val info = layoutContext?.formInfo
    return if (info != null) {
        FormEvent.FormFieldInfo(
            fieldIdentifier = info.identifier,
            fieldRequired = info.required ?: false,
            fieldType = info.formType,
            fieldValue = info.formValue
        )
    } else {
        null
    }
}

private fun FormEvent.FormEventScope.createPageInfo(layoutContext: LayoutContext?): FormEvent.FormPageInfo? {
    val pageData = layoutContext?.pageData
    return if (pageData != null) {
        FormEvent.FormPageInfo(
            pageIdentifier = pageData.identifier,
            pageId = pageData.pageId,
            pageIndex = pageData.pageIndex,
            pageComplete = pageData.isComplete,
            pageHistory = pageData.pageHistory,
            pageCount = pageData.pageCount
        )
    } else {
        null
    }
}
