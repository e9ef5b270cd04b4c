/*
 * No-op Function0 singleton: invoke does nothing and returns Unit.
 */
package fr.telrobex.player.ui.component.composable.content

private object ExpandedContentLambda2_1 : Function0<Unit> {
    override fun invoke() {}
}
