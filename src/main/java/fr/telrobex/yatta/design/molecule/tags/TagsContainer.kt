/*
 * Embeds the Compose TagsList in a classic Android View. state is public Compose state, so
 * assigning a new TagsState redraws the tags. Both callbacks are forwarded unchanged to TagsList.
 */
package fr.telrobex.yatta.design.molecule.tags

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import unnamed.TagsList
import unnamed.TagsState

class TagsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    var state by mutableStateOf(TagsState())

    var onAction: () -> Unit = {}
    /**
     * Receives four strings and an Int from TagsList. The default ignores all five.
     */
    var onTagSelected: (String, String, String, String, Int) -> Unit = { _, _, _, _, _ -> Unit }

    @Composable
    override fun Content() {
        TagsList(
            state = state,
            tagSelected = onTagSelected,
            onAction = onAction,
        )
    }
}
