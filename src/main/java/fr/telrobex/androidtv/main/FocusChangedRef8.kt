/*
 * Adapts a view model's onMenuFocusChanged into a Boolean callback bound to that receiver.
 */
package fr.telrobex.androidtv.main

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor (Z)V matches onMenuFocusChanged taking a boolean and returning Unit.
 */
class FocusChangedRef8(receiver: Any) :
    FunctionReferenceImpl(1, receiver, NewMainViewModel::class.java, "onMenuFocusChanged", "onMenuFocusChanged(Z)V", 0),
    (Boolean) -> Unit {
    fun focusChanged(p0: Boolean) {
        (this.receiver as NewMainViewModel).onMenuFocusChanged(p0)
    }

    override fun invoke(p1: Boolean) {
        (this.receiver as NewMainViewModel).onMenuFocusChanged(p1)
    }
}
