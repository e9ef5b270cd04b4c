/*
 * Gives one carousel entry its accessibility position, row 0 and column index, to match the
 * single-row collection info the Carousel sets.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel

import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionItemInfo

internal class CollectionItemSemantics(val index: Int) {
    /**
     * Being a member extension, it is called only where this instance and a semantics receiver are
     * both in scope.
     */
    fun SemanticsPropertyReceiver.collectionItemInfo() {
        collectionItemInfo = CollectionItemInfo(
            rowIndex = 0,
            rowSpan = 1,
            columnIndex = index,
            columnSpan = 1
        )
    }
}
