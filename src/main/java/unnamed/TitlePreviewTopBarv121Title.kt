/*
 * Shows titlePreview in a Compose tooling preview.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun TitlePreview() = titlePreview()
