/*
 * A view that hosts the MetaFlow composable and passes it one MetaFlowState kept in Compose state.
 * The init block reads the styled attributes once to get the colors, arrangement and logo size.
 * Later, setMetas replaces the channel logo id and the metas. Because state.value is replaced with
 * a copy each time, Content recomposes with the new values.
 */
package fr.telrobex.yatta.design.molecule.meta

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.core.content.ContextCompat
import fr.telrobex.yatta.R

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.compose.ui.platform.AbstractComposeView


class MetaFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val state = mutableStateOf(MetaFlowState())

    /**
     * Set once in init from the styled attribute, or 0 when the attribute is absent; Content
     * treats 0 as a request for the default size.
     */
    private var logoSize: Int? = null

    init {
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MetaFlowView, 0, 0)

        val textBackgroundColor = Color(
            ta.getColor(
                R.styleable.MetaFlowView_metaFlowBackgroundColor,
                ContextCompat.getColor(context, R.color.meta_flow_background)
            )
        )
        val textColor = Color(ta.getColor(R.styleable.MetaFlowView_metaFlowTextColor, ContextCompat.getColor(context, R.color.meta_flow_text)))

        // Only 0 (Start) and 1 (Center) are accepted; any other value, for example 2, throws
        // during inflation.
        val alignment =
            when (ta.getInt(R.styleable.MetaFlowView_metaFlowAlignment, 0)) {
                Alignment.Start.value -> Arrangement.Start
                Alignment.Center.value -> Arrangement.Center
                else -> throw IllegalArgumentException("Alignment ${ta.getInt(R.styleable.MetaFlowView_metaFlowAlignment, 0)} is not valid")
            }

        logoSize = ta.getDimensionPixelSize(R.styleable.MetaFlowView_metaFlowLogoSize, 0)

        // Recycled before the state is built, since every needed attribute has already been read
        // into locals above.
        ta.recycle()

        state.value = state.value.copy(
            horizontalArrangement = alignment,
            metaBackgroundColor = textBackgroundColor,
            metaTextColor = textColor,
        )

        // Overwrite view content for WYSIWYG in Android Studio
        if (isInEditMode) {
            // The sample metas appear only in the layout editor; at runtime the metas keep the
            // MetaFlowState defaults until setMetas is called.
            state.value = state.value.copy(
                metas = listOf(
                    Meta.Text("471 épisodes disponibles"),
                    Meta.Dot,
                    Meta.Text("comedie"),
                    Meta.Text("1h50"),
                    Meta.Text("stuff"),
                    Meta.Text("stuff2"),
                    Meta.Text("stuff3"),
                    Meta.Text("stuff4"),
                    Meta.Text("stuff45")
                )
            )
        }
    }

    /**
     * Set the channel ID image and the metas it will show
     */
    fun setMetas(channelLogoId: Int?, metas: List<Meta>) {
        // metas.toList() copies the list, so later changes to the caller's list do not reach the
        // shown state.
        state.value = state.value.copy(
            channelLogoId = channelLogoId,
            metas = metas.toList()
        )
    }

    @Composable
    override fun Content() {
        // Null or non-positive sizes select the MetaFlow call with its default logo size.
        val positiveLogoSize = logoSize.takeIf { it != null && it > 0 }
        if (positiveLogoSize != null) {
            // Converts pixels to dp with the current density; for example, 96 px at density 2.0
            // gives 48.dp.
            MetaFlow(state.value, logoSize = with(LocalDensity.current) { positiveLogoSize.toDp() })
        } else {
            MetaFlow(state.value)
        }
    }

    private enum class Alignment(val value: Int) {
        Start(0),
        Center(1)
    }

    companion object
}
