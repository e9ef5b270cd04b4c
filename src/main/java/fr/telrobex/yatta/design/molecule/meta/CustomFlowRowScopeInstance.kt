/*
 * A row scope object where only a child's vertical alignment has any effect. Modifier.a chains a
 * VerticalAlignElement, and its node writes that alignment into RowChildData as parent data. The
 * weight call c, alignBy, and b (which goes through alignBy) all throw RuntimeException.
 */
package fr.telrobex.yatta.design.molecule.meta

import android.annotation.SuppressLint

import androidx.compose.ui.Modifier

import unnamed.bm1
import unnamed.d52
import unnamed.fz3
import unnamed.ma
import unnamed.oa
import unnamed.ou5
import unnamed.wq6

object CustomFlowRowScopeInstance : bm1 {

    // Weighted children are not supported in this scope
    @SuppressLint("ModifierFactoryUnreferencedReceiver")
    override fun Modifier.c(weight: Float, fill: Boolean): Modifier {
        throw RuntimeException("Should not be used")
    }

    @SuppressLint("ModifierFactoryUnreferencedReceiver")
    fun Modifier.alignBy(alignmentLine: fz3): Modifier {
        throw RuntimeException("Should not be used")
    }

    override fun Modifier.b(): Modifier = alignBy(oa.a())

    // Aligns the child vertically within its row
    override fun Modifier.a(alignment: ma.c): Modifier {
        return this.then(VerticalAlignElement(alignment))
    }

    private class VerticalAlignElement(private val alignment: ma.c) :
        ou5<VerticalAlignNode>() {
        /**
         * a builds a new node from this element's alignment, and b copies the alignment into an
         * existing node.
         */
        override fun a() = VerticalAlignNode(alignment)

        override fun b(node: VerticalAlignNode) {
            node.vertical = alignment
        }

        /**
         * Equality and hash depend only on alignment, so two elements with the same alignment
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val otherModifierElement = other as? VerticalAlignElement ?: return false
            return this.alignment == otherModifierElement.alignment
        }

        override fun hashCode(): Int = alignment.hashCode()
    }

    private class VerticalAlignNode(
        var vertical: ma.c
    ) : Modifier.Node(), wq6 {
        override fun d52.j(parentData: Any?): RowChildData {
            // An incoming RowChildData is reused, so its other fields are kept. Null or any other
            // parent data is replaced by a fresh RowChildData.
            val rowChildData = parentData as? RowChildData ?: RowChildData()

            rowChildData.crossAxisAlignment = FlowCrossAxisAlignment.vertical(vertical)

            return rowChildData
        }
    }
}
