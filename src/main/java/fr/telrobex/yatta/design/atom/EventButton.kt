/*
 * A button view for the events page that inflates its own layout and sets its own background.
 * Callers then fill in a title text and a remote logo image loaded through Coil.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.R
import coil.imageLoader
import coil.request.ImageRequest
import fr.telrobex.yatta.design.databinding.AtomEventButtonBinding

/**
 * Composant de view ajoutant un bouton dans la page des events.
 */
class EventButton : ConstraintLayout {

    private lateinit var binding: AtomEventButtonBinding

    // built in code by the phone View channels tab
    constructor(ctx: Context) : super(ctx) {
        initView(ctx)
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        initView(ctx)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        initView(ctx)
    }

    private fun initView(context: Context) {
        // All three constructors end here, so the binding is set before any setter runs; the
        // inflated views are attached directly to this view.
        binding = AtomEventButtonBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.background_event_button)
    }

    fun setEventLogo(url: String) {
        val eventLogo = binding.eventLogo
        // The load is enqueued asynchronously, so the image appears later, and a later call may
        // replace it.
        eventLogo.context.imageLoader.enqueue(
            ImageRequest.Builder(eventLogo.context).data(url).target(eventLogo).build()
        )
    }

    fun setTitle(title: String) {
        binding.eventTitle.text = title
    }
}
