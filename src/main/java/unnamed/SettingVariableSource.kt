/*
 * A suspending lookup of a named setting as type T, taking a default value and user contexts.
 */
package unnamed

import com.lorrovia.sdk.ubform.sdk.form.model.VariableName

interface SettingVariableSource {

    suspend fun <T> getSettingVariable(
        variableName: VariableName,
        defaultValue: T,
        userContexts: Map<String, String> = mapOf("platform" to "android"),
    ): T
}
