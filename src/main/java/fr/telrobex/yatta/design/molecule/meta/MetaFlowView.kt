package fr.telrobex.yatta.design.molecule.meta

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.compose.ui.platform.AbstractComposeView

import unnamed.b51
import unnamed.fv7
import unnamed.g49
import unnamed.i03
import unnamed.ma
import unnamed.n41
import unnamed.nm7
import unnamed.of1
import unnamed.p61
import unnamed.rr5
import unnamed.tj8
import unnamed.uw0
import unnamed.wy5
import unnamed.yq7

class MetaFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val state: wy5<rr5> = g49.i(rr5())

    private var logoSize: Int? = null

    init {
        state.value.j()
        state.value.i()
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, yq7.c1, 0, 0)

        val textBackgroundColor = uw0.b(
            ta.getColor(
                yq7.g1,
                of1.c(context, nm7.k)
            )
        )
        val textColor = uw0.b(ta.getColor(yq7.f1, of1.c(context, nm7.s)))

        val alignment =
            when (ta.getInt(yq7.d1, 0)) {
                Alignment.Start.value -> ma.a_6.j()
                Alignment.Center.value -> ma.a_6.f()
                else -> throw IllegalArgumentException("Alignment ${ta.getInt(yq7.d1, 0)} is not valid")
            }

        // Defaults to 0 when the attribute is absent; Content treats 0 or less as no specific logo
        // size.
        logoSize = ta.getDimensionPixelSize(yq7.e1, 0)

        // Every attribute is read before this point, since the TypedArray must not be used after
        // recycling.
        ta.recycle()

        state.value = state.value.b(
            horizontalArrangement = alignment,
            metaBackgroundColor = textBackgroundColor,
            metaTextColor = textColor,
        )

        // Overwrite view content for WYSIWYG in Android Studio
        if (isInEditMode) {
            state.value = state.value.b(
                metas = i03.b(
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
        state.value = state.value.b(
            channelLogoId = channelLogoId,
            metas = i03.d(metas)
        )
    }

    override fun Content(composer: n41, changed: Int) {
        val currentComposer = composer.h(1393385592)
        if (b51.I()) {
            b51.U(
                1393385592,
                changed,
                -1,
                "fr.telrobex.yatta.design.molecule.meta.MetaFlowView.Content (MetaFlowView.kt:79)"
            )
        }

        // Null or non-positive sizes become null, which selects the unsized MetaFlow call below.
        val tempLogoSize = logoSize.takeIf { it != null && it > 0 }

        currentComposer.z(1625108718)
        val hasSpecificSized = tempLogoSize != null
        // The last argument is the mask of the parameters left to their defaults
        tempLogoSize?.let {
            MetaFlow(
                state.value,
                null,
                currentComposer.m(p61.e()).Z0(it),
                currentComposer,
                0,
                2
            )
        }
        currentComposer.R()
        // Exactly one MetaFlow call runs. Mask 6 (0b110) also marks the third argument as
        // defaulted, so the 0F passed is ignored. Mask 2 (0b010) in the sized call defaults only
        // the second.
        if (!hasSpecificSized) {
            MetaFlow(
                state.value,
                null,
                0.0F,
                currentComposer,
                0,
                6
            )
        }

        if (b51.I()) {
            b51.T()
        }
        val scope: tj8? = currentComposer.k()
        // The lambda re-runs Content with changed or 1, setting the lowest bit of the flags.
        scope?.a { nextComposer: n41, _: Int ->
            Content(nextComposer, fv7.a(changed or 1))
        }
    }

    private enum class Alignment(val value: Int) {
        Start(0),
        Center(1)
    }

    companion object
}
