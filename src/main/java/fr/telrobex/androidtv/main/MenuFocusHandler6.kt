/*
 * Turns a NewMainViewModel into a one-argument function whose calls pass the focus flag on to
 * onMenuFocusChanged.
 */
package fr.telrobex.androidtv.main

import kotlin.jvm.internal.FunctionReferenceImpl

class MenuFocusHandler6(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    NewMainViewModel::class.java,
    "onMenuFocusChanged",
    "onMenuFocusChanged(Z)V",
    0,
), Function1<Boolean, Unit> {
    /**
     * The receiver is cast on each call; any object other than a NewMainViewModel makes this throw
     * ClassCastException.
     */
    override fun invoke(focused: Boolean) {
        (receiver as NewMainViewModel).onMenuFocusChanged(focused)
    }
}
