package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Création d'un inputText personnalisé
 *
 * @param label label du champ de saisie
 * @param text valeur du champ de saisie
 * @param modifier paramètre de personalisation de l'apparence du composant
 * @param contentType type de la saisie (ex mail, phone, firstname, ...)
 * @param errorRes message d'erreur
 * @param onValueChanged action à effectuer lors de la saisie
 * @param trailingIcon icône affichée en fin de champ, masquée lorsque le champ a le focus sauf si [isError]
 * @param isError paramètre permettant de garder l'icône de fin visible lorsque le champ a le focus
 * @param visualTransformation paramètre permettant de modifier l'apparence du champ de saisie
 * @param keyboardOptions paramètre permettant de personaliser le clavier
 * @param interactionSource paramètre permettant de suivre l'état de focus du champ
 * @param keyboardActions actions à effectuer lors des actions du clavier
 */
@Composable
fun OutlinedTextField(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    @StringRes errorRes: Int? = null,
    onValueChanged: (String) -> Unit,
    trailingIcon: @Composable (() -> Unit)? = {},
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentType: ContentType,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Focus is collected as state so that each focus change recomposes the field and re-evaluates
    // the error and trailing-icon conditions below.
    val isFocus = interactionSource.collectIsFocusedAsState()
    // The isError parameter only keeps the trailing icon visible while focused. The field's error
    // styling and message depend on errorRes alone.
    val isActiveTrailingIcon = isError || !isFocus.value
    Column(modifier = modifier) {
        // The named arguments value and onValueChange select the material3 overload, not this
        // function. When keyboardOptions is null, the keyboard falls back to ImeAction.Next.
        OutlinedTextField(
            value = text,
            maxLines = 1,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // The explicit receiver is needed because the contentType parameter shadows
                    // the semantics property inside this lambda.
                    this.contentType = contentType
                },
            onValueChange = { onValueChanged.invoke(it) },
            label = { Text(text = label, style = AppTheme.typography.body()) },
            shape = RoundedCornerShape(AppTheme.borders.radius()),
            textStyle = AppTheme.typography.body(),
            isError = !isFocus.value && errorRes != null,
            singleLine = true,
            trailingIcon = if (isActiveTrailingIcon) trailingIcon else null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions ?: KeyboardOptions(imeAction = ImeAction.Next),
            interactionSource = interactionSource,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppTheme.colors.textPrimary(),
                unfocusedTextColor = AppTheme.colors.textPrimary(),
                cursorColor = AppTheme.colors.cursor(),
                focusedLabelColor = AppTheme.colors.accent(),
                unfocusedLabelColor = AppTheme.colors.textSecondary(),
                focusedBorderColor = AppTheme.colors.accent(),
                unfocusedBorderColor = AppTheme.colors.border(),
                errorCursorColor = AppTheme.colors.textSecondary(),
                errorLabelColor = colorResource(id = ColorIds.error),
                errorTextColor = AppTheme.colors.textPrimary(),
                errorBorderColor = colorResource(id = ColorIds.error),
                errorTrailingIconColor = colorResource(id = ColorIds.error)
            ),
            keyboardActions = keyboardActions
        )

        // This must stay in step with the field's isError argument. The message and red styling
        // appear only while unfocused with a non-null errorRes, so they stay hidden during typing.
        if (!isFocus.value && errorRes != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 6.dp),
                text = stringResource(id = errorRes),
                color = colorResource(id = ColorIds.error),
                style = AppTheme.typography.caption()
            )
        }
    }
}
