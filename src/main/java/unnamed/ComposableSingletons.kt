package unnamed

import androidx.compose.runtime.Composable

/**
 * Content showing the button channel section preview.
 */
val buttonChannelSectionPreviewContent: @Composable () -> Unit = { ButtonChannelSectionPreview() }
