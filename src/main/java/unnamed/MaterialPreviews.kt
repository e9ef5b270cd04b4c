/*
 * Registers seven Android Studio previews in the Material group, and each one renders a single
 * component inside PreviewTheme. Every preview takes its content from a MaterialPreviewSingletons
 * factory, so this file only supplies the preview names and their grouping.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * group lets the preview pane filter these previews together, and name sets the label shown for
 * each rendering.
 */
@Composable
@Preview(group="Material", name="Button")
fun ButtonPreview() { PreviewTheme(content = MaterialPreviewSingletons.buttonComposable()) }

@Composable
@Preview(group="Material", name="Checkbox")
fun CheckboxPreview() { PreviewTheme(content = MaterialPreviewSingletons.checkboxComposable()) }

@Composable
@Preview(group="Material", name="OUtlined Button")
fun OutlinedButtonPreview() { PreviewTheme(content = MaterialPreviewSingletons.outlinedButtonComposable()) }

@Composable
@Preview(group="Material", name="Outlined Text Field")
fun OutlinedTextFieldPreview() { PreviewTheme(content = MaterialPreviewSingletons.outlinedTextFieldComposable()) }

@Composable
@Preview(group="Material", name="Switch")
fun SwitchPreview() { PreviewTheme(content = MaterialPreviewSingletons.switchComposable()) }

@Composable
@Preview(group="Material", name="Text Field")
fun TextFieldPreview() { PreviewTheme(content = MaterialPreviewSingletons.textFieldComposable()) }

@Composable
@Preview(group="Material", name="Text")
fun TextPreview() { PreviewTheme(content = MaterialPreviewSingletons.textComposable()) }
