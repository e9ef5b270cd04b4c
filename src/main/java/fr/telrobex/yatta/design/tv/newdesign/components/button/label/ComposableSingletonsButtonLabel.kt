package fr.telrobex.yatta.design.tv.newdesign.components.button.label

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.newdesign.FakeInteractionSource

/**
 * Held as a composable lambda value so it can be passed along.
 */
val buttonLabelSamples = @Composable { ButtonLabelsContent() }


@Composable
private fun ButtonLabelsContent() {
    // Relies on ButtonLabel's default state and interaction source.
    ButtonLabel(title = "Secondary + enabled")
    ButtonLabel(
        title = "Secondary + focused",
        interactionSource = FakeInteractionSource.focused,
    )


    ButtonLabel(
        title = "Tertiary + enabled",
        buttonState = ButtonState.Tertiary,
    )

    ButtonLabel(
        title = "Tertiary + focused",
        buttonState = ButtonState.Tertiary,
        interactionSource = FakeInteractionSource.focused,
    )
}
